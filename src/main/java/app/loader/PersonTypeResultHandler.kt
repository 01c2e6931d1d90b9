package app.loader

import app.result.ApiResult
import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.webservice.contributor.response.PersonTypeResponse
import com.bramedor.falconheavy.webservice.network.Success
import util.PersonTypeCache

/**
 * Caches the person types by id on success, then always passes the result on.
 */
class PersonTypeResultHandler(val f: (ApiResult<PersonTypeResponse, ErrorData>) -> Unit) :
    Function1<ApiResult<PersonTypeResponse, ErrorData>, Unit> {
    override fun invoke(result: ApiResult<PersonTypeResponse, ErrorData>) {
        if (result is Success) {
            // Replaces the whole cache. With duplicate ids, the last one in the list wins.
            PersonTypeCache.personTypesById = HashMap(result.value.data.associateBy { it.id })
        }
        // Called on failure too, and after the cache write on success.
        this.f(result)
    }
}
