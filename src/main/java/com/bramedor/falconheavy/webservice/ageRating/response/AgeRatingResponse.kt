/*
 * One page of age ratings parsed from JSON; data may be null, and links satisfies NextableResponse
 * for paging.
 */
package com.bramedor.falconheavy.webservice.ageRating.response

import androidx.annotation.Keep
import com.bramedor.falconheavy.module.splash.entity.AgeRating
import com.bramedor.falconheavy.util.NextableResponse
import com.bramedor.falconheavy.util.NextableResponseLinks

@Keep
data class AgeRatingResponse(
    val data: List<AgeRating>?,
    override val links: NextableResponseLinks
) : NextableResponse
