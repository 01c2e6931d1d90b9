/*
 * Values stored in Realm for one themed section: a nested luminance object, nullable strings and a
 * logo, plus read-only getters for a, c and d.
 */
package com.bramedor.falconheavy.webservice.theme.response

import androidx.annotation.Keep
import io.realm.RealmObject

@Keep
open class ThemeSection (
    var luminance: ThemeSectionLuminance? = null,
    var background: String? = null,
    var feature: String? = null,
    var featureText: String? = null,
    var featureMouseover: String? = null,
    var featureMouseoverText: String? = null,
    var a: String? = null,
    var b: String? = null,
    var c: String? = null,
    var d: String? = null,
    var e: String? = null,
    var logo: String? = null
): RealmObject() {
    /**
     * Each getter returns its field unchanged; b and e have no getter.
     */
    val colorA get() = a
    val colorC get() = c
    val colorD get() = d
}
