/*
 * Ways a link can be shown; the hyphenated wire name needs SerializedName.
 */
package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
enum class LinkDisplay {
    text,
    image,

    @SerializedName("text-and-image")
    textAndImage,
}
