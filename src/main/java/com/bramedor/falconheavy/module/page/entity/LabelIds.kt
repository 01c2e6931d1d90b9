package com.bramedor.falconheavy.module.page.entity

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as b_2

/**
 * Both ids are required and non-null; the class is Serializable so it can travel inside Page.
 */
@Keep
data class LabelIds(
    @b_2("tileLabelId") val tileLabelId: String,
    @b_2("itemLabelId") val itemLabelId: String,
): Serializable
