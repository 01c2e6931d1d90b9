/*
 * Wraps a mutable list of Person entities under a data field that is declared non-null.
 */
package com.bramedor.falconheavy.webservice.contributor.response

import androidx.annotation.Keep
import com.bramedor.falconheavy.module.contributor.entity.Person

@Keep
data class ContributorResponse(
    val data: MutableList<Person>
)
