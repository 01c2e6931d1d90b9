package app.util

import com.bramedor.falconheavy.application.App
import com.bramedor.falconheavy.module.splash.entity.ModelDictionary
import com.google.gson.Gson

/**
 * The texts of the dictionary loaded at start (stored by ModelDictionaryResultHandler), by key.
 */
object LocalizedStrings {
    private var json: String? = null
    private var definitions: Map<String, String> = emptyMap()

    private fun definitions(): Map<String, String> {
        // A dictionary already in memory always wins over the stored copy.
        LanguageUtil.modelDictionary?.let { return it.definitions }
        val stored = App.context?.getSharedPreferences("PREFS_PURCHASE_DATA", 0)
            ?.getString("PREFS_DICTIONARY_STRING", null)
        // The stored JSON is parsed again only when its text changes, so repeated lookups reuse
        // the parsed map.
        if (stored != json) {
            json = stored
            // No stored text gives an empty map, and every key then falls back to its default.
            definitions = stored?.let { Gson().fromJson(it, ModelDictionary::class.java)?.definitions } ?: emptyMap()
        }
        return definitions
    }

    /** The text for the key, or the key itself when the dictionary has none. */
    operator fun get(key: String): String = getOrDefault(key, key)

    fun getOrDefault(key: String, default: String): String = definitions()[key] ?: default

    fun getString(key: String): String = get(key)

    fun localize(key: String, default: String): String = getOrDefault(key, default)
}

fun stringFormUseCase(key: String): String = LocalizedStrings[key]
