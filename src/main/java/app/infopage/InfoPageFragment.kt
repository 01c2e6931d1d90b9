/*
 * Shows one info page inside a fragment. Once the view exists, it builds a PagePresenter, passing
 * itself as the PageView and a ProductPageNavigator, and asks it to load the page at `url`. The
 * PageView callbacks then theme the root, fill the title and description, and append image,
 * QR-code bitmap and markdown text views, in call order, to the binding's vertical linear layout.
 * Each element method reads the screen width, turns the element's PaddingType values into pixels,
 * and sizes its view from the given width fraction. The binding, and so every callback that
 * touches it, is usable only between onCreateView and onDestroyView.
 */
package app.infopage
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bramedor.falconheavy.module.page.entity.Alignment
import com.bramedor.falconheavy.module.page.entity.Collection
import com.bramedor.falconheavy.module.page.entity.PaddingType
import com.bramedor.falconheavy.module.page.entity.PageElement
import databinding.FragmentInfoPageBinding
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.core.CorePlugin
import io.noties.markwon.core.MarkwonTheme
import page.PageContract
import page.PageView
import app.page.PagePresenter
import app.product.ProductPageNavigator
import qrcode.QrCodeBitmap
import app.theme.ThemeColors
import app.util.AppConfigHelper

class InfoPageFragment : Fragment(), PageView {

    /**
     * Set in onCreateView and cleared in onDestroyView; the `binding` getter throws a
     * NullPointerException if any callback reaches it outside that window.
     */
    private var _binding: FragmentInfoPageBinding? = null
    private val binding get() = _binding!!
    /**
     * Must be assigned before onViewCreated runs; if it is still null there, no page is loaded and
     * the layout stays empty.
     */
    var url: String? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentInfoPageBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter is only a local, so the fragment keeps no reference to it, and a new one
        // is built each time the view is recreated.
        val presenter: PageContract = PagePresenter(
                this,
                ProductPageNavigator(this, requireContext())
        )

