/*
 * App info for Android TV and Fire TV, each nullable.
 */
package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep

@Keep
data class Device(val androidTv: DeviceAppInfo?, val fireTv: DeviceAppInfo?)
