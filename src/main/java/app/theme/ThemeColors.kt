/*
 * Holds one ThemeColors object that reads the stored ThemeResponse from Realm when the object is
 * built. Its getters turn the theme's section colours into ARGB ints. When a section or field is
 * null, each getter falls back to its own hex string, so getters that read the same field can
 * still differ. Every getter parses again on each call, and Color.parseColor throws
 * IllegalArgumentException for a stored string it cannot parse. The role functions at the end
 * point UI roles at the page and medium getters.
 */
package app.theme

import android.graphics.Color
import com.bramedor.falconheavy.webservice.theme.response.ThemeResponse
import io.realm.Realm
import io.realm.RealmConfiguration

class ThemeColors private constructor() {
    /**
     * The JVM builds a nested object the first time it is referenced. So ThemeColors, and its
     * Realm query, is created on the first access through any accessor, and only once.
     */
    private object Holder {
        val instance = ThemeColors()
    }

    companion object {
        @JvmStatic
        fun getInstance(): ThemeColors = instance
        fun instance(): ThemeColors = instance
        /**
         * Renamed because the default JVM getter name, getInstance, would clash with the
         * getInstance() function in the companion.
         */
        @get:JvmName("instanceValue")
        val instance: ThemeColors get() = Holder.instance
    }

    /**
     * Each read calls getInstance(), so this returns the same Holder object.
     */
    object instanceLazy {
        val instance get() = getInstance()
    }

    // Stored theme, or an empty one when nothing has been saved yet
    val theme = RealmConfiguration.Builder().apply {
        // allowQueriesOnUiThread lets the query below run even when the singleton is first touched
        // on the main thread.
        schemaVersion(1).allowQueriesOnUiThread(true)
    }.run {
        // first(default) returns the fresh ThemeResponse() when no theme has been stored, instead
        // of throwing on empty results.
        Realm.getInstance(build()).where(ThemeResponse::class.java).findAll().first(ThemeResponse())
    }

    // Default colors if the correct values aren't already in the theme

    // Header
    fun headerBackgroundColor(): Int {
        // When the header section or its background is null, "#FFFFFF" parses to 0xFFFFFFFF (-1 as
        // an Int), because parseColor sets alpha to FF for six-digit strings.
        val color = theme?.sections?.header?.background ?: "#FFFFFF"
        return Color.parseColor(color)
    }

    fun headerFeatureColor(): Int {
        val color = theme?.sections?.header?.feature ?: "#66943E"
        return Color.parseColor(color)
    }

    fun headerLogo(): String? {
        // Unlike the colour getters, this has no fallback and returns null when no logo is stored.
        return theme?.sections?.header?.logo
    }

    // Page
    fun pageFeatureColor(): Int {
        val color = theme?.sections?.page?.feature ?: "#66943E"
        return Color.parseColor(color)
    }

    fun pagePrimaryColor(): Int {
        val color = theme?.sections?.page?.colorA ?: "#000000"
        return Color.parseColor(color)
    }

    /**
     * Uses the same lookup and fallback as headerBackgroundColor.
     */
    fun headerBackgroundColorCopy(): Int {
        val color = theme?.sections?.header?.background ?: "#FFFFFF"
        return Color.parseColor(color)
    }

    fun headerFeatureColorDefault(): Int {
        // Reads the same field as headerFeatureColor but falls back to "#FFFFFF" rather than
        // "#66943E". The two differ only when feature is null.
        val color = theme?.sections?.header?.feature ?: "#FFFFFF"
        return Color.parseColor(color)
    }


    fun headerPrimaryColor(): Int {
        val color = theme?.sections?.header?.colorA ?: "#FFFFFF"
        return Color.parseColor(color)
    }

    fun headerFeatureTextColor(): Int {
        val color = theme?.sections?.header?.featureText ?: "#FFFFFF"
        return Color.parseColor(color)
    }

    fun pagePrimaryColorAlt(): Int {
        val color = theme?.sections?.page?.colorA ?: "#000000"
        return Color.parseColor(color)
    }


    fun mediumColor(): Int {
        // Reads medium straight off sections. mediumColorGray and mediumColorDefault read the same
        // field with the fallbacks "#A0A0A0" and "#000000".
        val color = theme?.sections?.medium ?: "#000000"
        return Color.parseColor(color)
    }

    fun headerFeatureColorAlt(): Int {
        val color = theme?.sections?.header?.feature ?: "#66943E"
        return Color.parseColor(color)
    }

    fun pagePrimaryColorFallback(): Int {
        val color = theme?.sections?.page?.colorA ?: "#000000"
        return Color.parseColor(color)
    }

    fun pageBackgroundColor(): Int {
        val color = theme?.sections?.page?.background ?: "#FFFFFF"
        return Color.parseColor(color)
    }

