/*
 * Binds Person items into Leanback contributor cards: a circular Glide thumbnail ringed in the
 * theme's feature color, an initials badge when no image source exists, and the full name. Views
 * are looked up once per holder and reused across binds, so each bind must set or reset every
 * view's state.
 */
package app.contributor

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.leanback.widget.Presenter
import app.theme.ThemeColors
import app.util.AppConfigHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bramedor.falconheavy.module.contributor.entity.Person
import com.bramedor.falconheavy.module.page.entity.ImageSize
import com.bramedor.falconheavy.module.page.entity.ImageType
import com.google.android.material.imageview.ShapeableImageView
import com.sky.news.androidtv.R

internal class ContributorPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ContributorViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_product_detail_contributor, parent, false))
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        (item as? Person)?.let { entity ->
            (viewHolder as? ContributorViewHolder)?.let { holder ->
                holder.pictureView?.let { picture ->
                    picture.strokeColor = ColorStateList.valueOf(ThemeColors.instance.pageFeatureColor())
                    val imageType = ImageType.THUMBNAIL
                    val ratio = Pair(1, 1)
                    val size = ImageSize.MEDIUM
                    // Dimensions are computed for a square medium thumbnail and passed to both
                    // source lookups below.
                    val imageSize = ImageSize.computeDimensions(imageType, ratio, size)
                    // A single image is used only when both the entity image and its link are
                    // present; otherwise a source is chosen from the images list with the same 1:1
                    // ratio and size.
                    val source = if (entity.image != null && entity.links?.image != null)
                        imageType.getImageSource(entity.image, "1:1", imageSize, entity.links!!.image)
                    else
                        imageType.getImagesSource(entity.images, "1:1", imageSize)

                    val noImage = source.isEmpty()
                    val initials = holder.initialsView

                    if (noImage) {
                        // Initials are the first letters of the first and last name, e.g. Ada and
                        // Lovelace give AL; a missing name adds nothing, so both missing gives
                        // empty text.
                        initials?.setText(
                            "${entity.firstName?.firstOrNull() ?: ""}${entity.lastName?.firstOrNull() ?: ""}"
                        )
                        initials?.isVisible = true
                    }
                    else {
                        // Cleared and hidden so that a reused holder does not keep a previous
                        // contributor's initials over a loaded picture.
                        initials?.text = null
                        initials?.isGone = true
                    }

                    // The non-null assertion relies on onCreateViewHolder always inflating a view
                    // for the holder.
                    val request = Glide.with(holder.itemView!!.context)
                        .load(source)
                        .placeholder(ColorDrawable(ThemeColors.instance.pageTertiaryColor()))
                        .apply(RequestOptions.circleCropTransform())
                        .transition(DrawableTransitionOptions.withCrossFade())
                    // Reads the lazily created app config before the request is started.
                    AppConfigHelper.instance
                    request.clone().into(picture)
                }
                // Null name parts are dropped before joining, so a last name alone gives just that
                // name, and no names give an empty label.
                holder.nameView?.text = listOfNotNull(entity.firstName, entity.lastName).joinToString(" ")
            }
        }
        // These listeners are attached on every bind, even when the item is not a Person.
        viewHolder.view?.onFocusChangeListener = ContributorFocusListener(viewHolder)
        viewHolder.view?.setOnClickListener(ContributorClickListener())
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
    }

    internal inner class ContributorViewHolder(val itemView: View?) : ViewHolder(itemView) {
        val pictureView = itemView?.findViewById<ShapeableImageView>(R.id.imageview_contributor_pic)
        val initialsView = itemView?.findViewById<TextView>(R.id.textview_contributor_initial)
        val nameView = itemView?.findViewById<TextView>(R.id.textview_contributor_name)
    }
}