        url?.let {
            presenter.loadPage(it)
        }
    }

    /**
     * Page visibility changes need no handling here, so this and onPageHidden are empty.
     */
    override fun onPageShown() {

    }

    override fun onPageHidden() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be released while the fragment
        // instance itself lives on.
        _binding = null
    }

    override fun applyBackground() {
        binding.root.setBackgroundColor(ThemeColors.getInstance().pageBackgroundColor())
    }

    override fun bindText(element: PageElement) {
        val bindTitle = binding.textviewInfoPageTitle
        val bindDescription = binding.textviewInfoPageDescription

        val elemName = element.name
        bindTitle.text = elemName?.value
        bindTitle.setTextColor(ThemeColors.getInstance().pageAccentColor())
        // A null name, a null alignment or any value other than LEFT/RIGHT centers the title;
        // textAlignment and gravity are both set so the two agree.
        bindTitle.textAlignment = when (elemName?.alignment) {
            Alignment.RIGHT -> View.TEXT_ALIGNMENT_TEXT_END
            Alignment.LEFT -> View.TEXT_ALIGNMENT_TEXT_START
            else -> View.TEXT_ALIGNMENT_CENTER
        }

        bindTitle.gravity = when (elemName?.alignment) {
            Alignment.RIGHT -> Gravity.RIGHT
            Alignment.LEFT -> Gravity.START
            else -> Gravity.CENTER
        }

        val elemDesc = element.description
        bindDescription.text = elemDesc?.value
        bindDescription.setTextColor(ThemeColors.getInstance().pageAccentColor())
        bindDescription.textAlignment = when (elemDesc?.alignment) {
            Alignment.RIGHT -> View.TEXT_ALIGNMENT_TEXT_END
            Alignment.LEFT -> View.TEXT_ALIGNMENT_TEXT_START
            else -> View.TEXT_ALIGNMENT_CENTER
        }

        bindDescription.gravity = when (elemDesc?.alignment) {
            Alignment.RIGHT -> Gravity.RIGHT
            Alignment.LEFT -> Gravity.START
            else -> Gravity.CENTER
        }
        // Only the bottom edge gets 20 px, which spaces the description from the elements appended
        // below it.
        bindDescription.setPadding(0, 0, 0, 20)
    }

    override fun addImageElement(element: PageElement, imageWidthPercent: Float) {
        // An element without a url, or a call while the fragment is detached, adds no view at all.
        val url = element.url ?: return

        val context = context ?: return

        val imageView = ImageView(context)

        context?.let {
            // The tertiary theme colour fills the view while the image loads, then the loaded
            // image cross-fades in.
            val request = Glide.with(it).load(url)
                .placeholder(ColorDrawable(ThemeColors.getInstance().pageTertiaryColor()))
                .transition(DrawableTransitionOptions.withCrossFade())
            AppConfigHelper.getInstance()
            request.clone().into(imageView)
        }

        val displayMetrics = DisplayMetrics()
        (activity?.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
            displayMetrics
        )
        val width = displayMetrics.widthPixels

        // Padding table shared by all three element methods: SMALL 40 px, MEDIUM 80 px, LARGE 120
        // px, and 0 for null or any other value.
        val leftPadding = when (element.leftPadding) {
            PaddingType.SMALL -> 40
            PaddingType.MEDIUM -> 80
            PaddingType.LARGE -> 120
            else -> 0
        }
        val rightPadding = when (element.rightPadding) {
            PaddingType.SMALL -> 40
            PaddingType.MEDIUM -> 80
            PaddingType.LARGE -> 120
            else -> 0
        }
        // Example: width 1080, imageWidthPercent 0.5, SMALL left and MEDIUM right give 540 - 40 -
        // 80 = 420, so the view is 420×420 and the padding leaves 300 px across for the image.
        val size = width * imageWidthPercent - leftPadding - rightPadding
        val layoutParams = ViewGroup.LayoutParams(size.toInt(), size.toInt())
        imageView.layoutParams = layoutParams
        imageView.setPadding(leftPadding, 0, rightPadding, 0)

        // Views are appended in the order the element methods are called, so the call order sets
        // the on-screen order.
        binding.linearlayoutVerticalView.addView(imageView)
    }

    override fun addBitmapElement(element: PageElement, widthPercent: Float) {
        val context = context ?: return
        val url = element.url ?: return

        val windowManager: WindowManager = activity?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val width = size.x
        val height = size.y
        // The shorter screen side is used whatever the orientation; for 1080×2340 it is 1080, so
        // the QR code is built 810 px wide (three quarters).
        val screenHeight = if (width >= height) height else width
        val widthQRCode = (screenHeight * 3) / 4
        val qrcodeBitmap = QrCodeBitmap(widthQRCode, url)
        var result: Bitmap? = null
        // If bitmap generation throws, result stays null and an empty ImageView is still added to
        // the layout.
        try {
            result = qrcodeBitmap.toBitmap()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val imageView = ImageView(context)
        imageView.setImageBitmap(result)

        val displayMetrics = DisplayMetrics()
        (activity?.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .defaultDisplay.getMetrics(displayMetrics)
        val displayWidth = displayMetrics.widthPixels
        val left = when (element.leftPadding) {
            PaddingType.SMALL -> 40
            PaddingType.MEDIUM -> 80
            PaddingType.LARGE -> 120
            else -> 0
        }
        val right = when (element.rightPadding) {
            PaddingType.SMALL -> 40
            PaddingType.MEDIUM -> 80
            PaddingType.LARGE -> 120
            else -> 0
        }
        // Here the layout square comes only from the width fraction, with no padding subtracted;
        // e.g. 1080 × 0.8 gives 864×864, while the QR bitmap keeps its own 810 px width.
        val layoutW = displayWidth * widthPercent
        val layoutParams = ViewGroup.LayoutParams(layoutW.toInt(), layoutW.toInt())
        imageView.layoutParams = layoutParams
        imageView.setPadding(left, -60, right, 0)

        binding.linearlayoutVerticalView.addView(imageView)
    }

    override fun addTextElement(element: PageElement, widthPercent: Float) {
        val context = context ?: return

        val textView = TextView(context)

        val displayMetrics = DisplayMetrics()
        (activity?.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        val left = when (element.leftPadding) {
            PaddingType.SMALL -> 40
            PaddingType.MEDIUM -> 80
            PaddingType.LARGE -> 120
            else -> 0
        }
        val right = when (element.rightPadding) {
            PaddingType.SMALL -> 40
            PaddingType.MEDIUM -> 80
            PaddingType.LARGE -> 120
            else -> 0
        }
        val layoutW = width * widthPercent
        // Width is the fraction of the screen width and height wraps the rendered text.
        val layoutParams = ViewGroup.LayoutParams(layoutW.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        textView.layoutParams = layoutParams
        textView.setPadding(left, 0, right, 0)

        context?.let {
            // A new Markwon instance is built for every text element, with the core plugin plus a
            // theme tweak.
            val markwonBuilder = Markwon.builder(it)
            markwonBuilder.usePlugin(CorePlugin.create())
            markwonBuilder.usePlugin(object : AbstractMarkwonPlugin() {
                override fun configureTheme(builder: MarkwonTheme.Builder) {
                    // Headings get no break line under them.
                    builder.headingBreakHeight(0)
                }
            })
            val markwon = markwonBuilder.build()
            // Null text leaves the TextView empty, but it is still added below.
            element.text?.let { text -> markwon.setMarkdown(textView, text) }
        }

        // Unlike bindText, a null or unlisted alignment leaves the TextView's default alignment
        // rather than centering it.
        when (element.alignment) {
            Alignment.LEFT -> textView.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
            Alignment.CENTER -> textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
            Alignment.RIGHT -> textView.textAlignment = View.TEXT_ALIGNMENT_TEXT_END
            else -> {
                // no op
            }
        }
        // The colour is set after setMarkdown, so it applies to the rendered text as well.
        textView.setTextColor(ThemeColors.getInstance().pageAccentColor())

        binding.linearlayoutVerticalView.addView(textView)
    }

    /**
     * These three presenter callbacks are ignored: item, collection and section updates cause no
     * change to the layout already built.
     */
    override fun onItemsChanged(items: ArrayList<PageElement>) {

    }

    override fun onCollectionChanged(position: Int, collection: Collection) {

    }

    override fun onSections(atSections: List<Int>) {

    }



}
