/*
 * Builds the account side menu of a TV app and swaps child screens in a shared container according
 * to whether a user is signed in. The view binding is created in onCreateView and cleared in
 * onDestroyView, and each callback that uses binding!! relies on being called between those two
 * points. onViewCreated sets labels and listeners and creates a DeviceIdPresenter with this
 * fragment as its navigator. onUserChanged and openWatchlist then each toggle the button set and
 * replace the container's child fragment. showContainer follows each replace, hiding the container
 * and revealing it 200 ms later through ShowContainerRunnable.
 */
package app.account

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import app.util.LocalizedStrings
import app.theme.ThemeColors
import app.product.listener.ProductPageCallback
import app.product.listener.ProductPageNavigator
import app.pairing.PairingFragment
import home.view.HomeTabs
import app.auth2.DeviceIdPresenter
import app.product.router.ProductPageRouter
import com.bramedor.falconheavy.module.account.entity.User
import com.google.android.material.tabs.TabLayout
import com.sky.news.androidtv.R
import databinding.FragmentAccountMenuBinding
import io.sentry.Sentry

class AccountFragment() : Fragment(), ProductPageNavigator, AccountTabListener {

    companion object {
        const val NO_FLAGS = 0
    }
    /**
     * Set in onCreateView and set back to null in onDestroyView, so it is non-null only while the
     * fragment's view exists.
     */
    var binding: FragmentAccountMenuBinding? = null
    /**
     * Created only in onViewCreated and only when a context is present; before that,
     * refreshAccount's safe call makes it a no-op.
     */
    var presenter: ProductPageCallback? = null
    /**
     * Holds the last user passed to onUserChanged, kept even when the fragment is not added.
     */
    var user: User? = null

    /**
     * Tags given to replace so child fragments can be looked up later; of these, accountTag and
     * signUpTag are the ones used in this class.
     */
    val signInTag = "TAG_FRAGMENT_SIGNIN"
    val signUpTag = "TAG_FRAGMENT_SIGNUP"
    val accountTag = "TAG_FRAGMENT_ACCOUNT"
    val appDetailsTag = "TAG_FRAGMENT_APP_DETAILS"
    val signOutTag = "TAG_FRAGMENT_SIGNOUT"
    val consentTag = "TAG_FRAGMENT_CONSENT"


    /**
     * Each call builds a new StateListDrawable, so no two buttons share a drawable instance.
     * Unfocused, the button has a transparent rounded background; focused, it fills with the
     * theme's sideMenuFeatureColor using the same 10f corner radius.
     */
    fun styleButton(settingButton: AppCompatButton) {
        //添加焦点效果
        val stateListDrawable = StateListDrawable()
        val shapeUnFocused = GradientDrawable()
        shapeUnFocused.setColor(Color.TRANSPARENT)
        shapeUnFocused.cornerRadius = 10f
        stateListDrawable.addState(
            intArrayOf(-android.R.attr.state_focused),
            shapeUnFocused
        )
        val shapeFocused = GradientDrawable()
        shapeFocused.setColor(ThemeColors.instance.sideMenuFeatureColor())
        shapeFocused.cornerRadius = 10f
        stateListDrawable.addState(
            intArrayOf(android.R.attr.state_focused),
            shapeFocused
        )
        settingButton.background = stateListDrawable
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment host attaches the returned view itself.
        val r = inflater.inflate(R.layout.fragment_account_menu, container, false)

        binding = FragmentAccountMenuBinding.bind(r)


        return r
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // From here until onCreateView runs again, any binding!! in the callbacks below throws.
        binding = null
    }

