package app.account

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.pairing.PairingFragment
import com.sky.news.androidtv.R

/**
 * Side-menu focus: the focused button's page is shown in the account page's container (sign in and
 * sign up pair the device, details, app details, sign out, privacy options).
 */
class FocusListener(private val fragment: AccountFragment) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val binding = fragment.binding ?: return
        // A destroyed view (no binding), a lost focus or a fragment no longer added leaves the
        // container unchanged.
        if (!hasFocus || !fragment.isAdded) return
        val args = Bundle()
        // Each branch fills args inside also, before the bundle is attached below. Any other view
        // returns without a transaction.
        val (tag, page) = when (v) {
            binding.accountPageSignInButton -> fragment.signInTag to PairingFragment().also {
                args.putString("STATE", "SIGNIN")
                args.putBoolean("POLLING", true)
            }
            binding.accountPageSignUpButton -> fragment.signUpTag to PairingFragment().also {
                args.putString("STATE", "SIGNUP")
                args.putBoolean("POLLING", true)
            }
            binding.accountPageDetailsButton -> fragment.accountTag to AccountDetailsFragment().also {
                // Hands over the account fragment's current user as it is at focus time.
                args.putSerializable("USER", fragment.user)
            }
            binding.accountPageAppDetailsButton -> fragment.appDetailsTag to AppDetailsFragment()
            binding.accountPageSignOutButton -> fragment.signOutTag to SignOutFragment().also {
                // The sign-out page reports back to the account fragment.
                it.listener = fragment
            }
            binding.accountPageConsentManagementButton -> fragment.consentTag to AccountPrivacyFragment()
            else -> return
        }
        // The page already shown for this button stays as it is.
        if (fragment.childFragmentManager.findFragmentByTag(tag) != null) return
        (page as Fragment).arguments = args
        // Runs only when no fragment with this tag exists, so refocusing the same button does not
        // rebuild its page.
        fragment.childFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, page, tag)
            .commit()
        fragment.showContainer()
    }
}
