/*
 * Two label background values, feature and none, named in lowercase.
 */
package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep

@Keep
enum class LabelBackground {
    feature,
    none
}
