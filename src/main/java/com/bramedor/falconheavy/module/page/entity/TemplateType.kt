/*
 * Template kinds that Gson maps from the lowercase JSON values flex and info.
 */
package com.bramedor.falconheavy.module.page.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
enum class TemplateType : Serializable {
    @SerializedName("flex") FLEX,
    @SerializedName("info") INFO
}
