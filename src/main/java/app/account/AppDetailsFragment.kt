/*
 * Shows a read-only app-details screen: a version label, the device's Android ID, the stored
 * session token and a licences button wired to OpenSourceLicenceClickListener. The view binding is
 * created in onCreateView, filled in onViewCreated and cleared in onDestroyView, so every binding
 * access has to fall between those calls. onViewCreated also builds a DeviceIdPresenter with this
 * fragment as its navigator. Of the navigator callbacks only openEpisodes acts, recoloring every
 * label and the button from ThemeColors; the other callbacks have empty bodies.
 */
package app.account

import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.product.listener.ProductPageCallback
import app.product.listener.ProductPageNavigator
import app.theme.ThemeColors
import app.util.LocalizedStrings
import com.bramedor.falconheavy.application.App
import com.bramedor.falconheavy.module.account.entity.User
import com.sky.news.androidtv.R
import databinding.AppDetailsBinding
import app.product.router.ProductPageRouter
import app.auth2.DeviceIdPresenter

internal class AppDetailsFragment : Fragment(), ProductPageNavigator {
    private var _binding: AppDetailsBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, so callbacks
     * such as openEpisodes only work while the view exists.
     */
    private val binding get() = _binding!!
    private lateinit var presenter: ProductPageCallback

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_app_details, container, false).also {
            _binding = AppDetailsBinding.bind(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All setup, including the presenter, runs only when the fragment has a context; without
        // one the labels keep their inflated text and presenter stays uninitialized.
        context?.let {
            presenter = DeviceIdPresenter(this, ProductPageRouter(it))

            binding.textviewAppDetailsVersionTitle.text =
                LocalizedStrings.get("common.app-details.app-version.title")

            // The version text is a fixed literal set here, not read at runtime.
            binding.textviewAppDetailsVersionDescription.text = "3.2.7(2088)"

            binding.textviewAppDetailsUuidTitle.text =
                LocalizedStrings.get("common.app-details.device-id.title")
            // ANDROID_ID can come back null, in which case the fallback text is shown; whichever
            // value results is trimmed and written to logcat before it is displayed.
            context?.let { safeContext ->
                binding.textviewAppDetailsUuidDescription.text =
                    (Settings.Secure.getString(safeContext.contentResolver, Settings.Secure.ANDROID_ID) ?: "Invalid UUID")
                        .trim()
                        .also { info ->
                            Log.i("DeviceIdHelper", "Device ID is: $info")
                        }
            }

            binding.textviewAppDetailsSessionTitle.text =
                LocalizedStrings.get("common.app-details.session-id.title")

            // If App.appContext is null the whole chain yields null, sessionToken is null and the
            // TextView shows empty text; a missing key gives the empty default instead.
            val sharedPreferences: SharedPreferences? = App.appContext?.applicationContext?.getSharedPreferences("SHARED_PREFERENCES", Context.MODE_PRIVATE)

            val sessionToken : String? = sharedPreferences?.getString("PREFS_SESSION_TOKEN","")

            binding.textviewAppDetailsSessionDescription.text = sessionToken

            binding.buttonOpensourceLicence.text = "View Open Source Licenses"
            binding.buttonOpensourceLicence.setOnClickListener(
                OpenSourceLicenceClickListener(this)
            )
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding here stops it from holding
        // the destroyed view hierarchy.
        _binding = null
    }
    /**
     * Recolors the whole page from the current ThemeColors singleton; it needs a live binding and
     * can be called again to pick up new theme values.
     */
    override fun openEpisodes() {
        binding.run {
            root.setBackgroundColor(ThemeColors.getInstance().pageBackgroundColor)

            textviewAppDetailsVersionTitle.setTextColor(ThemeColors.getInstance().pageAccentColor)
            textviewAppDetailsVersionDescription.setTextColor(
                ThemeColors.getInstance().pageAccentColor
            )

            textviewAppDetailsUuidTitle.setTextColor(ThemeColors.getInstance().pageAccentColor)
            textviewAppDetailsUuidDescription.setTextColor(ThemeColors.getInstance().pageAccentColor)

            textviewAppDetailsSessionTitle.setTextColor(ThemeColors.getInstance().pageAccentColor)
            textviewAppDetailsSessionDescription.setTextColor(ThemeColors.getInstance().pageAccentColor)

            // The unfocused and focused state sets are mutually exclusive, so the addState order
            // does not change which background is drawn; both are rounded with a 10-pixel radius.
            buttonOpensourceLicence.setBackground(StateListDrawable().apply {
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
                        setColor(ThemeColors.getInstance().sideMenuFeatureColor)
                        cornerRadius = 10f
                    },
                )
            })
            // ColorStateList uses the first state set that matches: focused text gets
            // pageFeatureTextColorAlt, and anything else gets pageFeatureTextColor.
            buttonOpensourceLicence.setTextColor(ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_focused),
                    intArrayOf(-android.R.attr.state_focused),
                ), intArrayOf(
                    ThemeColors.getInstance().pageFeatureTextColorAlt,
                    ThemeColors.getInstance().pageFeatureTextColor,
                )
            ))
        }
    }

    override fun openSearch() {

    }

    override fun openSeasons() {

    }

    override fun openPurchase() {

    }

    override fun onDisconnect() {

    }

    override fun openWatchlist() {

    }

    override fun onUserChanged(user: User) {

    }

private companion object {
    const val DEFAULT_VALUE = 0
    }
}