    override fun openEpisodes() {

        // Color.parseColor throws IllegalArgumentException on a malformed string; a missing theme
        // section falls back to "#000000".
        val sideMenuBackgroundColor = Color.parseColor(
            ThemeColors.instance.theme?.sections?.sideMenu?.background
                ?: "#000000"
        )
        binding!!.accountPageSideMenu.setBackgroundColor(sideMenuBackgroundColor)

        // ColorStateList uses the first state set that matches, so a focused button gets
        // featureText and any other button gets the sideMenu a color.
        val colorStates = arrayOf(
            intArrayOf(android.R.attr.state_focused),
            intArrayOf(-android.R.attr.state_focused)
        )
        val colors = intArrayOf(
            Color.parseColor(
                ThemeColors.instance.theme?.sections?.sideMenu?.featureText
                    ?: "#000000"
            ),

            Color.parseColor(
                ThemeColors.instance.theme?.sections?.sideMenu?.a
                    ?: "#000000"
            )
        )

        val colorStateList = ColorStateList(colorStates, colors)

        binding!!.accountPageSignInButton?.setTextColor(colorStateList)
        binding!!.accountPageSignUpButton?.setTextColor(colorStateList)
        binding!!.accountPageDetailsButton?.setTextColor(colorStateList)
        binding!!.accountPageAppDetailsButton.setTextColor(colorStateList)
        binding!!.accountPageSignOutButton.setTextColor(colorStateList)
        binding!!.accountPageConsentManagementButton.setTextColor(colorStateList)
        binding!!.accountPageOpensourceLicenceButton.setTextColor(colorStateList)

        // Paired with the text colors above: a focused button shows the feature background, while
        // an unfocused one shows only its text on the side-menu color.
        styleButton(binding!!.accountPageSignInButton)
        styleButton(binding!!.accountPageSignUpButton)
        styleButton(binding!!.accountPageDetailsButton)
        styleButton(binding!!.accountPageAppDetailsButton)
        styleButton(binding!!.accountPageSignOutButton)
        styleButton(binding!!.accountPageConsentManagementButton)
        styleButton(binding!!.accountPageOpensourceLicenceButton)
    }

    override fun openSeasons() {
        //do nothing
    }

    override fun openPurchase() {
        //do nothing
    }

    override fun selectTab() {
        // Does nothing unless hosted inside HomeTabs and a tab exists at its tabOffset.
        val homeFragment = parentFragment as? HomeTabs ?: return
        val t: TabLayout.Tab = homeFragment.tabLayout.getTabAt(homeFragment.tabOffset)
            ?: return
        t.select()
    }

