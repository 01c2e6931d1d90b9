/*
 * Holds a stream's DRM settings and builds its license URI, adding the pre-auth ID as a query
 * parameter when one is given.
 */
package com.bramedor.falconheavy.module.product.entity

import android.net.Uri
import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ProductMediaStreamDrm (
    val type: String?,
    val encryption: String?,
    val key: String?,
    val checksum: String?,
    val licenseUrl: String?,
    val licenseHeaders: HashMap<String, String>?
) : Serializable {

    fun licenseUriWithPreauth(preAuthId: String?) : Uri? {
        if (licenseUrl.isNullOrEmpty()) return null
        if (preAuthId.isNullOrEmpty()) return Uri.parse(licenseUrl)
        // The separator depends on an existing query, e.g. "lic/x?a=1" with ID "p9" gives
        // "lic/x?a=1&preauthId=p9", while "lic/x" gives "lic/x?preauthId=p9".
        val parameterJoin = if (licenseUrl.contains("?")) { "&" } else { "?" }
        return Uri.parse("${licenseUrl}${parameterJoin}preauthId=${preAuthId}")
    }

}
