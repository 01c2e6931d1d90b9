/*
 * Wraps the data list of contributor ids returned for one product.
 */
package com.bramedor.falconheavy.webservice.product.response

import androidx.annotation.Keep
import com.bramedor.falconheavy.module.product.entity.ProductContributorId

@Keep
data class ContributorProductIdResponse(val data: List<ProductContributorId>)
