/*
 * Shows a pairing screen: a code, a URL and a QR code of that URL, with texts that depend on a
 * sign-up, sign-in or choose state. onViewCreated builds a PairingPresenter with this fragment as
 * its view, reads the state from the arguments, passes it to navigateTo, and then fills in the
 * texts. The PairingView overrides update the views from outside calls. Every view access goes
 * through the nullable binding, which is cleared in onDestroyView, so a call that arrives after
 * the view is gone changes nothing.
 */
package app.pairing

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.FragmentPairingPageBinding
import app.theme.ThemeColors
import app.util.LocalizedStrings
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import navigator.PairingNavigator
import app.auth.PairingContract
import app.auth.AuthMode as PairingState
import pairing.contract.PairingView
import pairing.PairingPresenter

class PairingFragment : Fragment(), PairingView {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: FragmentPairingPageBinding? = null
    private var presenter: PairingContract? = null
    /**
     * Stays SIGNUP when there are no arguments or the stored value is unrecognised.
     */
    private var state: PairingState = PairingState.SIGNUP

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPairingPageBinding.inflate(inflater, container, false)
        // binding was assigned on the line above, so the !! cannot fail here.
        return binding?.root!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A fresh presenter is created each time the view is recreated.
        presenter = PairingPresenter(this, PairingNavigator(requireActivity()))

        arguments?.let {
            // The stored value is compared by equality with the SIGNIN and CHOOSE strings.
            // Anything else, including a missing key, maps to SIGNUP.
            state = when (it.getSerializable(ARG_STATE)) {
                SIGNIN -> PairingState.SIGNIN
                CHOOSE -> PairingState.CHOOSE
                else -> PairingState.SIGNUP
            }
        }

        // The presenter is told the state before any texts are set.
        presenter?.navigateTo(state)

        binding?.run {
            // CHOOSE gets a fixed, unlocalized title. Every other text below treats CHOOSE like
            // SIGNIN and uses the login keys.
            title.text =
                if (state == PairingState.SIGNUP) LocalizedStrings.get(PAIRING_REGISTER_TITLE)
                else if (state == PairingState.CHOOSE) "Choose how to sign in"
                else LocalizedStrings.get(PAIRING_LOGIN_TITLE)
            description.text = LocalizedStrings.get(
                if (state == PairingState.SIGNUP) PAIRING_REGISTER_SUBTITLE
                else PAIRING_LOGIN_SUBTITLE
            )
            instruction1.text = LocalizedStrings.get(
                if (state == PairingState.SIGNUP) PAIRING_REGISTER_INSTRUCTION_1
                else PAIRING_LOGIN_INSTRUCTION_1
            )
            instruction2.text = LocalizedStrings.get(
                if (state == PairingState.SIGNUP) PAIRING_REGISTER_INSTRUCTION_2
                else PAIRING_LOGIN_INSTRUCTION_2
            )
            or.text = LocalizedStrings.get(
                if (state == PairingState.SIGNUP) PAIRING_REGISTER_SEPARATOR
                else PAIRING_LOGIN_SEPARATOR
            )
        }
    }

    /**
     * Primary and fallback colours go to the headline texts, the URL and the code; the medium
     * colour goes to the separator and the instructions.
     */
    override fun applyTheme() {
        binding?.run {
            root.setBackgroundColor(ThemeColors.getInstance().pageBackgroundColor())
            title.setTextColor(ThemeColors.getInstance().pagePrimaryColorFallback())
            description.setTextColor(ThemeColors.getInstance().pagePrimaryColorFallback())
            or.setTextColor(ThemeColors.getInstance().mediumColor())
            instruction1?.setTextColor(ThemeColors.getInstance().mediumColor())
            url.setTextColor(ThemeColors.getInstance().pagePrimaryColorFallback())
            instruction2?.setTextColor(ThemeColors.getInstance().mediumColor())
            code.setTextColor(ThemeColors.getInstance().pagePrimaryColorFallback())
        }
    }

    /**
     * Makes the progress bar visible; animateInstructionsIn later fades it out and hides it.
     */
    override fun showProgressBar() {
        binding?.progressBarPairing?.apply {
            visibility = View.VISIBLE
        }
    }

    /**
     * Two 200 ms fades run one after the other, about 400 ms in total: first the progress bar
     * fades out, then the instructions fade in.
     */
    override fun animateInstructionsIn() {
        val animatorListenerAdapter: Animator.AnimatorListener =
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                // binding is read when the fade ends. If the view was destroyed during the fade,
                // nothing changes.
                override fun onAnimationEnd(animation: Animator) {
                    binding.let {
                        it?.progressBarPairing?.visibility = View.GONE

                        it?.pairingInstructionsContainer?.apply {
                            // Alpha is reset to 0 before the container is made visible, so it does
                            // not flash at full opacity.
                            alpha = 0f
                            visibility = View.VISIBLE
                            ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
                                .setDuration(200)
                                .start()
                        }
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            }

        // Without a progress bar, no animation runs and the instructions container is never shown
        // by this method.
        binding?.progressBarPairing?.let {
            ObjectAnimator.ofFloat(it, "alpha", 1f, 0f)
                .setDuration(200)
                .apply { addListener(animatorListenerAdapter) }
                .start()
        }
    }

    override fun setPairingCode(code: String?) {
        // A null code clears the text.
        binding?.code?.text = code
    }

    override fun setPairingUrl(url: String?) {
        binding?.url?.text = url
    }

    /**
     * Encodes the URL as a 512x512 QR matrix with default hints and copies it cell by cell into an
     * RGB_565 bitmap. That is 262,144 setPixel calls, with true cells drawn black and false cells
     * white.
     */
    override fun showQrCode(url: String?) {
        val matrix = QRCodeWriter().encode(
            url,
            BarcodeFormat.QR_CODE,
            512,
            512,
            null
        )
        val bmp = Bitmap.createBitmap(512, 512, Bitmap.Config.RGB_565)
        for (x in 0 until 512) {
            for (y in 0 until 512) {
                bmp.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
            }
        }
        binding?.qrCode?.setImageBitmap(bmp)
    }

    /**
     * ARG_STATE is the argument key, SIGNIN and CHOOSE are its recognised values, and the other
     * constants are LocalizedStrings keys.
     */
    companion object {
        private const val ARG_STATE = "STATE"
        private const val SIGNIN = "SIGNIN"
        private const val CHOOSE = "CHOOSE"
        private const val PAIRING_REGISTER_TITLE = "tv.pairing.register.title"
        private const val PAIRING_LOGIN_TITLE = "tv.pairing.login.title"
        private const val PAIRING_REGISTER_SUBTITLE = "tv.pairing.register.subtitle"
        private const val PAIRING_LOGIN_SUBTITLE = "tv.pairing.login.subtitle"
        private const val PAIRING_REGISTER_INSTRUCTION_1 = "tv.pairing.register.instruction-1"
        private const val PAIRING_LOGIN_INSTRUCTION_1 = "tv.pairing.login.instruction-1"
        private const val PAIRING_REGISTER_INSTRUCTION_2 = "tv.pairing.register.instruction-2"
        private const val PAIRING_LOGIN_INSTRUCTION_2 = "tv.pairing.login.instruction-2"
        private const val PAIRING_REGISTER_SEPARATOR = "tv.pairing.register.separator"
        private const val PAIRING_LOGIN_SEPARATOR = "tv.pairing.login.separator"
    }
}
