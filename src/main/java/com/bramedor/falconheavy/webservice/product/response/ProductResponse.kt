/*
 * Wraps the data list of products returned by a fetch by ids.
 */
package com.bramedor.falconheavy.webservice.product.response

import androidx.annotation.Keep
import com.bramedor.falconheavy.module.page.entity.Product

@Keep
data class ProductResponse(val data: List<Product>)
