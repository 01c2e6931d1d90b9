/*
 * Shows a page with a QR code, a device id, and a title and description from the not-invited
 * localized strings. onCreate inflates the binding, applies theme colours, measures the screen
 * through the application context and builds a JSON text. That text holds the Android ID,
 * platform, model, SDK level, a fixed app version and the pixel resolution. showQrCode encodes the
 * text into a bitmap sized from the display, and the Android ID is read a second time to fill the
 * device id field. When this activity is destroyed, the activities below it in the task that share
 * its affinity are finished too.
 */
package com.bramedor.falconheavy.tv.invitation.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import base.BaseActivity
import com.bramedor.falconheavy.application.App
import databinding.ActivityInvitationPageBinding
import qrcode.QrCodeBitmap
import app.theme.ThemeColors
import app.util.AppConfigHelper
import app.util.LocalizedStrings

class InvitationPageActivity : BaseActivity() {

    lateinit var binding: ActivityInvitationPageBinding
    fun setDescription(description: String?) {
        binding.description.text = description
    }

    fun applyTheme() {
        binding.root.setBackgroundColor(ThemeColors.instance().pageBackgroundColor())
        binding.title.setTextColor(ThemeColors.instance().pagePrimaryColorAlt())
        binding.description.setTextColor(ThemeColors.instance().pagePrimaryColorAlt())
        // Reads the raw colour string c from the page theme section and falls back to black when
        // there is no theme; Color.parseColor throws on a string it cannot parse.
        binding.deviceId.setTextColor(
            Color.parseColor(
                ThemeColors.instance().theme?.sections?.page?.c ?: "#000000"
            )
        )
    }

    fun setDeviceId(deviceId: String) {
        binding.deviceId.text = deviceId
    }

    fun showQrCode(url: String?) {
        val display = (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val size = Point()
        display.getSize(size)
        // Uses the smaller screen edge so the code fits either orientation; for example, 1920x1080
        // gives an edge of 1080 and an 810-pixel QR code.
        val edgeSize = size.x.coerceAtMost(size.y)
        val QRSize = edgeSize * 3 / 4
        val qrCodeWriter = QrCodeBitmap(QRSize, url)
        var bitmap: Bitmap? = null

        // An encoding failure is only printed, and the image view then keeps whatever it showed
        // before.
        try {
            bitmap = qrCodeWriter.toBitmap()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (bitmap != null) {
            binding.qrCode.setImageBitmap(bitmap)
        }
    }

    fun setTitle(title: String?) {
        binding.title.text = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInvitationPageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // When this is null, the JSON uses the id UNKNOWN and the device id field is left unset.
        val context = App.context?.applicationContext

        applyTheme()

        // Screen Resolution
        val displayMetrics = DisplayMetrics()
        val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val screenWidth = displayMetrics.widthPixels
        // These pixel sizes go into the screenResolution fields of the JSON below.
        val screenHeight = displayMetrics.heightPixels

        // Generate QR Code
        val qrCodeData = if (context != null) {
            // Retrieve Android ID
            val deviceId = (Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                ?: "Invalid UUID").trim()
            Log.i("DeviceIdHelper", "Device ID is: $deviceId")
            """
            {
                "id": "$deviceId",
                "platform": "${AppConfigHelper.instance().deviceType}",
                "hardwareVersion": "${Build.MODEL}",
                "systemVersion": "${Build.VERSION.SDK_INT}",
                "appVersion": "3.2.7",
                "screenResolution": {
                    "width": $screenWidth,
                    "height": $screenHeight
                }
            }
        """.trimIndent()
        } else {
            """
            {
                "id": "UNKNOWN",
                "platform": "${AppConfigHelper.instance().deviceType}",
                "hardwareVersion": "${Build.MODEL}",
                "systemVersion": "${Build.VERSION.SDK_INT}",
                "appVersion": "3.2.7",
                "screenResolution": {
                    "width": $screenWidth,
                    "height": $screenHeight
                }
            }
        """.trimIndent()
        }

        // trimIndent removes the shared indentation, and the resulting JSON text is exactly what
        // the QR code encodes.
        showQrCode(qrCodeData) // Display QR Code

        setTitle(LocalizedStrings.getString("common.error.not-invited.title"))
        setDescription(LocalizedStrings.getString("common.error.not-invited.body"))

        // Display Device ID
        if (context != null) {
            // The same trim and fallback are used as in the JSON branch, so the id shown matches
            // the one encoded.
            val deviceId = (Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                ?: "Invalid UUID").trim()
            Log.i("DeviceIdHelper", "Device ID is: $deviceId")
            setDeviceId(deviceId)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // finishAffinity ends this activity and the activities below it in the current task that
        // share its affinity.
        finishAffinity()
    }


}
