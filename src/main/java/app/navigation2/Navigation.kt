package app.navigation2

import android.content.Context
import android.content.Intent
import app.dialog.DialogHost
import com.bramedor.falconheavy.module.collection.entity.CollectionProduct
import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.module.page.entity.Tile
import com.bramedor.falconheavy.tv.collection.view.CollectionPageActivity
import com.bramedor.falconheavy.tv.product.view.ProductPageActivity

/** Opens the TV product and collection pages with the extras they read. */
object Navigation {
    object Launcher {
        fun openProductPage(context: Context?, host: DialogHost?, product: Product?, tile: Tile?) {
            product ?: return
            context?.startActivity(Intent(context, ProductPageActivity::class.java).putExtra("EXTRA_COLLECTIONPRODUCT", product))
        }

        /** A show opens on the product page, which lists its seasons; other collections on the collection page. */
        fun openCollectionPage(context: Context?, host: DialogHost?, collection: Collection?, tile: Tile?) {
            collection ?: return
            val intent = if (collection.type == CollectionProduct.ModelType.show)
                Intent(context, ProductPageActivity::class.java).putExtra("EXTRA_COLLECTIONPRODUCT", collection)
            else Intent(context, CollectionPageActivity::class.java).putExtra("EXTRA_COLLECTION", collection)
            context?.startActivity(intent)
        }
    }
}
