package com.bramedor.falconheavy.module.page.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Wire names use hyphens, so VIDEO_CAROUSEL maps from "video-carousel" and QRCODE from "qr-code".
 */
@Keep
enum class PageElementType {
    @b_2("synopsis")
    SYNOPSIS,
    @b_2("carousel")
    CAROUSEL,
    @b_2("video-carousel")
    VIDEO_CAROUSEL,
    @b_2("grid")
    GRID,
    @b_2("swimlane")
    SWIMLANE,
    @b_2("banner")
    BANNER,
    @b_2("image")
    IMAGE,
    @b_2("qr-code")
    QRCODE,
    @b_2("text")
    TEXT
}
