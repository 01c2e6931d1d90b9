package handlers

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.bramedor.falconheavy.module.collection.entity.CollectionProduct
import com.bramedor.falconheavy.module.page.entity.Product
import com.bramedor.falconheavy.tv.product.view.ProductPageActivity

/** Plays the trailer that setTrailer stored on the activity. */
class TrailerClickListener(private val activity: ProductPageActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A click before setTrailer has stored both the product and its stream does nothing.
        val product = activity.product ?: return
        val stream = activity.mediaStream ?: return
        activity.presenter?.playTrailer(product, stream)
    }
}

/** Watch: fetches the feature and its progress, then plays it. */
class ButtonClickListener(private val product: CollectionProduct?, private val activity: ProductPageActivity) : View.OnClickListener {
    /**
     * Only a Product can be played; a null or other kind of collection product makes the click do
     * nothing.
     */
    override fun onClick(v: View?) {
        (product as? Product)?.let { activity.presenter?.playFeature(it) }
    }
}

/** Rent: submits the purchase with the options setPurchaseOptions stored on the activity. */
class RentClickListener(private val product: CollectionProduct?, private val activity: ProductPageActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        (product as? Product)?.let {
            // Price, purchase type and windows are read at click time, so the values last stored
            // on the activity are the ones submitted.
            activity.presenter?.submitPurchase(it, activity.price, activity.purchaseType, activity.viewingWindow, activity.accessWindow)
        }
    }
}

/** Shows the whole description, or folds it back to three lines. */
class DescriptionClickListener(private val product: CollectionProduct?) : View.OnClickListener {
    /**
     * The toggle keys on exactly 3: any other limit folds back to 3, and 3 expands to unlimited.
     */
    override fun onClick(v: View?) {
        (v as? TextView)?.let { it.maxLines = if (it.maxLines == 3) Int.MAX_VALUE else 3 }
    }
}

/** A focused button or summary brings the page back to its top. */
class FocusChangeListener(private val activity: ProductPageActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Any focus gain scrolls to the top, even when the page is already there.
        if (hasFocus) activity.getScrollView().smoothScrollTo(0, 0)
    }
}

/** A focused message scrolls the page down to it. */
class MessageFocusListener(private val activity: ProductPageActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // v.top is measured within the view's parent, so the scroll lands on the message only when
        // that parent is the scrolled content.
        if (hasFocus && v != null) activity.getScrollView().smoothScrollTo(0, v.top)
    }
}

/** Marks the chosen season and moves the episode row to that season's first episode. */
class SeasonChangedRunnable(private val activity: ProductPageActivity, private val seasonPos: Int) : Runnable {
    override fun run() {
        // A position outside the season list, or no list yet, leaves everything unchanged.
        val season = activity.seasons?.getOrNull(seasonPos) ?: return
        activity.seasonSelector?.selectedSeason = season
        // The season grid is redrawn so the new mark shows; the episode row then jumps to the
        // season's startIndex.
        activity.getSeasonGrid()?.adapter?.notifyDataSetChanged()
        activity.getEpisodeGrid()?.setSelectedPosition(season.startIndex)
    }
}

/** Pads the rating outline around its text. */
fun GradientDrawable.applyRatingPadding() {
    // GradientDrawable padding is in pixels: 20 left and right, 4 top and bottom.
    setPadding(20, 4, 20, 4)
}
