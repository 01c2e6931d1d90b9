package app.navigation2

import android.content.Context
import android.content.Intent
import app.dialog.DialogHost
import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.module.page.entity.Tile

/**
 * Minimal launcher of the TV product and collection pages (the TV home's own Launcher replaces this
 * file): the page gets the product or collection as its extra.
 */
object Navigation {
    object Launcher {
        fun openProductPage(context: Context?, host: DialogHost?, product: Product?, tile: Tile?) {
            context ?: return
            context.startActivity(Intent().setClassName(context, "com.bramedor.falconheavy.tv.product.view.ProductPageActivity")
                .putExtra("EXTRA_COLLECTIONPRODUCT", product).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

        fun openCollectionPage(context: Context?, host: DialogHost?, collection: Collection?, tile: Tile?) {
            context ?: return
            context.startActivity(Intent().setClassName(context, "com.bramedor.falconheavy.tv.collection.view.CollectionPageActivity")
                .putExtra("EXTRA_COLLECTION", collection).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
