/*
 * Wraps an optional list of Label entries as one response.
 */
package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep

@Keep
data class MultiLabelResponse(val data: List<Label>?)
