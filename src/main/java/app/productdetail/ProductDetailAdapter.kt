/*
 * Shows one product's detail screen as a vertical list with one row per SectionType constant, so
 * the enum's declaration order sets both row order and view type. onCreateViewHolder maps each
 * type to a layout and holder class, and onBindViewHolder casts the holder back to the class
 * chosen for the same constant before filling it from product. Holders set theme colours, click
 * listeners and nested horizontal lists once, in their init blocks, while binding only sets text
 * and the hero image. Several sections share one holder class and are told apart by the header
 * text written at bind time.
 */
package app.productdetail

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater.from
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.util.AppConfigHelper
import app.theme.ThemeColors
import contributor.ContributorAdapter
import recommendation.RecommendationAdapter
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import com.bumptech.glide.Glide
import com.bramedor.falconheavy.module.page.entity.ImageConfig
import com.bramedor.falconheavy.module.page.entity.ImageSize
import com.bramedor.falconheavy.module.page.entity.ImageType
import com.bramedor.falconheavy.module.page.entity.Product
import com.sky.news.androidtv.R

/**
 * imageConfig may be null, and its ratioSpec is then passed as null to the hero image size
 * calculation.
 */
class ProductDetailAdapter(
    val context: Context,
    val product: Product,
    val imageConfig: ImageConfig?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The row count is fixed at nine, the number of constants, whatever product fields are null.
     */
    override fun getItemCount(): Int = SectionType.values().size

    /**
     * Because the view type equals the position, onCreateViewHolder can index SectionType.values()
     * with viewType directly, and reordering the enum reorders the screen.
     */
    override fun getItemViewType(position: Int): Int = position // Each position is its own section type

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // position stays in range because getItemCount returns the size of this same array.
        when (SectionType.values()[position]) {
            SectionType.HEADER -> {
                // The cast holds because onCreateViewHolder built a HeaderViewHolder for this same
                // view type; a mismatch would throw ClassCastException.
                holder as HeaderViewHolder

                // dimensions is a pair whose two numbers are truncated to Int below to fill the
                // URL template.
                val dimensions = ImageSize.computeDimensions(ImageType.HERO, imageConfig?.ratioSpec, ImageSize.XLARGE)

                // The hero URL is a template. For example, a computed pair of 1280.7 and 720.2
                // turns {width} and {height} into 1280 and 720, because toInt truncates. If the
                // product has no hero URL, null is passed to load.
                Glide.with(context)
                    .load(product.images?.hero?.let {
                        it.replace("{width}", dimensions.first.toInt().toString())
                            .replace("{height}", dimensions.second.toInt().toString())
                    })
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .also { AppConfigHelper.getInstance() }
                    .clone()
                    .into(holder.image)

                holder.title.text = product.name
                // The subtitle line shows the product's duration.
                holder.subtitle.text = product.duration
            }

            SectionType.DESCRIPTION -> {
                holder as DescriptionViewHolder
                holder.description.text = product.description
                // Scrolling to the top is posted so it runs after the new text is laid out,
                // resetting any offset a recycled holder kept.
                holder.description.post {
                    holder.description.scrollTo(0, 0)
                }
            }

            SectionType.RECOMMENDATION -> {
                // Recommendation list rendered inside ViewHolder
            }

            // Starring and Directed by share SwimlaneViewHolder. Only the header text differs, and
            // the nested ContributorAdapter is created in init with no product data passed to it.
            SectionType.STARRING -> {
                holder as SwimlaneViewHolder
                holder.sectionHeader.text = "Starring"
            }

            SectionType.DIRECTED_BY -> {
                holder as SwimlaneViewHolder
                holder.sectionHeader.text = "Directed by"
            }

            // The four metadata sections share one holder. Only COUNTRY fills metadataText, so the
            // other three leave it as inflated.
            SectionType.AUDIO -> {
                holder as MetadataViewHolder
                holder.sectionHeader.text = "Audio"
            }

            SectionType.SUBTITLES -> {
                holder as MetadataViewHolder
                holder.sectionHeader.text = "Subtitles"
            }

            SectionType.COUNTRY -> {
                holder as MetadataViewHolder
                holder.sectionHeader.text = "Country"
                holder.metadataText.text = product.country
            }

            SectionType.PUBLISHED_BY -> {
                holder as MetadataViewHolder
                holder.sectionHeader.text = "Published by"
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The when has a branch per constant, so it needs no else. Adding a constant requires a
        // branch here, and onBindViewHolder needs one to bind it.
        return when (SectionType.values()[viewType]) {
            SectionType.HEADER ->
                HeaderViewHolder(
                    from(parent.context).inflate(R.layout.item_product_detail_header, parent, false)
                )

            SectionType.DESCRIPTION -> {
                DescriptionViewHolder(
                    from(parent.context).inflate(R.layout.item_product_detail_description, parent, false)
                )
            }

            // RECOMMENDATION reuses the swimlane layout but gets its own holder, which sets its
            // header in init.
            SectionType.RECOMMENDATION ->
                RecommendationViewHolder(
                    from(parent.context).inflate(R.layout.item_product_detail_swimlane_recyclerview, parent, false)
                )

            SectionType.STARRING,
            SectionType.DIRECTED_BY -> SwimlaneViewHolder(
                from(parent.context).inflate(R.layout.item_product_detail_swimlane_recyclerview, parent, false)
            )

            SectionType.AUDIO,
            SectionType.SUBTITLES,
            SectionType.COUNTRY,
            SectionType.PUBLISHED_BY -> {
                MetadataViewHolder(
                    from(parent.context).inflate(R.layout.item_product_detail_metadata, parent, false)
                )
            }
        }
    }

    /**
     * Keeps the hero image, title and subtitle as fields. The rent, trailer, price and progress
     * views are looked up only in init.
     */
    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image = view.findViewById<ImageView>(R.id.imageview_product_detail_header)
        val title = view.findViewById<TextView>(R.id.textview_title_product_detail_header)
        val subtitle = view.findViewById<TextView>(R.id.textview_subtitle_product_detail_header)

        init {
            val rentalPrice = view.findViewById<TextView>(R.id.textview_rental_price_product_detail_header)
            val progressBar = view.findViewById<ProgressBar>(R.id.progress_bar_product_detail_header)
            val rentButton = view.findViewById<Button>(R.id.button_rent)
            val watchTrailerButton = view.findViewById<Button>(R.id.button_watch_trailer)

            // Tints layers 2 and 0 of the bar's layered drawable with SRC_IN, so each keeps its
            // shape but takes a theme colour. The cast requires progressDrawable to be a
            // LayerDrawable.
            with(progressBar.progressDrawable as LayerDrawable) {
                getDrawable(2).setColorFilter(
                    ThemeColors.getInstance().pageFeatureColorFallback(),
                    PorterDuff.Mode.SRC_IN
                )
                getDrawable(0).setColorFilter(
                    ThemeColors.getInstance().pageTertiaryColorDefault(),
                    PorterDuff.Mode.SRC_IN
                )
            }
            // Both listeners receive the outer adapter, not the holder.
            rentButton.setOnClickListener(RentClickListener(this@ProductDetailAdapter))
            watchTrailerButton.setOnClickListener(TrailerClickListener(this@ProductDetailAdapter))
        }
    }

    inner class DescriptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val description = view.findViewById<TextView>(R.id.textview_description_product_detail)
        val actionButton = view.findViewById<Button>(R.id.button_description_product_detail)

        init {
            // The colour is set once at creation, so a holder keeps it across rebinds.
            description.setTextColor(ThemeColors.getInstance().pageSecondaryColorAlt())
        }
    }

    inner class SwimlaneViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val sectionHeader = view.findViewById<TextView>(R.id.textview_product_detail_section_header)

        init {
            val recyclerViewSwimlane = view.findViewById<RecyclerView>(R.id.recycler_view_product_detail_swimlane)
            // Each new holder gets its own ContributorAdapter and horizontal layout manager.
            val adapter = ContributorAdapter(context)
            recyclerViewSwimlane.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recyclerViewSwimlane.adapter = adapter
        }
    }

    inner class RecommendationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The header and nested list are local to init, so binding this section has nothing left
         * to update.
         */
        init {
            val sectionHeader = view.findViewById<TextView>(R.id.textview_product_detail_section_header)
            val recyclerViewSwimlane = view.findViewById<RecyclerView>(R.id.recycler_view_product_detail_swimlane)
            val adapter = RecommendationAdapter()

            sectionHeader.text = "More like this..."
            recyclerViewSwimlane.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recyclerViewSwimlane.adapter = adapter
        }
    }

    inner class MetadataViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val sectionHeader = view.findViewById<TextView>(R.id.textview_product_detail_section_header)
        val metadataText = view.findViewById<TextView>(R.id.textview_desc_product_detail_metadata)

        init {
            // Theme values are colour strings, and "#000000" is used when the theme or a field is
            // missing. Color.parseColor throws IllegalArgumentException on a string it cannot
            // parse.
            sectionHeader.setTextColor(Color.parseColor(ThemeColors.getInstance().theme?.sections?.page?.a ?: "#000000"))
            metadataText.setTextColor(Color.parseColor(ThemeColors.getInstance().theme?.sections?.page?.c ?: "#000000"))
        }
    }
}
