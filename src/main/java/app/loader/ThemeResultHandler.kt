/*
 * Wraps a theme result callback. A successful theme is upserted into the Realm with schema version
 * 1 before the callback runs, and failures go straight to the callback.
 */
package app.loader

import app.result.ApiResult
import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.webservice.network.Success
import com.bramedor.falconheavy.webservice.theme.response.ThemeResponse
import io.realm.Realm
import io.realm.RealmConfiguration

/**
 * Stores a successful theme, where ThemeColors reads it, then always passes the result on.
 */
class ThemeResultHandler(val f: (ApiResult<ThemeResponse, ErrorData>) -> Unit) :
    Function1<ApiResult<ThemeResponse, ErrorData>, Unit> {
    override fun invoke(result: ApiResult<ThemeResponse, ErrorData>) {
        if (result is Success) {
            // executeTransaction runs synchronously, so the theme is stored before f sees the
            // result.
            Realm.getInstance(RealmConfiguration.Builder().schemaVersion(1).build())
                .executeTransaction { it.insertOrUpdate(result.value) }
        }
        this.f(result)
    }
}
