/*
 * Optional extra block of a collection whose only value is its label ids.
 */
package com.bramedor.falconheavy.module.page.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class CollectionExtend(
    @SerializedName("label")
    val label: LabelIds?,
) : Serializable
