/*
 * Shows a read-only summary of a User passed in the fragment arguments under the key "USER", with
 * labels from LocalizedStrings and colors from ThemeColors. The binding is inflated in
 * onCreateView, filled in onViewCreated and cleared in onDestroyView, so every binding!! here
 * relies on running between those two callbacks. Each optional field hides its whole group when
 * null, while the name is always written. Without a valid user, labels and colors are still set
 * but value texts keep their layout defaults.
 */
package app.account

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.AccountDetailsBinding
import app.theme.ThemeColors
import app.util.LocalizedStrings
import com.bramedor.falconheavy.module.account.entity.GenderType
import com.bramedor.falconheavy.module.account.entity.User

class AccountDetailsFragment : Fragment() {

  /**
   * Non-null only while the fragment has a view; reset in onDestroyView so the fragment keeps no
   * reference to destroyed views.
   */
  private var binding: AccountDetailsBinding? = null
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // attachToRoot is false because the fragment manager adds the returned root to the container
    // itself.
    binding = AccountDetailsBinding.inflate(inflater, container, false)
    return binding!!.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  @SuppressLint("SetTextI18n")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    binding!!.root.setBackgroundColor(ThemeColors.instance.pageBackgroundColor())
    binding!!.title.text = LocalizedStrings.get("common.account-details.title")
    binding!!.emailTitle.text = LocalizedStrings.get("common.account-details.email.label")
    binding!!.nameTitle.text = LocalizedStrings.get("common.account-details.name.label")
    binding!!.postcodeTitle.text = LocalizedStrings.get("common.account-details.postcode.label")
    binding!!.genderTitle.text = LocalizedStrings.get("common.account-details.gender.label")
    binding!!.birthTitle.text = LocalizedStrings.get("common.account-details.yearOfBirth.label")
    binding!!.optedTitle.text = LocalizedStrings.get("common.account-details.marketing.label")

    // The safe cast yields null instead of throwing when the argument is absent or of another
    // type, which skips the whole let block.
    val user = arguments?.getSerializable("USER") as? User
    user?.let {
      if (user.email != null) {
        binding!!.emailText.text = user.email
      } else {
        binding!!.emailGroup.visibility = View.GONE
      }
      // Name has no group to hide; first and last name are always joined with a single space.
      binding!!.nameText.text = user.firstName + " " + user.lastName
      if (user.postCode != null) {
        binding!!.postcodeText.text = user.postCode
      } else {
        binding!!.postcodeGroup.visibility = View.GONE
      }
      if (user.gender != null) {
        // Only MALE and FEMALE have their own key; every other GenderType value falls through to
        // the "other" string.
        val genderString = LocalizedStrings.get(
          when {
            (user.gender == GenderType.MALE) -> "common.account-details.gender.value.male"
            (user.gender == GenderType.FEMALE) -> "common.account-details.gender.value.female"
            else -> "common.account-details.gender.value.other"
          }
        )
        binding!!.genderText.text = genderString
      } else {
        binding!!.genderGroup.visibility = View.GONE
      }
      if (user.yearOfBirth != null) {
        // Converted to Int before printing so the text shows a whole number only.
        binding!!.birthText.text = user.yearOfBirth!!.toInt().toString()
      } else {
        binding!!.birthGroup.visibility = View.GONE
      }
      if (user.marketingOptIn != null) {
        val marketingOptInString = LocalizedStrings.get(
          if (user.marketingOptIn as Boolean) "common.account-details.marketing.value.true"
          else "common.account-details.marketing.value.false"
        )
        binding!!.optedText.text = marketingOptInString
      } else {
        binding!!.marketingGroup.visibility = View.GONE
      }
    }

    // These run whether or not a user was found, and views in hidden groups are colored as well.
    binding!!.title.setTextColor(ThemeColors.instance.pageAccentColor())
    binding!!.emailTitle.setTextColor(ThemeColors.instance.pageAccentColor())
    binding!!.nameTitle.setTextColor(ThemeColors.instance.pageAccentColor())
    binding!!.postcodeTitle.setTextColor(ThemeColors.instance.pageAccentColor())
    binding!!.genderTitle.setTextColor(ThemeColors.instance.pageAccentColor())
    binding!!.birthTitle.setTextColor(ThemeColors.instance.pageAccentColor())
    binding!!.optedTitle.setTextColor(ThemeColors.instance.pageAccentColor())

    binding!!.emailText.setTextColor(ThemeColors.instance.pageAccentColor())
    binding!!.nameText.setTextColor(ThemeColors.instance.pageAccentColor())
    binding!!.postcodeText.setTextColor(ThemeColors.instance.pageAccentColor())
    binding!!.genderText.setTextColor(ThemeColors.instance.pageAccentColor())
    binding!!.birthText.setTextColor(ThemeColors.instance.pageAccentColor())
    binding!!.optedText.setTextColor(ThemeColors.instance.pageAccentColor())
  }

}
