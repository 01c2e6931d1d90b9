/*
 * Ties a PersonTypeResponse call and its completion to RetryingCallback, passing false as the
 * third argument.
 */
package app.loader

import app.result.ApiResult
import app.session.RetryingCallback
import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.webservice.contributor.response.PersonTypeResponse
import retrofit2.Call

class PersonTypeRequest(
    call: Call<PersonTypeResponse>,
    completion: (ApiResult<PersonTypeResponse, ErrorData>) -> Unit
) : RetryingCallback<PersonTypeResponse>(call, completion, false)
