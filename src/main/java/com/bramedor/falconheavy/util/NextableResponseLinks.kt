package com.bramedor.falconheavy.util

import androidx.annotation.Keep

@Keep
data class NextableResponseLinks(
    val next: String? // can be null
)
