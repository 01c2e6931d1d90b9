/*
 * The abstract methods are what an implementation must write. The default methods after them map
 * the activity's names onto those methods, so the activity and the presenter can each keep their
 * own vocabulary. Because the interface extends CollectionChildLoader, every implementation also
 * gets that loader's child loading.
 */
package contract

import android.content.Context
import app.collection.CollectionChildLoader
import com.bramedor.falconheavy.module.collection.entity.CollectionProduct
import com.bramedor.falconheavy.module.contributor.entity.ProductPerson
import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.module.page.entity.CollectionChild
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.module.page.entity.PurchaseType
import com.bramedor.falconheavy.module.page.entity.Tile
import com.bramedor.falconheavy.module.product.entity.ProductMediaStream
import com.bramedor.falconheavy.tv.product.view.ProductPageActivity
import interactor.CollectionInteractor

/**
 * What the TV product page asks of its presenter. The activity calls some of these under its own
 * names (loadShow, loadPersons, refreshProduct, openChild, rentProduct); those forward here.
 */
interface ProductPageContract : CollectionChildLoader {
    fun close()
    fun loadProduct(productId: String)
    fun onChildSelected(child: CollectionChild, tile: Tile?)
    fun playFeature(product: Product)
    fun playTrailer(product: Product, stream: ProductMediaStream)
    fun loadContributors(keys: List<ProductPerson>)
    /**
     * Both lambdas come from the caller, so the presenter can switch the page to a confirmation or
     * to a loading state without holding the view itself.
     */
    fun purchaseWithBilling(context: Context, product: Product, priceBandId: String, showPurchaseConfirm: () -> Unit, showLoading: () -> Unit)
    fun launchBilling(context: Context, activity: ProductPageActivity, product: Product, priceBandId: String)
    fun loadCollection(collection: Collection)
    fun submitPurchase(product: Product, price: String, purchaseType: PurchaseType, viewingWindow: String, accessWindow: String)
    fun loadProductDelayed(productId: String)
    /**
     * The completion receives the resolved children; the three flags are passed as the caller
     * gives them.
     */
    fun resolveChildren(interactor: CollectionInteractor, children: List<CollectionChild>, isResumePoint: Boolean, showProgress: Boolean, allAvailable: Boolean, completion: (List<CollectionChild>) -> Unit)

    /**
     * The show's collection is loaded the same way as any other collection.
     */
    fun loadShow(collection: Collection) = loadCollection(collection)
    fun loadPersons(persons: List<ProductPerson>) = loadContributors(persons)
    /**
     * A refresh goes through the delayed load, not loadProduct, so the reload does not start at
     * once.
     */
    fun refreshProduct(productId: String) = loadProductDelayed(productId)
    fun openChild(child: CollectionChild, tile: Tile?) = onChildSelected(child, tile)
    /**
     * A null product does nothing at all. For example, rentProduct(ctx, act, null, "b1") returns
     * without reaching launchBilling.
     */
    fun rentProduct(context: Context, activity: ProductPageActivity, product: Product?, priceBandId: String) {
        product?.let { launchBilling(context, activity, it, priceBandId) }
    }
}