    /**
     * Does the same HomeTabs lookup as selectTab and likewise calls select on the tab at
     * tabOffset.
     */
    override fun deselectTab() {
        val homeFragment = parentFragment as? HomeTabs ?: return
        val t: TabLayout.Tab = homeFragment.tabLayout.getTabAt(homeFragment.tabOffset) ?: return
        t.select()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {

        // If the fragment has no context, none of this setup runs, and the presenter, labels and
        // listeners stay unset.
        context?.let {
            // The router is bound to the current context; onRetry is called at once here and again
            // from refreshAccount.
            presenter = DeviceIdPresenter(this, ProductPageRouter(it))
            presenter?.onRetry()

            // Only on first creation: after a recreation the fragment manager restores the child
            // itself, and adding again would put a second fragment in the container.
            if (savedInstanceState == null) {
                childFragmentManager.beginTransaction()
                    .add(R.id.fragmentContainer, Fragment())
                    .commit()
            }

            binding!!.accountPageSignInButton.text = LocalizedStrings.get("tv.pairing.login.title")
            binding!!.accountPageSignUpButton.text = LocalizedStrings.get("tv.pairing.register.title")
            binding!!.accountPageDetailsButton.text = LocalizedStrings.get("common.account-details.title")
            binding!!.accountPageAppDetailsButton.text = "App Details"
            binding!!.accountPageSignOutButton.text = LocalizedStrings.get("tv.pairing.logout.title")
            binding!!.accountPageConsentManagementButton.text = "Privacy Options"
            binding!!.accountPageOpensourceLicenceButton.text = "Open source licences"

            // Only the licence button gets a click listener here; the consent button receives one
            // later in onDisconnect.
            binding!!.accountPageOpensourceLicenceButton.setOnClickListener(LicencesClickListener(this))

            // One FocusListener instance is shared by six buttons; the licence button is not given
            // it.
            val focusListener = FocusListener(this)

            binding!!.accountPageSignInButton.onFocusChangeListener = focusListener
            binding!!.accountPageSignUpButton.onFocusChangeListener = focusListener
            binding!!.accountPageDetailsButton.onFocusChangeListener = focusListener
            binding!!.accountPageAppDetailsButton.onFocusChangeListener = focusListener
            binding!!.accountPageSignOutButton.onFocusChangeListener = focusListener
            binding!!.accountPageConsentManagementButton.onFocusChangeListener = focusListener
        }
    }

    override fun refreshAccount() {
        // Entry point from AccountTabListener; does nothing if onViewCreated has not created the
        // presenter.
        presenter?.onRetry()
    }

    override fun onUserChanged(user: User) {
        // Stored before the isAdded check, so the value survives even when the UI update below is
        // skipped.
        this.user = user

        if (isAdded) {
            // Signed-in layout: details and sign-out are shown, sign-in and sign-up are hidden;
            // openWatchlist applies the inverse.
            binding!!.let {
                it.accountPageDetailsButton.visibility = View.VISIBLE
                it.accountPageSignOutButton.visibility = View.VISIBLE
                it.accountPageSignUpButton.visibility = View.GONE
                it.accountPageSignInButton.visibility = View.GONE
            }
            this.user?.let {
                val tag = accountTag
                val fragment: Fragment = AccountDetailsFragment()
                val args = Bundle()
                // putSerializable requires User to be Serializable; AccountDetailsFragment
                // receives it under the key "USER".
                args.putSerializable("USER", it)
                fragment.arguments = args
                // As in openWatchlist, a commit after state has been saved is reported instead of
                // crashing.
                try {
                    // replace removes whatever occupies fragmentContainer, whether the placeholder
                    // or a PairingFragment, before adding the details screen.
                    val fragmentTransaction = childFragmentManager.beginTransaction()
                    fragmentTransaction.replace(
                        R.id.fragmentContainer,
                        fragment,
                        tag
                    ).commit()

                    // commit() runs asynchronously, so hiding the container briefly covers the
                    // moment when the new child is attached.
                    showContainer()
                } catch (ex: IllegalStateException) {
                    Sentry.captureException(ex)
                }
            }
        }
    }

    override fun onDisconnect() {
        // Reveals the consent button and gives it a DisconnectClickListener; no code in this class
        // hides that button again.
        binding!!.let {
            it.accountPageConsentManagementButton.visibility = View.VISIBLE
            it.accountPageConsentManagementButton.setOnClickListener(DisconnectClickListener(this))
        }
    }

    override fun openWatchlist() {
        // Assigned only inside the isAdded branch, which is also the only place it is read.
        lateinit var tag: String
        var fragment: Fragment? = null

        if (isAdded) {
            // Signed-out layout, the inverse of onUserChanged: sign-up and sign-in are shown,
            // details and sign-out are hidden.
            binding!!.let {
                it.accountPageSignUpButton.visibility = View.VISIBLE
                it.accountPageSignInButton.visibility = View.VISIBLE
                it.accountPageDetailsButton.visibility = View.GONE
                it.accountPageSignOutButton.visibility = View.GONE
            }

            tag = signUpTag
            fragment = PairingFragment()
            val args = Bundle()
            // The pairing screen opens in the "SIGNUP" state with POLLING set to true.
            args.putString("STATE", "SIGNUP")
            args.putBoolean("POLLING", true)
            fragment.arguments = args
            try {
                val fragmentTransaction = childFragmentManager.beginTransaction()
                fragmentTransaction.replace(
                    R.id.fragmentContainer,
                    fragment,
                    tag
                ).commit()

                showContainer()
            } catch (ex: IllegalStateException) {
                Sentry.captureException(ex)
            }
        }
    }

    override fun openSearch() {
        //do nothing
    }

    fun showContainer() {
        val overlay = binding!!.fragmentContainer
        // INVISIBLE keeps the container's layout space, unlike GONE, so the surrounding buttons do
        // not shift while it is hidden.
        overlay.visibility = View.INVISIBLE

        val delayMS: Long = 200
        // The no-argument Handler binds to the calling thread's Looper, so showContainer must run
        // on a Looper thread such as the main thread. Each call posts its own runnable, so two
        // quick calls reveal the container twice.
        Handler().postDelayed(
            ShowContainerRunnable(
                this,
                overlay
            ), delayMS
        )
    }
}
