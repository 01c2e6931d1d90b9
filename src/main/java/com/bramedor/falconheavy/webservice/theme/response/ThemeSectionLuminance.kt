/*
 * Nullable luminance strings stored in Realm for the background, foreground, feature and feature
 * mouseover of a section.
 */
package com.bramedor.falconheavy.webservice.theme.response

import androidx.annotation.Keep
import io.realm.RealmObject

@Keep
open class ThemeSectionLuminance (
    var background: String? = null,
    var foreground: String? = null,
    var feature: String? = null,
    var featureMouseover: String? = null
): RealmObject()
