/*
 * Root Realm object of a theme, holding an id, a favicon string and a nested Sections object.
 */
package com.bramedor.falconheavy.webservice.theme.response

import androidx.annotation.Keep
import io.realm.RealmObject

@Keep
open class ThemeResponse(
    var id: String? = null,
    var favicon: String? = null,
    var sections: Sections? = null
) : RealmObject()
