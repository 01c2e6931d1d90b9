package app.account

import android.view.View
import androidx.fragment.app.Fragment
import com.sky.news.androidtv.R

/**
 * The Privacy Options button: shows the privacy settings page in the account page's container.
 */
class DisconnectClickListener(private val fragment: AccountFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val page: Fragment = AccountPrivacyFragment()
        // Uses the consent tag, which FocusListener also uses for this page, so focusing that
        // button later keeps this page.
        fragment.childFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, page, fragment.consentTag)
            .commit()
        fragment.showContainer()
    }
}
