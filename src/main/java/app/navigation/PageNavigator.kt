/*
 * Turns a possibly null Context into a TileActionListener. Product and collection clicks go to
 * Navigation.Launcher, together with the context and this navigator. Each DialogHost request is
 * forwarded to a DialogHost.DialogHostDefaults helper. The context is the only state held.
 */
package app.navigation

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import app.dialog.DialogHost
import app.listeners.TileActionListener
import app.navigation2.Navigation
import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.module.page.entity.Tile
import com.bramedor.falconheavy.module.splash.entity.AgeRating
import com.bramedor.falconheavy.tv.invitation.view.InvitationPageActivity

class PageNavigator(private val context: Context?) :
        TileActionListener {
    /**
     * Returns the constructor's context as given, so it may be null.
     */
    override fun getContext() = context


    /**
     * Opens the product page for the given product.
     */
    override fun onProductClicked(product: Product?, tile: Tile?) {
        Navigation.Launcher.openProductPage(context, this, product, tile)
    }

    /**
     * Opens the collection page for the given collection.
     */
    override fun onCollectionClicked(collection: Collection?, tile: Tile?) {
        Navigation.Launcher.openCollectionPage(context, this, collection, tile)
    }

    override fun openInvitationPage(invitationPageActivity: InvitationPageActivity) {
        // The shared helper does the relaunch, with this navigator as its host.
        DialogHost.DialogHostDefaults.relaunchActivity(this, invitationPageActivity)
    }

    override fun showAgeRatingDialog(
        ageRating: AgeRating,
        btnOkPair: Pair<String, DialogInterface.OnClickListener?>?,
        btnCancelPair: Pair<String, DialogInterface.OnClickListener?>?,
        message: String
    ) {
        // The age rating, both button pairs and the message go to showSpeedBump unchanged.
        DialogHost.DialogHostDefaults.showSpeedBump(this, ageRating, btnOkPair, btnCancelPair, message)
    }

    override fun setDialogBackground(gradientDrawable: GradientDrawable) {
        // The colour comes from the shared default and does not depend on this instance's context.
        DialogHost.DialogHostDefaults.setDefaultColor(gradientDrawable)
    }

    override fun showDialog(
        message: String?,
        id: String?,
        btnOkPair: Pair<String, DialogInterface.OnClickListener?>?,
        extra: String?
    ) {
        DialogHost.DialogHostDefaults.showAlertDialog(this, message, "", btnOkPair, null)
    }
}
