package app.account

import android.content.Intent
import android.view.View
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity

/**
 * The licences button of the App Details page: opens the licences screen.
 */
internal class OpenSourceLicenceClickListener(private val fragment: AppDetailsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Opens the same screen as the account menu's licences button. requireContext throws when
        // detached.
        fragment.startActivity(Intent(fragment.requireContext(), OssLicensesMenuActivity::class.java))
    }
}
