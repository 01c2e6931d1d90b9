/*
 * Wraps the list of collections returned by the multi-id collection call.
 */
package com.bramedor.falconheavy.webservice.collection.response

import androidx.annotation.Keep
import com.bramedor.falconheavy.module.page.entity.Collection

@Keep
data class CollectionResponse(
    val data: List<Collection>
)
