/*
 * Wraps a nullable FairplayCertificate in drm; either level may be null.
 */
package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep

@Keep
data class DRMFairplay(val drm: FairplayCertificate?)
