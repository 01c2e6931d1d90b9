package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep

import jd.b_2

@Keep
enum class LinkDisplay {
    text,
    image,

    @b_2("text-and-image")
    textAndImage,
}
