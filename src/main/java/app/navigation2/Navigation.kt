package app.navigation2

import android.content.Context
import android.content.Intent
import app.dialog.DialogHost
import app.util.AppConfigHelper
import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.module.page.entity.Tile

/**
 * Opening product and collection screens, and the speed-bump frequency rule.
 */
object Navigation {

    /**
     * Kept in memory only, so a new process starts as if no speed bump had been shown.
     */
    private var lastSpeedBump: Long? = null

    /**
     * "session": one speed bump per app session; any other frequency: again once frequencyDuration
     * (ISO-8601) has passed since the last one (every time when no duration is set).
     */
    fun isSpeedBumpRequired(): Boolean {
        val now = System.currentTimeMillis()
        val last = lastSpeedBump
        // Only the exact text "session" selects the per-session rule; with no duration, parse
        // gives 0 and every check is required.
        val required = if (AppConfigHelper.speedBumpFrequency == "session") last == null
        else last == null || now - last >= DurationFormatter.parse(AppConfigHelper.currentConfig?.speedBumps?.frequencyDuration) * 1000
        // Asking records the time, so a true answer uses up the bump; call only when it will be
        // shown.
        if (required) lastSpeedBump = now
        return required
    }

    object Launcher {
        /**
         * The class name depends on the mode, e.g. the tv package's
         * product.view.ProductPageActivity in TV mode.
         */
        private fun screen(context: Context, name: String) = Intent().setClassName(context,
            "com.bramedor.falconheavy." + (if (AppConfigHelper.isTvMode) "tv" else "mobile") + name)

        /** Starts the product page with the product and its tile (the extras the product pages read). */
        fun openProductPage(context: Context?, host: DialogHost, product: Product?, tile: Tile?) {
            // A null context opens nothing.
            context ?: return
            context.startActivity(screen(context, ".product.view.ProductPageActivity")
                .putExtra("EXTRA_COLLECTIONPRODUCT", product).putExtra("EXTRA_TILE", tile))
        }

        /** Starts the collection page with the collection (the extra the collection pages read). */
        fun openCollectionPage(context: Context?, host: DialogHost, collection: Collection?, tile: Tile?) {
            context ?: return
            context.startActivity(screen(context, ".collection.view.CollectionPageActivity")
                .putExtra("EXTRA_COLLECTION", collection).putExtra("EXTRA_TILE", tile))
        }
    }
}
