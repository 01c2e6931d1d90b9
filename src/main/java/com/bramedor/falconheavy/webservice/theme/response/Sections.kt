/*
 * Theme data stored in Realm: six nullable strings plus nested ThemeSection objects for header,
 * side menu and page, all defaulting to null.
 */
package com.bramedor.falconheavy.webservice.theme.response

import androidx.annotation.Keep
import io.realm.RealmObject

@Keep
open class Sections (
    var light: String? = null,
    var mediumLight: String? = null,
    var medium: String? = null,
    var dark: String? = null,
    var positive: String? = null,
    var negative: String? = null,
    var header: ThemeSection? = null,
    var sideMenu: ThemeSection? = null,
    var page: ThemeSection? = null
    ): RealmObject()
