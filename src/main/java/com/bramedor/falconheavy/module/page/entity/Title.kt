/*
 * Alignment plus visibility flag; SerializedName on the backing fields pins the JSON keys
 * regardless of property names.
 */
package com.bramedor.falconheavy.module.page.entity

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class Title(
    @field:SerializedName("alignment")
    val alignment: Alignment,
    @field:SerializedName("visible")
    val visible: Boolean
): Serializable
