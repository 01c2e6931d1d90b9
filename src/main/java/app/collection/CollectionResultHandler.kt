/*
 * Receives the result of a collection load and writes each returned collection into the child at
 * its recorded index. It changes the shared list in place before passing that list to completion.
 */
package app.collection

import app.result.ApiResult
import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import com.bramedor.falconheavy.webservice.network.Failure
import com.bramedor.falconheavy.webservice.network.Success
import kotlin.jvm.internal.Ref

internal class CollectionResultHandler(private val completion: (results: List<CollectionChild>) -> Unit, private val childrenRef: Ref.ObjectRef<List<CollectionChild>>, private val collectionIdIndexMap: HashMap<String, Int>): ((ApiResult<List<Collection>, ErrorData>) -> Unit) {

    override fun invoke(result: ApiResult<List<Collection>, ErrorData>) {
        if (result is Success) {
            for (collection in result.value) {
                val position = collectionIdIndexMap[collection.id]
                // Collections whose id was not requested have no index and are skipped.
                if (position != null) {
                    childrenRef.element[position].collection = collection
                }
            }
            // Runs only after Success; a Failure leaves the children untouched and completion
            // uncalled.
            completion(childrenRef.element)
        } else if(result is Failure) {
            // Ignore failures
        }
    }
}
