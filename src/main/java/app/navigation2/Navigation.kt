package app.navigation2

import android.content.Context
import android.content.Intent
import app.dialog.DialogHost
import com.bramedor.falconheavy.mobile.collection.view.CollectionPageActivity
import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.module.page.entity.Tile

/**
 * Opens the content pages, with the extras the page activities read.
 */
object Navigation {
    object Launcher {
        /** The mobile product page, named so this file builds while that page is outside the build. */
        private const val PRODUCT_PAGE = "com.bramedor.falconheavy.mobile.product.view.ProductPageActivity"

        fun openProductPage(context: Context?, host: DialogHost, product: Product?, tile: Tile?) {
            context?.startActivity(Intent().setClassName(context, PRODUCT_PAGE)
                .putExtra("EXTRA_COLLECTIONPRODUCT", product)
                .putExtra("EXTRA_TILE", tile))
        }

        fun openCollectionPage(context: Context?, host: DialogHost, collection: Collection?, tile: Tile?) {
            context?.startActivity(Intent(context, CollectionPageActivity::class.java)
                .putExtra("EXTRA_COLLECTION", collection)
                .putExtra("EXTRA_TILE", tile))
        }
    }
}
