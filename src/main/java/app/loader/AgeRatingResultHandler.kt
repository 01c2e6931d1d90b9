/*
 * Collects every AgeRating from all response pages into one list. It also publishes an
 * id-to-rating map as CollectionTypeMapper.ageRatingsById, then passes the flat list on to f
 * inside a new Success. A Failure is forwarded to f unchanged.
 */
package app.loader

import app.result.ApiResult
import app.util.CollectionTypeMapper
import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.module.splash.entity.AgeRating
import com.bramedor.falconheavy.webservice.ageRating.response.AgeRatingResponse
import com.bramedor.falconheavy.webservice.network.Failure
import com.bramedor.falconheavy.webservice.network.Success

class AgeRatingResultHandler(val f: (ApiResult<List<AgeRating>, ErrorData>) -> Unit) :
    Function1<ApiResult<List<AgeRatingResponse>, ErrorData>, Unit> {
    override fun invoke(result: ApiResult<List<AgeRatingResponse>, ErrorData>) {
        if (result is Success) {
            val ratings = ArrayList<AgeRating>()
            for (response in result.value) {
                // A page whose data is null adds nothing, so an all-null result still yields an
                // empty list.
                ratings.addAll(response.data ?: emptyList())
            }
            val ratingsById = HashMap<String?, AgeRating>()
            for (rating in ratings) {
                // With duplicate ids the later rating replaces the earlier one in the map, while
                // the list keeps both; a null id is a valid key.
                ratingsById[rating.id] = rating
            }
            // The map is replaced before f runs, so f already sees the new ratings.
            CollectionTypeMapper.ageRatingsById = ratingsById
            this.f(Success(ratings))
        } else if (result is Failure) {
            this.f(result)
        }
    }
}
