/*
 * Acts as the continuation for a label load: when the loader calls it back, it reports the
 * collections it was built with to the stored callback.
 */
package app.repository

import com.bramedor.falconheavy.module.splash.entity.Label
import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.module.page.entity.Collection
import app.result.ApiResult
import com.bramedor.falconheavy.webservice.network.Success

class CollectionListDelivery(
    private val collections: List<Collection>,
    private val callback: (ApiResult<List<Collection>, ErrorData>) -> Unit
) : (List<Label>) -> Unit {
    override fun invoke(it: List<Label>) {
        // The label list passed in is not read; the captured collections are delivered unchanged,
        // wrapped in Success.
        callback(Success(collections))
    }
}