    fun pageSecondaryColor(): Int {
        val color = theme?.sections?.page?.colorC ?: "#000000"
        return Color.parseColor(color)
    }

    fun pageTertiaryColor(): Int {
        // pageTertiaryColorDefault reads the same colorD field but falls back to "#000000".
        val color = theme?.sections?.page?.colorD ?: "#3B3B3B"
        return Color.parseColor(color)
    }

    fun pageAccentColor(): Int {
        val color = theme?.sections?.page?.colorA ?: "#000000"
        return Color.parseColor(color)
    }

    fun pageSecondaryColorAlt(): Int {
        val color = theme?.sections?.page?.colorC ?: "#000000"
        return Color.parseColor(color)
    }

    fun pageMutedColor(): Int {
        // Reads the same colorC field as pageSecondaryColor. With a stored value both return it,
        // and only a null colorC yields "#8B8B8B" here versus "#000000" there.
        val color = theme?.sections?.page?.colorC ?: "#8B8B8B"
        return Color.parseColor(color)
    }

    fun pageFeatureColorAlt(): Int {
        val color = theme?.sections?.page?.feature ?: "#66943E"
        return Color.parseColor(color)
    }

    fun pageFeatureTextColor(): Int {
        val color = theme?.sections?.page?.featureText ?: "#FFFFFF"
        return Color.parseColor(color)
    }

    fun pageFeatureTextColorAlt(): Int {
        val color = theme?.sections?.page?.featureText ?: "#FFFFFF"
        return Color.parseColor(color)
    }

    fun pageFeatureColorFallback(): Int {
        val color = theme?.sections?.page?.feature ?: "#66943E"
        return Color.parseColor(color)
    }

    fun pageTertiaryColorDefault(): Int {
        val color = theme?.sections?.page?.colorD ?: "#000000"
        return Color.parseColor(color)
    }

    fun mediumColorGray(): Int {
        val color = theme?.sections?.medium ?: "#A0A0A0"
        return Color.parseColor(color)
    }

    fun mediumColorDefault(): Int {
        val color = theme?.sections?.medium ?: "#000000"
        return Color.parseColor(color)
    }

    fun sideMenuFeatureColor(): Int {
        val color = theme?.sections?.sideMenu?.feature ?: "#000000"
        return Color.parseColor(color)
    }

    fun pageSecondaryColorMuted(): Int {
        val color = theme?.sections?.page?.colorC ?: "#8B8B8B"
        return Color.parseColor(color)
    }

    fun pagePrimaryColorWhite(): Int {
        val color = theme?.sections?.page?.colorA ?: "#FFFFFF"
        return Color.parseColor(color)
    }

    // The colours above read as properties too, and the roles the screens name.
    val mediumColorDefault: Int get() = mediumColorDefault()
    val pageAccentColor: Int get() = pageAccentColor()
    val pageBackgroundColor: Int get() = pageBackgroundColor()
    val pageFeatureColor: Int get() = pageFeatureColor()
    val pageFeatureColorAlt: Int get() = pageFeatureColorAlt()
    val pageFeatureColorFallback: Int get() = pageFeatureColorFallback()
    val pageFeatureTextColor: Int get() = pageFeatureTextColor()
    val pageFeatureTextColorAlt: Int get() = pageFeatureTextColorAlt()
    val pageMutedColor: Int get() = pageMutedColor()
    val pagePrimaryColor: Int get() = pagePrimaryColor()
    val pagePrimaryColorWhite: Int get() = pagePrimaryColorWhite()
    val pageSecondaryColorAlt: Int get() = pageSecondaryColorAlt()
    val pageSecondaryColorMuted: Int get() = pageSecondaryColorMuted()
    val pageTertiaryColor: Int get() = pageTertiaryColor()
    val pageTertiaryColorDefault: Int get() = pageTertiaryColorDefault()
    val sideMenuFeatureColor: Int get() = sideMenuFeatureColor()
    /**
     * When true, every colour getter is returning its fallback. This also holds when theme is
     * null.
     */
    val isDefault: Boolean get() = theme?.sections == null
    /**
     * Several roles resolve to the same field. For example, focusedButtonColor and progressColor
     * both give page.feature, falling back to "#66943E".
     */
    fun textColor() = pagePrimaryColor()
    fun focusedTextColor() = pageFeatureTextColor()
    fun buttonColor() = pageSecondaryColor()
    fun focusedButtonColor() = pageFeatureColor()
    fun placeholderColor() = mediumColor()
    fun secondaryTextColor() = pageSecondaryColorMuted()
    fun progressColor() = pageFeatureColor()
    fun imageBackgroundColor() = pageBackgroundColor()
}
