package app.account

import android.content.Intent
import android.view.View
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity

/**
 * The open source licences button of the account menu: opens the licences screen.
 */
class LicencesClickListener(private val fragment: AccountFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // requireContext throws when the fragment is not attached.
        fragment.startActivity(Intent(fragment.requireContext(), OssLicensesMenuActivity::class.java))
    }
}
