/*
 * Implements PageListener for a product page, with a non-null Context fixed at construction, so
 * getContext never returns null. Invitation, speed-bump and dialog requests go to
 * DialogHost.DialogHostDefaults with this listener as the host, the same route AppNavigator uses.
 * The playback, product-click and collection callbacks have empty bodies, so those events stop at
 * this class.
 */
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

class ProductPageNavigator(fragment: InfoPageFragment, private val context: Context) : PageListener{
    override fun getContext(): Context {
        return context
    }

    /**
     * Only mediaUri and format are non-null. Every other playback value, from the track maps and
     * DRM licence data to the resume position in seconds and the ads url, may arrive as null.
     */
    override fun playStream(
        contentId: String?,
        contentModel: CollectionProduct.ModelType?,
        title: String?,
        contentRating: String?,
        entitlementId: String?,
        preAuthId: String?,
        isChannel: Boolean?,
        mediaUri: Uri,
        format: ProductMediaStream.Format,
        audioTracks: HashMap<String, String>?,
        subtitles: HashMap<String, String>?,
        drmLicenseUrl: Uri?,
        licenseHeaders: HashMap<String, String>?,
        drmKeySetId: String?,
        resumePositionSeconds: Double?,
        adsUrl: String?,
        parentalAdvisory: String?
    ) {

    }

    override fun onProductClicked(product: Product, tile: Tile) {
    }

    override fun openInvitationPage(invitationPageActivity: InvitationPageActivity) {
        // The activity goes to relaunchActivity together with this listener, and the listener
        // supplies the context.
        DialogHost.DialogHostDefaults.relaunchActivity(this, invitationPageActivity)
    }

    override fun showAgeRatingDialog(
        ageRating: AgeRating,
        button1: Pair<String, DialogInterface.OnClickListener?>?,
        button2: Pair<String, DialogInterface.OnClickListener?>?,
        message: String
    ) {
        // Both button pairs, and the listeners inside them, may be null; they are passed through
        // unchanged.
        DialogHost.DialogHostDefaults.showSpeedBump(this, ageRating, button1, button2, message)
    }

    override fun setDialogBackground(gd: GradientDrawable) {
        DialogHost.DialogHostDefaults.setDefaultColor(gd)
    }

    override fun showDialog(
        title: String?,
        description: String?,
        button: Pair<String, DialogInterface.OnClickListener?>?,
        senderName: String?
    ) {
        // The null last argument means no second button is added, so the dialog has at most the
        // button given in the button argument.
        DialogHost.DialogHostDefaults.showAlertDialog(
            this,
            title,
            "",
            button,
            null
        )
    }

    override fun onCollectionFocused(collection: Collection, tile: Tile) {
    }

    override fun onCollectionClicked(collection: Collection, tile: Tile) {
    }

}
