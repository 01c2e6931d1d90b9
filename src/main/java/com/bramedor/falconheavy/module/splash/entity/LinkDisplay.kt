package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b_2

@Keep
enum class LinkDisplay {
    text,
    image,

    @b_2("text-and-image")
    textAndImage,
}
