/*
 * Links a person, by id and type id, with an optional role.
 */
package com.bramedor.falconheavy.module.contributor.entity

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class ProductPerson(
    val personId: String,
    val personTypeId: String,
    val role: String?
): Serializable
