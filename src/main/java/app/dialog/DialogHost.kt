/*
 * Shows alert dialogs and age-rating speed-bump dialogs on the activity returned by getContext,
 * and restarts an activity by intent. An implementer only has to supply getContext. showDialog and
 * showAgeRatingDialog forward to showAlertDialog and showSpeedBump, and both of those do nothing
 * unless they run on the main thread with a BaseActivity context. DialogHostDefaults lets an
 * overriding class still reach these default bodies: it wraps the host in Defaults, which sends
 * getContext and the other overridable calls back to the host.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Looper
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.WindowManager
import base.BaseActivity
import app.navigation2.AppAlertDialog
import app.navigation2.SpeedBumpDialog
import app.util.LocalizedStrings
import app.theme.ThemeColors
import com.bramedor.falconheavy.module.splash.entity.AgeRating
import com.bramedor.falconheavy.tv.invitation.view.InvitationPageActivity

interface DialogHost {

    /**
     * The default bodies below, callable with an explicit host from classes that override them.
     */
    object DialogHostDefaults {
        /**
         * Restarts the runtime class of the given activity, using the host's context.
         */
        fun relaunchActivity(host: DialogHost, activity: Activity) = Defaults(host).relaunchActivity(activity)
        /**
         * Colours the drawable straight from DialogColors and never consults a host, so a host
         * override of setDialogBackground has no effect here.
         */
        fun setDefaultColor(d: GradientDrawable) = d.setColor(DialogColors.get())
        /**
         * Runs the default alert body, while getContext still resolves to the host.
         */
        fun showAlertDialog(host: DialogHost, title: String?, message: String?,
                            positive: Pair<String, DialogInterface.OnClickListener?>?,
                            negative: Pair<String, DialogInterface.OnClickListener?>?) =
            Defaults(host).showAlertDialog(title, message, positive, negative)
        /**
         * Runs the default speed-bump body; its setDialogBackground call reaches the host's
         * override through Defaults.
         */
        fun showSpeedBump(host: DialogHost, ageRating: AgeRating,
                          positive: Pair<String, DialogInterface.OnClickListener?>?,
                          negative: Pair<String, DialogInterface.OnClickListener?>?, htmlMessage: String) =
            Defaults(host).showSpeedBump(ageRating, positive, negative, htmlMessage)
    }

    /**
     * Forwards getContext, setDialogBackground, showDialog and openInvitationPage to the wrapped
     * host. The remaining members keep the interface defaults, so a wrapped call never re-enters
     * the host's own override of that same method.
     */
    private class Defaults(val host: DialogHost) : DialogHost {
        override fun getContext(): Context? = host.getContext()
        override fun setDialogBackground(d: GradientDrawable) = host.setDialogBackground(d)
        override fun showDialog(title: String?, description: String?, posButton: Pair<String, DialogInterface.OnClickListener?>?, negButtonText: String?) =
            host.showDialog(title, description, posButton, negButtonText)
        override fun openInvitationPage(activity: InvitationPageActivity) = host.openInvitationPage(activity)
    }

    /**
     * Every dialog and intent in this interface is built from this context; when it is null, both
     * dialog methods return without showing anything.
     */
    fun getContext(): Context?

    fun setDialogBackground(d: GradientDrawable) {
        d.setColor(DialogColors.get())
    }

    /**
     * Shows an alert with posButton as its positive button and no negative button.
     */
    fun showDialog(
        title: String?, description: String?,
        posButton: Pair<String, DialogInterface.OnClickListener?>?,
        negButtonText: String?
    ) {
        showAlertDialog(title, description, posButton, null)
    }

    /**
     * Delegates to showSpeedBump; an empty message there falls back to the localized body.
     */
    fun showAgeRatingDialog(
        ageRating: AgeRating,
        positive: Pair<String, DialogInterface.OnClickListener?>?,
        negative: Pair<String, DialogInterface.OnClickListener?>?,
        message: String
    ) {
        showSpeedBump(ageRating, positive, negative, message)
    }

    /**
     * The intent targets activity::class.java, so a new instance of the same activity class is
     * started from getContext; when the context is null, the ?. skips startActivity.
     */
    fun relaunchActivity(activity: Activity) {
        with(Intent(getContext(), activity::class.java)) {
            getContext()?.startActivity(this)
        }
    }

    /**
     * Starts a new instance of the invitation page's own class through relaunchActivity.
     */
    fun openInvitationPage(activity: InvitationPageActivity) {
        relaunchActivity(activity)
    }

    fun showAlertDialog(
        title: String?, message: String?,
        positive: Pair<String, DialogInterface.OnClickListener?>?,
        negative: Pair<String, DialogInterface.OnClickListener?>?
    ) {

        // Returns silently off the main thread; the caller gets no signal that nothing was shown.
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            return
        }

        val context = this.getContext()
        // Requires a BaseActivity that is not finishing; the check also smart-casts context for
        // the constructor below.
        if (context == null || context !is BaseActivity || context.isFinishing) {
            return
        }

        AppAlertDialog(context).apply {

            this.title = title
            this.message = message

            // Fills the dialog window with a black background.
            this.window?.setBackgroundDrawableResource(android.R.color.black)

            // A button is set only when both the pair and its listener are non-null; a pair with a
            // null listener has its text dropped.
            if (positive != null && positive.second != null) {
                positiveText = positive.first
                positiveListener = positive.second!!
            }
            if (negative != null && negative.second != null) {
                negativeText = negative.first
                negativeListener = negative.second!!
            }

        }.show()
    }

    fun showSpeedBump(
            ageRating: AgeRating,
            positive: Pair<String, DialogInterface.OnClickListener?>?,
            negative: Pair<String, DialogInterface.OnClickListener?>?,
            htmlMessage: String) {

        // Same main-thread guard as showAlertDialog: off the main thread it returns without a
        // dialog.
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            return
        }

        // Any context that is not a BaseActivity, or a null one, leaves nothing shown. Unlike
        // showAlertDialog, there is no isFinishing check here.
        val context = this.getContext() as? BaseActivity?
        if (context != null) {
            SpeedBumpDialog(context).apply {

                // The title is the localized title followed by ageRating's name in parentheses.
                title = LocalizedStrings.get("common.speed-bump.title") + " (" + ageRating.name + ")"
                // An empty htmlMessage falls back to the localized speed-bump body.
                if (htmlMessage.isNotEmpty()) {
                    message = htmlMessage
                } else {
                    message = LocalizedStrings.get("common.speed-bump.body")
                }

                // Same rule as the alert: a button needs both a non-null pair and a non-null
                // listener.
                if (positive != null && positive.second != null) {
                    positiveText = positive.first
                    positiveListener = positive.second!!
                }
                if (negative != null && negative.second != null) {
                    negativeText = negative.first
                    negativeListener = negative.second!!
                }

                val mColor = GradientDrawable()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    setDialogBackground(mColor)
                }

                // MATCH_PARENT both ways, so the dialog fills the screen and the blurred background
                // covers it all.
                window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

                // Downscale the screenshot and blur it to use as the dialog background
                val background = blurBackgroundBitmap(context)
                // Scales to 40% in each direction with filtering off, for example 1920x1032
                // becomes 768x413, since Math.round(412.8) is 413. This means the blur runs on
                // about a sixth of the pixels, and the radius spans more of the screen once the
                // result is stretched back.
                var scaledBitmap = Bitmap.createScaledBitmap(background, Math.round(background.width * 0.4f), Math.round(background.height * 0.4f), false)

                // Gives the blur an output bitmap of the same size and config as its input.
                val rsResult = Bitmap.createBitmap(scaledBitmap)

                val rs = RenderScript.create(context)

                // U8_4 means four 8-bit channels per pixel, the element type both allocations are
                // built for.
                val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
                val allIn = Allocation.createFromBitmap(rs, scaledBitmap)
                val allOut = Allocation.createFromBitmap(rs, rsResult)

                // The radius must lie within ScriptIntrinsicBlur's allowed range of above 0 up to
                // 25.
                script.setRadius(20f)
                script.setInput(allIn)
                // forEach writes the blurred pixels into allOut; copyTo then moves them into
                // rsResult's bitmap.
                script.forEach(allOut)
                allOut.copyTo(rsResult)

                scaledBitmap = rsResult
                // The blurred bitmap becomes the full-screen window background and is stretched to
                // the MATCH_PARENT size set above.
                val mDrawable = BitmapDrawable(context.getResources(), scaledBitmap)
                window?.setBackgroundDrawable(mDrawable)

            }.show()
        }

    }

    // Screenshot of the activity's window content below the status bar
    private fun blurBackgroundBitmap(activity: Activity) : Bitmap {

        // Enabling and building the drawing cache renders the whole window into one bitmap.
        val decorView = activity.getWindow().getDecorView()

        decorView.setDrawingCacheEnabled(true)
        decorView.buildDrawingCache()

        // The !! throws if the decor view produced no drawing cache.
        val bitmap: Bitmap = decorView.getDrawingCache()!!

        val frame = Rect()
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame)
        // frame.top is taken as the status-bar height, and rows above it are cut off.
        val statusBarHeight: Int = frame.top
        val width: Int = activity.getWindowManager().getDefaultDisplay().getWidth()
        val height: Int = activity.getWindowManager().getDefaultDisplay().getHeight()

        // For example, with frame.top 48 on a 1920x1080 display, rows 48 to 1079 are kept, giving
        // 1920x1032. createBitmap throws if the display size is larger than the cached bitmap.
        val bitmapRemoveStatusBar = Bitmap.createBitmap(bitmap, 0, statusBarHeight, width, height - statusBarHeight)
        decorView.destroyDrawingCache()

        return bitmapRemoveStatusBar
    }
}

/**
 * Lets callers write DialogHostDefaults without the DialogHost prefix.
 */
typealias DialogHostDefaults = DialogHost.DialogHostDefaults

/**
 * Background colour of the app's dialogs.
 */
object DialogColors {
    /**
     * Reads the theme colour on every call, so the value follows the current ThemeColors instance.
     */
    fun get(): Int = ThemeColors.getInstance().pagePrimaryColor()
}
