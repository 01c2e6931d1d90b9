/*
 * Gson-mapped, Serializable pair of label ids, one for a tile and one for an item, both declared
 * non-null.
 */
package com.bramedor.falconheavy.module.page.entity

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class LabelIds(
    @SerializedName("tileLabelId") val tileLabelId: String,
    @SerializedName("itemLabelId") val itemLabelId: String,
): Serializable
