/*
 * Groups the playback data for a product's feature: entitlement and pre-auth IDs, its streams,
 * optional Brightcove data, audio and subtitle maps and ad links.
 */
package com.bramedor.falconheavy.module.product.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ProductMediaFeature (
    val entitlementId: String?,
    val preAuthId: String?,
    val streams: List<ProductMediaStream>,
    val brightcove: BrightcoveRequestData?,
    val audioTracks: HashMap<String, String>?,
    val subtitles: HashMap<String, String>?,
    val links: VideoAdAPI?
) : Serializable
