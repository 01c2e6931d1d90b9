/*
 * Link kinds, matched to wire values by their lowercase constant names.
 */
package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep

@Keep
enum class LinkType {
    external,
    internal,
    system,
}
