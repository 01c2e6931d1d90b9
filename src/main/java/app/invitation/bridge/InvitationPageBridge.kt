/*
 * Adapts an Android Context to InvitationViewContract for the invitation page. getContext returns
 * the Context given to the constructor. openInvitationPage, showAgeRatingDialog,
 * setDialogBackground and showDialog call the contract's own default implementations through
 * super, so the contract keeps the page and dialog behaviour. The product, purchase and stream
 * overrides are the callbacks the contract declares for product selection, purchase choices and
 * playback.
 */
package app.invitation.bridge

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import app.product.InvitationViewContract
import com.bramedor.falconheavy.module.collection.entity.CollectionProduct
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.module.page.entity.PurchaseType
import com.bramedor.falconheavy.module.page.entity.Tile
import com.bramedor.falconheavy.module.product.entity.ProductMediaStream
import com.bramedor.falconheavy.module.splash.entity.AgeRating
import com.bramedor.falconheavy.tv.invitation.view.InvitationPageActivity
import java.util.HashMap

class InvitationPageBridge(@JvmField val context: Context) : InvitationViewContract {
    override fun onPurchaseOptionSelected(
        product: Product,
        price: String,
        purchaseType: PurchaseType,
        viewingWindow: String,
        accessWindow: String
    ) {
    }

    override fun onProductSelected(product: Product, epgInfo: Tile?) {
    }

    override fun openInvitationPage(activity: InvitationPageActivity) {
        // Passes the same activity to the default openInvitationPage, which the interface must
        // supply for this super call to compile.
        super.openInvitationPage(activity)
    }

    override fun getContext(): Context {
        return context
    }

    override fun startStream(
        id: String?,
        title: String?,
        isFree: Boolean?,
        streamUrl: Uri?,
        streamType: ProductMediaStream.Format
    ) {
    }

    override fun playStream(
        id: String?,
        type: CollectionProduct.ModelType?,
        title: String?,
        subtitle: String?,
        description: String?,
        thumbnailId: String?,
        isFree: Boolean?,
        streamUrl: Uri,
        streamType: ProductMediaStream.Format,
        headers: HashMap<String, String>?,
        playerParams: HashMap<String, String>?,
        drmConstraintUri: Uri?,
        drmHeaders: HashMap<String, String>?,
        drmLicenseUri: String?,
        position: Double?,
        language: String?,
        parentalAdvisory: String
    ) {
    }

    override fun showAgeRatingDialog(
        rating: AgeRating,
        positive: Pair<String, DialogInterface.OnClickListener?>?,
        negative: Pair<String, DialogInterface.OnClickListener?>?,
        message: String
    ) {
        // Both button pairs go on exactly as received, so either may be null, and so may the
        // listener inside a pair.
        super.showAgeRatingDialog(rating, positive, negative, message)
    }

    override fun setDialogBackground(drawable: GradientDrawable) {
        // Uses the contract's default handling for the dialog background drawable.
        super.setDialogBackground(drawable)
    }

    override fun showDialog(
        title: String?,
        message: String?,
        buttonPair: Pair<String, DialogInterface.OnClickListener?>?,
        tag: String?
    ) {
        // Hands the title, message and button pair to the contract's default dialog code; each of
        // them may be null.
        super.showDialog(title, message, buttonPair, null)
    }
}
