/*
 * Shows the privacy settings page: it inflates its layout, paints the background with the theme's
 * page color, and fills the title and description from localized keys in the accent color. The
 * binding exists only between onCreateView and onDestroyView, and onViewCreated depends on
 * onCreateView having set it.
 */
package app.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.util.LocalizedStrings
import app.theme.ThemeColors
import com.sky.news.androidtv.R
import databinding.FragmentAccountPrivacySettingsBinding

class AccountPrivacyFragment : Fragment() {

    var binding: FragmentAccountPrivacySettingsBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.fragment_account_privacy_settings,
            container,
            false
        )

        // Kept in a field so onViewCreated can reach the views; cleared again in onDestroyView.
        binding = FragmentAccountPrivacySettingsBinding.bind(view)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Theme colors are applied every time the view is created, so a recreated view picks up
        // the current ThemeColors values.
        binding!!.accountPrivacySettingsLayout.setBackgroundColor(ThemeColors.instance.pageBackgroundColor())

        binding!!.textviewAccountPrivacySettingsTitle.setTextColor(ThemeColors.instance.pageAccentColor())
        binding!!.textviewAccountPrivacySettingsTitle.text = LocalizedStrings.get("common.settings.source-point.focus-preview.title")

        binding!!.textviewAccountPrivacySettingsDescription.setTextColor(ThemeColors.instance.pageAccentColor())
        binding!!.textviewAccountPrivacySettingsDescription.text = LocalizedStrings.get("common.settings.source-point.focus-preview.body")
    }
}
