/*
 * Wraps a Retrofit call for a Page in RetryingCallback, with its result completion and false as
 * the third argument.
 */
package app.page.data

import com.bramedor.falconheavy.module.page.entity.Page

import app.session.RetryingCallback
import app.result.ApiResult
import com.bramedor.falconheavy.module.base.entity.ErrorData

import retrofit2.Call

internal class PageRequest(
    call: Call<Page>,
    completion: (ApiResult<Page, ErrorData>) -> Unit
) : RetryingCallback<Page>(call, completion, false)
