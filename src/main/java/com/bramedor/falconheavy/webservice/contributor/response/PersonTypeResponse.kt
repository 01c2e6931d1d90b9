/*
 * Wraps the person type list under a data field for ContributorService.
 */
package com.bramedor.falconheavy.webservice.contributor.response

import androidx.annotation.Keep
import contributor.PersonType

@Keep
data class PersonTypeResponse(
    val data: MutableList<PersonType>
)
