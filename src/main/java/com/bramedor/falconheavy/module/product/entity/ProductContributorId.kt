/*
 * Serializable contributor group: a name and a list of people strings.
 */
package com.bramedor.falconheavy.module.product.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ProductContributorId(
    val name: String,
    val people: List<String>
):Serializable
