package start

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.VideoView
import com.sky.news.androidtv.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import support.AppTestSupport
import java.io.File

/**
 * Starts the app as a user opens it: the content API stand-in first, then the activity that the device's
 * launcher opens, on a TV (LEANBACK_LAUNCHER) or with -Dstart.device=phone on a phone (LAUNCHER), following
 * each screen it opens. Where a screen plays the intro video, the video view reports that it has played to
 * its end, as the device's player would. Prints the texts each screen shows and writes a screenshot of each
 * to target/start/. Run with `mvn -q test -Dtest=StartApp` (not part of the test suite).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class StartApp {
    @Test
    fun start() {
        val phone = System.getProperty("start.device") == "phone"
        // Set before the application and any activity are created, so the screens use phone
        // resources.
        if (phone) RuntimeEnvironment.setQualifiers("w411dp-h891dp-port-xhdpi")
        val app = RuntimeEnvironment.getApplication() as Application
        println("Content API stand-in at ${AppTestSupport.api.url()}")
        var intent: Intent? = AppTestSupport.launcherIntent(app, if (phone) Intent.CATEGORY_LAUNCHER else Intent.CATEGORY_LEANBACK_LAUNCHER)
        var screen = 0
        // At most four screens, so a chain of screens that keeps starting others still ends.
        while (intent != null && screen < 4) {
            val activity = AppTestSupport.start(intent)
            // A timeout is not fatal: a screen may neither play a video nor start another.
            runCatching { AppTestSupport.waitFor(10) { introVideo(activity) != null || shadowOf(app).peekNextStartedActivity() != null } }
            // Screens are numbered from 1 in the screenshot names.
            screen++
            show(activity, File("target/start/screen$screen.png"))
            introVideo(activity)?.let {
                println("  intro video ${it.videoURIString}: played to its end")
                // Calls the completion listener directly, as the device's player would at the
                // video's end.
                it.onCompletionListener.onCompletion(null)
                runCatching { AppTestSupport.waitFor(10) { shadowOf(app).peekNextStartedActivity() != null } }
            }
            // nextStartedActivity consumes the intent; null ends the loop.
            intent = shadowOf(app).nextStartedActivity
        }
    }

    /** The screen's intro video, once the screen plays it. */
    private fun introVideo(activity: Activity) =
        activity.findViewById<VideoView>(R.id.videoView)?.let { shadowOf(it) }?.takeIf { it.onCompletionListener != null }

    private fun show(activity: Activity, png: File) {
        val root = activity.window.decorView
        println("Screen: ${activity.javaClass.name}")
        texts(root).forEach { println("  $it") }
        // Only the latest dialog, and only while it is still showing.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
            println("  Dialog:")
            texts(dialog.window!!.decorView).forEach { println("    $it") }
        }
        png.parentFile.mkdirs()
        // At least 1x1, since createBitmap rejects a zero width or height before layout.
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // PNG is lossless, so the quality 100 has no effect.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  screenshot: ${png.path}")
    }

    private fun texts(view: View): List<String> = when {
        // A hidden view skips its whole subtree.
        view.visibility != View.VISIBLE -> emptyList()
        // Blank texts and texts with no visible area on screen are left out.
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() && view.getGlobalVisibleRect(Rect()) })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
