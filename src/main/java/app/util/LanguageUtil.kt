/*
 * Holds a shared, nullable `ModelDictionary` and formats language codes into a comma-separated
 * list of language names. Each name is written in its own language, and right-to-left names are
 * wrapped in backticks.
 */
package app.util

import android.view.View
import com.bramedor.falconheavy.module.splash.entity.ModelDictionary
import java.util.Locale

object LanguageUtil {

    var modelDictionary: ModelDictionary? = null

    object LanguageFormatter {
        fun joinLanguageNames(locales: List<String>): String {
            val formattedLanguages = locales.map { languageCode ->
                val locale = Locale(languageCode)
                val isRtl = androidx.core.text.TextUtilsCompat.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL
                // Naming the locale in itself gives, for example, "fr" → "français" → "Français".
                val languageName = locale.getDisplayLanguage(locale).capitalize()

                if (isRtl) {
                    "`$languageName`"
                } else {
                    languageName
                }
            }

            return formattedLanguages.joinToString(", ")
        }
    }
}
