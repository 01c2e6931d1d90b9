/*
 * Carries an error's key, display name and description as an Error subclass.
 */
package com.bramedor.falconheavy.module.base.entity

import androidx.annotation.Keep

@Keep
data class ErrorData (
    val key: ErrorKey,
    val name: String,
    val description: String
) : Error()
