/*
 * Robolectric tests of the launch path, opening the app as the TV launcher does. The splash plays
 * an intro video, checks network and device, opens a session and loads config, dictionary and
 * lookup caches, then moves to home, the invitation page or a dialog. Several tests edit the live
 * JSON that AppTestSupport.api serves and undo the edit in finally, so later tests see the
 * original data. Robolectric's started-activity queue is popped on each read, so a null read shows
 * nothing else started.
 */
package app.splash

import android.app.Application
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.widget.ImageView
import app.home.HomeActivity
import app.invitation.ui.InvitationPageHost
import app.navigation2.AppAlertDialog
import app.util.AppConfigHelper
import app.util.CategoryCache
import app.util.CollectionTypeMapper
import app.util.LocalizedStrings
import com.bramedor.falconheavy.application.App
import com.bramedor.falconheavy.tv.invitation.view.InvitationPageActivity
import com.bramedor.falconheavy.tv.splash.view.SplashIntroVideoActivity
import com.google.gson.JsonPrimitive
import com.jakewharton.processphoenix.ProcessPhoenix
import com.sky.news.androidtv.R
import home.view.HomeFragment2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import sourcepoint.SourcePointNavigator
import support.AppTestSupport
import util.PersonTypeCache

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class SplashTest {
    @After
    fun settle() = AppTestSupport.settle()

    private val app get() = RuntimeEnvironment.getApplication() as Application

    /** Opens the app as the TV's launcher does. */
    private fun launch() = AppTestSupport.start(AppTestSupport.launcherIntent(app, Intent.CATEGORY_LEANBACK_LAUNCHER))

    @Test
    fun tvLauncherPlaysTheIntroVideoAndOpensHomeOnceItHasPlayed() {
        // The leanback launcher intent resolves to the intro-video splash.
        val splash = launch() as SplashIntroVideoActivity
        assertTrue(AppConfigHelper.isTvMode)
        // The VideoView shadow exposes the URI that was set and the completion listener that was
        // registered.
        val video = shadowOf(splash.binding.videoView)
        AppTestSupport.waitFor { video.videoURIString != null }
        assertEquals("https://media.example/intro/intro.mp4", video.videoURIString)
        AppTestSupport.settle()
        assertNull(shadowOf(app).nextStartedActivity) // everything is loaded, but the video still plays

        // Calling the captured completion listener with null plays the part of the video ending.
        video.onCompletionListener.onCompletion(null)
        var next: Intent? = null
        AppTestSupport.waitFor { next = shadowOf(app).nextStartedActivity; next != null }
        assertEquals(HomeActivity::class.java.name, next!!.component!!.className)
        assertEquals("optional", AppConfigHelper.currentConfig!!.registration!!.mode!!.name)
        assertEquals(3, CollectionTypeMapper.ageRatingsById!!.size) // two pages
        assertEquals(4, CategoryCache.categoriesById.size)
        assertEquals(3, CategoryCache.categoryTypesById.size)
        assertEquals(2, PersonTypeCache.personTypesById.size)
        // A loaded dictionary returns a translation instead of echoing the key back.
        assertTrue(LocalizedStrings["common.error.generic"] != "common.error.generic")

        // Built again from its saved state (a configuration change), the splash still shows its layout
        val again = Robolectric.buildActivity(SplashIntroVideoActivity::class.java).setup().recreate().get()
        // Being attached to a window shows the recreated activity inflated its layout again.
        assertTrue(again.binding.videoView.isAttachedToWindow)
    }

    @Test
    fun withoutANetworkTheIntroSplashShowsTheNoInternetDialogAndGoesNoFurther() {
        AppTestSupport.startThroughSplash(app) // an earlier launch keeps the dictionary
        // With no active network info the device counts as offline.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        launch()
        val dialog = ShadowDialog.getLatestDialog() as AppAlertDialog
        assertEquals("No internet connection", dialog.title)
        assertEquals("Check your connection and try again.", dialog.message)
        assertEquals("Ok", dialog.positiveText)
        AppTestSupport.settle()
        // No activity starts while the no-internet dialog is showing.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun deviceChecksAtTheSessionOpenTheirDialogWithTheDictionaryTexts() {
        AppTestSupport.startThroughSplash(app) // an earlier launch keeps the dictionary
        // A live reference into the served data, so edits change what the next session and config
        // requests return.
        val tv = AppTestSupport.api.data().getAsJsonObject("config").getAsJsonObject("device").getAsJsonObject("androidTv")
        // A deep copy, so the saved values are not affected by the edits made to tv.
        val saved = tv.deepCopy()
        fun dialogWhen(field: String, value: JsonPrimitive): AppAlertDialog {
            // The previous dialog is compared by identity, so the wait ends only when a new dialog
            // appears.
            val before = ShadowDialog.getLatestDialog()
            tv.add(field, value)
            // Expiring sessions makes the next launch open a new session and run the device checks
            // again.
            AppTestSupport.api.expireSessions()
            try {
                launch()
                AppTestSupport.waitFor { ShadowDialog.getLatestDialog() !== before }
            } finally {
                // Every original field is written back, including ones this call overwrote.
                saved.entrySet().forEach { (k, v) -> tv.add(k, v) }
            }
            AppTestSupport.settle()
            return ShadowDialog.getLatestDialog() as AppAlertDialog
        }
        assertEquals("This device is not supported.", dialogWhen("enabled", JsonPrimitive(false)).title)
        // versions compare number by number: SDK 35 is below 36, app 3.2.7 below 3.10 and 3.2.10
        assertEquals("Please update your device's system software.", dialogWhen("minimumSupportedSystemVersion", JsonPrimitive("36")).title)
        val required = dialogWhen("minimumSupportedAppVersion", JsonPrimitive("3.10"))
        // A required update offers no way to decline, so its negative button is null.
        assertEquals(listOf("Please update the app to continue.", "Update", null), listOf(required.title, required.positiveText, required.negativeText))
        val optional = dialogWhen("updatePromptFromAppVersion", JsonPrimitive("3.2.10"))
        // An optional prompt has the same title and Update button and adds "Not now".
        assertEquals(listOf("Please update the app to continue.", "Update", "Not now"), listOf(optional.title, optional.positiveText, optional.negativeText))
    }

    @Test
    fun anUninvitedDeviceGetsTheInvitationPageWithItsQrCode() {
        val registration = AppTestSupport.api.data().getAsJsonObject("config").getAsJsonObject("registration")
        // Invite-only mode sends an uninvited device to the invitation page instead of home.
        registration.addProperty("mode", "invite-only")
        var next: Intent? = null
        try {
            launch()
            AppTestSupport.waitFor { next = shadowOf(app).nextStartedActivity; next != null }
        } finally {
            registration.addProperty("mode", "optional")
        }
        assertEquals(InvitationPageActivity::class.java.name, next!!.component!!.className)
        AppTestSupport.settle()
        assertNull(shadowOf(app).nextStartedActivity) // one page, however many requests waited on the session
        val page = AppTestSupport.start(next!!)
        // A QR bitmap with non-zero width shows the code was drawn.
        val qr = page.findViewById<ImageView>(R.id.qrCode).drawable as BitmapDrawable
        assertTrue(qr.bitmap.width > 0)
        // The invitation and home dialog hosts show the caller's message
        listOf(InvitationPageHost(page), SourcePointNavigator(HomeFragment2(), page)).forEach {
            // Both hosts take a title, a message and two nullable arguments, and the check is on
            // the message they show.
            it.showDialog("Not invited", "Scan the code.", null, null)
            assertEquals("Scan the code.", (ShadowDialog.getLatestDialog() as AppAlertDialog).message)
        }
    }

    @Test
    fun appRestartsOnlyOnceTheReloadIntervalHasPassed() {
        AppTestSupport.startThroughSplash(app)
        val prefs = app.getSharedPreferences("SHARED_PREFERENCES", 0)
        val hour = 3_600_000L // appReload is PT1H in the stand-in's config

        // A launch half an hour ago is still within the reload interval, so coming to the
        // foreground does not restart the app.
        prefs.edit().putLong("PREFS_APP_LAUNCH_DATETIME", System.currentTimeMillis() - hour / 2).commit()
        (app as App).onAppForegrounded()
        assertNull(shadowOf(app).nextStartedActivity)

        // Two hours ago is past the interval, so coming to the foreground starts ProcessPhoenix's
        // restart activity.
        prefs.edit().putLong("PREFS_APP_LAUNCH_DATETIME", System.currentTimeMillis() - 2 * hour).commit()
        (app as App).onAppForegrounded()
        assertEquals(ProcessPhoenix::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
