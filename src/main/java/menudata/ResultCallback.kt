package menudata

import app.result.ApiResult
import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.module.home.entity.PageType
import com.bramedor.falconheavy.module.home.entity.TopMenu
import com.bramedor.falconheavy.module.page.entity.TemplateType
import com.bramedor.falconheavy.webservice.menu.response.TopMenuResponse
import com.bramedor.falconheavy.webservice.network.Failure
import com.bramedor.falconheavy.webservice.network.Success

/**
 * Turns the menu response into its entries, each typed from its extended page (info pages are
 * INFO, the others FLEX).
 */
class ResultCallback(
    private val callback: (ApiResult<List<TopMenu>, ErrorData>) -> Unit
) : (ApiResult<TopMenuResponse, ErrorData>) -> Unit {
    override fun invoke(result: ApiResult<TopMenuResponse, ErrorData>) {
        when (result) {
            is Success -> {
                val pages = result.value.extend?.pages.orEmpty().associateBy { it.id }
                result.value.elements.forEach { menu ->
                    menu.pageType = if (pages[menu.pageId]?.template == TemplateType.INFO) PageType.INFO else PageType.FLEX
                }
                callback(Success(result.value.elements))
            }
            is Failure -> callback(result)
        }
    }
}
