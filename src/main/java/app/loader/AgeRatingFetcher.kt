/*
 * Calls srv.fetchAgeRating(100) and returns its result typed only as Any?.
 */
package app.loader

import com.bramedor.falconheavy.webservice.ageRating.response.AgeRatingService

object AgeRatingFetcher : Function1<AgeRatingService, Any?> {
    override fun invoke(srv: AgeRatingService): Any? {
        return srv.fetchAgeRating(100)
    }
}
