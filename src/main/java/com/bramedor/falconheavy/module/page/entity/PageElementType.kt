/*
 * Kinds of PageElement, which Gson maps from lowercase and sometimes hyphenated wire values.
 */
package com.bramedor.falconheavy.module.page.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class PageElementType {
    @SerializedName("synopsis")
    SYNOPSIS,
    @SerializedName("carousel")
    CAROUSEL,
    /**
     * Wire values like video-carousel differ from the constant names, so parsing depends on these
     * annotations.
     */
    @SerializedName("video-carousel")
    VIDEO_CAROUSEL,
    @SerializedName("grid")
    GRID,
    @SerializedName("swimlane")
    SWIMLANE,
    @SerializedName("banner")
    BANNER,
    @SerializedName("image")
    IMAGE,
    @SerializedName("qr-code")
    QRCODE,
    @SerializedName("text")
    TEXT
}
