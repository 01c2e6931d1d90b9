/*
 * Binds a contributor Retrofit call to ContributorMapper through RetryingCallback, passing false
 * as its third argument.
 */
package app.repository2

import app.session.RetryingCallback
import com.bramedor.falconheavy.webservice.contributor.response.ContributorResponse
import retrofit2.Call

class ContributorCallback(call: Call<ContributorResponse>, mapper: ContributorMapper) : RetryingCallback<ContributorResponse>(call, mapper, false)
