/*
 * One player event: entitlement and product ids, its type, and elapsed and duration as strings.
 */
package com.bramedor.falconheavy.module.videoPlayer.entity

import androidx.annotation.Keep

@Keep
data class PlayerEvent(
    val entitlementId: String,
    val productId: String,
    val type: PlayerEventModelType,
    val elapsed: String,
    val duration: String
)
