package app.product

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import app.dialog.DialogHost
import app.infopage.InfoPageFragment
import app.listener.PageListener
import com.bramedor.falconheavy.module.collection.entity.CollectionProduct
import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.module.page.entity.Tile
import com.bramedor.falconheavy.module.product.entity.ProductMediaStream
import com.bramedor.falconheavy.module.splash.entity.AgeRating
import com.bramedor.falconheavy.tv.invitation.view.InvitationPageActivity
import java.util.HashMap

/**
 * A PageListener for the info page. The fragment parameter is not stored. Playback, click and
 * focus callbacks are no-ops here, and only the dialog calls do any work.
 */
class ProductPageNavigator(fragment: InfoPageFragment, private val context: Context) : PageListener{
    override fun getContext(): Context {
        return context
    }

    /**
     * Empty: this navigator starts no playback, so every argument is ignored.
     */
    override fun playStream(
        str: String?,
        modelType: CollectionProduct.ModelType?,
        str2: String?,
        str3: String?,
        str4: String?,
        str5: String?,
        bln: Boolean?,
        streamUrl: Uri,
        streamType: ProductMediaStream.Format,
        map: HashMap<String, String>?,
        map2: HashMap<String, String>?,
        uri2: Uri?,
        map3: HashMap<String, String>?,
        str6: String?,
        dbl: Double?,
        str7: String?,
        str8: String?
    ) {

    }

    /**
     * Empty: product clicks are not handled by this navigator.
     */
    override fun onProductClicked(product: Product, viewHolder: Tile) {
    }

    /**
     * Passes this listener as the host so DialogHost can use its context.
     */
    override fun openInvitationPage(invitationPageActivity: InvitationPageActivity) {
        DialogHost.DialogHostDefaults.relaunchActivity(this, invitationPageActivity)
    }

    override fun showAgeRatingDialog(
        ageRating: AgeRating,
        button1: Pair<String, DialogInterface.OnClickListener?>?,
        button2: Pair<String, DialogInterface.OnClickListener?>?,
        message: String
    ) {
        DialogHost.DialogHostDefaults.showSpeedBump(this, ageRating, button1, button2, message)
    }

    override fun setDialogBackground(gd: GradientDrawable) {
        DialogHost.DialogHostDefaults.setDefaultColor(gd)
    }

    /**
     * Only the title and button reach the dialog. The description is replaced by an empty string,
     * and senderName is replaced by null.
     */
    override fun showDialog(
        title: String?,
        description: String?,
        button: Pair<String, DialogInterface.OnClickListener?>?,
        senderName: String?
    ) {
        DialogHost.DialogHostDefaults.showAlertDialog(
            this,
            title,
            "",
            button,
            null
        )
    }

    /**
     * Empty: collection focus and click events are not acted on.
     */
    override fun onCollectionFocused(collection: Collection, tile: Tile) {
    }

    override fun onCollectionClicked(tile: Collection, viewHolder: Tile) {
    }

}
