/*
 * Shows the sign-out page: a localized title, a description that ends with the signed-in user's
 * email in bold, a sign-out button handled by SignOutClickListener, and a progress bar. In
 * onViewCreated a DeviceIdPresenter is built with this fragment as its navigator, and onRetry is
 * called on it at once. The navigator callbacks then map to page changes: openSeasons and
 * openPurchase hide and show the progress bar, openEpisodes applies theme colors, onUserChanged
 * renders the user, and openSearch asks the AccountTabListener to refresh.
 */
package app.account

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.product.listener.ProductPageCallback
import app.product.listener.ProductPageNavigator
import app.theme.ThemeColors
import app.util.LocalizedStrings
import com.bramedor.falconheavy.module.account.entity.User
import com.sky.news.androidtv.R
import databinding.SignOutPageBinding
import app.product.router.ProductPageRouter
import app.auth2.DeviceIdPresenter

internal class SignOutFragment : Fragment(), ProductPageNavigator {
    private var _binding: SignOutPageBinding? = null
    /**
     * Throws NullPointerException outside the span from onCreateView to onDestroyView, so every
     * callback that touches the view needs the view to exist.
     */
    val binding get() = _binding!!
    lateinit var presenter: ProductPageCallback

    /**
     * Assigned from outside the fragment; while it is null, openSearch does nothing.
     */
    var listener: AccountTabListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_signout_page, container, false).also {
            _binding = SignOutPageBinding.bind(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.setBackgroundColor(ThemeColors.getInstance().pageBackgroundColor)

        context?.let {
            // A new presenter is built and onRetry is called each time the view is created,
            // replacing any earlier presenter.
            presenter = DeviceIdPresenter(this, ProductPageRouter(it)).apply {
                this.onRetry()
            }
            // The button gets no click handler when no context is available.
            binding.signoutPageSignOutButton.setOnClickListener(
                SignOutClickListener(this)
            )
        }

        // The title and button texts are set whether or not a context was present.
        binding.textviewSignOutPageTitle.text =
            LocalizedStrings.get("tv.pairing.logout.title")
        binding.signoutPageSignOutButton.text =
            LocalizedStrings.get("tv.pairing.logout.button")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun openSearch() {
        listener?.refreshAccount()
    }

    override fun openWatchlist() {

    }

    override fun openEpisodes() {
        binding.run {
            root.setBackgroundColor(ThemeColors.getInstance().pageBackgroundColor)

            textviewSignOutPageTitle.setTextColor(ThemeColors.getInstance().pageAccentColor)
            textviewSignOutPageDescription.setTextColor(ThemeColors.getInstance().pageAccentColor)

            // The first state set that matches wins: focused text gets pageFeatureTextColorAlt,
            // and all other states get pageFeatureTextColor.
            val colors: ColorStateList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_focused),
                    intArrayOf(-android.R.attr.state_focused),
                ),
                intArrayOf(
                    ThemeColors.getInstance().pageFeatureTextColorAlt,
                    ThemeColors.getInstance().pageFeatureTextColor,
                )
            )

            // The unfocused and focused drawables never match the same state, so their order is
            // irrelevant; the focused background here comes from pageFeatureColorAlt.
            signoutPageSignOutButton.setBackground(StateListDrawable().apply {
                addState(
                    intArrayOf(-android.R.attr.state_focused),
                    GradientDrawable().apply {
                        setColor(ThemeColors.getInstance().pageMutedColor)
                        cornerRadius = 10f
                    },
                )

                addState(
                    intArrayOf(android.R.attr.state_focused),
                    GradientDrawable().apply {
                        setColor(ThemeColors.getInstance().pageFeatureColorAlt)
                        cornerRadius = 10f
                    },
                )
            })

            signoutPageSignOutButton.setTextColor(colors)
        }
    }

    override fun openSeasons() {
        // openSeasons and openPurchase form the hide/show pair for the progress bar; both need a
        // live binding.
        binding.progressBarPairing.visibility = View.GONE
    }

    override fun openPurchase() {
        binding.progressBarPairing.visibility = View.VISIBLE
    }

    override fun onDisconnect() {
    }

    override fun onUserChanged(user: User) {
        user.let {
            // The {0} placeholder is removed rather than filled, because the email is appended
            // separately so that it alone can be bold.
            val regularText = LocalizedStrings.get("tv.pairing.logout.subtitle")
                .replace("{0}", "")

            val boldText = "\n${it.email}"

            val spannable = SpannableStringBuilder()
                .append(regularText)
                .apply {
                    // The span starts where the regular text ends: if the subtitle leaves 12
                    // characters and the email has 10, the bold span covers 12 to 23, which is the
                    // newline plus the email. INCLUSIVE_EXCLUSIVE means text inserted at the start
                    // would also turn bold, but text added after the end would not.
                    val start = length
                    append(boldText)
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        start,
                        length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }

            binding.textviewSignOutPageDescription.text = spannable


        }
    }

    private companion object {
        const val DEFAULT_VALUE = 0
    }
}
