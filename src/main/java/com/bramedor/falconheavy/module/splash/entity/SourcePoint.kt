/*
 * Groups four nullable identifiers for account, property and privacy message settings.
 */
package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep

@Keep
data class SourcePoint(
    val accountId: String?,
    val propertyId: String?,
    val propertyName: String?,
    val privacyMessageId: String?
)
