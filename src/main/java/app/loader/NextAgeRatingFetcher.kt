/*
 * Returns whatever srv.fetchNextAgeRating gives for the supplied url, typed only as Any?.
 */
package app.loader

import com.bramedor.falconheavy.webservice.ageRating.response.AgeRatingService

object NextAgeRatingFetcher : Function2<AgeRatingService, String, Any?> {
    override fun invoke(
        srv: AgeRatingService,
        url: String
    ): Any? {
        return srv.fetchNextAgeRating(url)
    }
}
