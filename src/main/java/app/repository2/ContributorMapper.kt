/*
 * Turns a contributor response into the list of Person objects that ProductRepository's caller
 * receives. Each person gets its role and type id from the ProductPerson at the same position. A
 * failure is rewrapped with the same reason.
 */
package app.repository2

import app.result.ApiResult
import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.module.contributor.entity.Person
import com.bramedor.falconheavy.module.contributor.entity.ProductPerson
import com.bramedor.falconheavy.webservice.contributor.response.ContributorResponse
import com.bramedor.falconheavy.webservice.network.Failure
import com.bramedor.falconheavy.webservice.network.Success

// ProductPerson 與 Response.data 的順序是連動的
class ContributorMapper(private val productPersons: List<ProductPerson>, private val callback: (ApiResult<List<Person>, ErrorData>) -> Unit): (ApiResult<ContributorResponse, ErrorData>) -> Unit{
    override fun invoke(partialResult: ApiResult<ContributorResponse, ErrorData>) {
        when(partialResult){
            is Success -> {
                val personList = partialResult.value.data
                val finalPersonList: MutableList<Person> = ArrayList()
                var i = 0
                // Pairing is by index: response entry i takes role and personTypeId from
                // productPersons[i], so the response must not hold more entries than
                // productPersons. The Person objects from the response are updated in place and
                // then collected.
                for(item in personList){
                    val person :Person = item
                    person.role = productPersons[i].role
                    person.typeId = productPersons[i].personTypeId
                    finalPersonList.add(person)
                    i++
                }

                callback(Success(finalPersonList))
            }
            is Failure -> {
                // Only the reason carries over into the new Failure.
                callback(Failure(partialResult.reason))
            }

        }

    }

}
