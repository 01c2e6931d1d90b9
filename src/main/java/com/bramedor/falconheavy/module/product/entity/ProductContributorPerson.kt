/*
 * Contributor entry whose people list is reassignable and mutable, defaulting to a fresh empty
 * list per instance.
 */
package com.bramedor.falconheavy.module.product.entity

import androidx.annotation.Keep
import com.bramedor.falconheavy.module.contributor.entity.Person

@Keep
data class ProductContributorPerson(val id: String,val name: String,var people: MutableList<Person> = arrayListOf())
