/*
 * Immutable configuration record; name, device, page, label and pairing are required, while every
 * other section is nullable and may be absent.
 */
package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep

@Keep
data class Config(
    val name: String,
    val cache: Cache?,
    val device: Device,
    val page: PageConfig,
    val label: LabelDisplay,
    val pairing: PairingInfo,
    val purchase: PurchaseInfo?,
    val speedBumps: SpeedBumpInfo?,
    val analytics: Analytics?,
    val consent: ConsentConfig?,
    val registration: RegistrationInfo?,
    val video: DRMFairplay?
)
