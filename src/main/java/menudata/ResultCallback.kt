package menudata

import app.result.ApiResult
import app.session.RetryingCallback
import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.module.home.entity.PageType
import com.bramedor.falconheavy.module.home.entity.TopMenu
import com.bramedor.falconheavy.module.page.entity.TemplateType
import com.bramedor.falconheavy.webservice.menu.response.TopMenuResponse
import com.bramedor.falconheavy.webservice.network.Success
import retrofit2.Call

/**
 * Turns the menu response into its entries, each typed by its page's template (INFO or FLEX)
 * from the response's extended pages.
 */
class ResultCallback(private val callback: (ApiResult<List<TopMenu>, ErrorData>) -> Unit) :
    (ApiResult<TopMenuResponse, ErrorData>) -> Unit {
    override fun invoke(result: ApiResult<TopMenuResponse, ErrorData>) {
        // Failures pass through unchanged; the cast changes only the type.
        if (result !is Success) return callback(result as ApiResult<List<TopMenu>, ErrorData>)
        // With no extended pages, every entry becomes FLEX.
        val pages = result.value.extend?.pages.orEmpty()
        // Entries are changed in place, and the same list is passed on.
        callback(Success(result.value.elements.onEach { menu ->
            val template = pages.firstOrNull { it.id == menu.pageId }?.template
            // Anything but an INFO template becomes FLEX, including a page that is missing from
            // the extension.
            menu.pageType = if (template == TemplateType.INFO) PageType.INFO else PageType.FLEX
        }))
    }
}

/**
 * The menu request's retrying callback.
 */
class ApiCallback(call: Call<TopMenuResponse>, callback: ResultCallback) :
    RetryingCallback<TopMenuResponse>(call, callback, false)

/**
 * Holds the presenter's pending work so it can be dropped together; nothing is held yet.
 */
class Disposables
