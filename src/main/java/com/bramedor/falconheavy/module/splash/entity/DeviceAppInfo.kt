/*
 * Per-platform settings: an enabled flag plus nullable version thresholds, update link and consent
 * section, with versions held as plain strings.
 */
package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep

@Keep
data class DeviceAppInfo(
    val enabled: Boolean,
    val minimumSupportedSystemVersion: String?,
    val minimumSupportedAppVersion: String?,
    val updatePromptFromAppVersion: String?,
    val appUpdateLink: String?,
    val consent: ConsentConfig?
)
