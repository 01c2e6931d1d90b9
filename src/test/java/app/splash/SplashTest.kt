package app.splash

import android.app.Application
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import app.collection.handleError
import app.home.HomeActivity
import app.navigation3.AppNavigator
import app.util.AppConfigHelper
import app.util.CategoryCache
import app.util.CollectionTypeMapper
import app.util.LocalizedStrings
import com.bramedor.falconheavy.application.App
import com.bramedor.falconheavy.module.base.entity.ErrorData
import com.bramedor.falconheavy.module.base.entity.ErrorKey
import com.bramedor.falconheavy.tv.invitation.view.InvitationPageActivity
import com.bramedor.falconheavy.tv.splash.view.SplashScreenActivity
import com.jakewharton.processphoenix.ProcessPhoenix
import com.sky.news.androidtv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import app.navigation2.AppAlertDialog
import support.AppTestSupport
import util.PersonTypeCache

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class SplashTest {
    @After
    fun settle() = AppTestSupport.settle()

    private val app get() = RuntimeEnvironment.getApplication() as Application

    private fun launch(): SplashScreenActivity {
        AppTestSupport.api
        AppTestSupport.deviceFromQualifiers(app)
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.queryIntentActivities(main, 0).single().activityInfo.name
        assertEquals(SplashScreenActivity::class.java.name, launcher)
        return Robolectric.buildActivity(SplashScreenActivity::class.java, main).setup().get()
    }

    @Test
    fun splashLoadsEverythingFromTheApiThenOpensHome() {
        val splash = launch()
        assertNotNull(splash.findViewById(R.id.videoView))
        assertTrue(AppConfigHelper.isTvMode)

        var next: Intent? = null
        AppTestSupport.waitFor { next = shadowOf(app).nextStartedActivity; next != null }
        assertEquals(HomeActivity::class.java.name, next!!.component!!.className)
        assertEquals("optional", AppConfigHelper.currentConfig!!.registration!!.mode!!.name)
        assertEquals(3, CollectionTypeMapper.ageRatingsById!!.size) // two pages
        assertEquals(4, CategoryCache.categoriesById.size)
        assertEquals(3, CategoryCache.categoryTypesById.size)
        assertEquals(2, PersonTypeCache.personTypesById.size)
        assertTrue(LocalizedStrings["common.error.generic"] != "common.error.generic")
    }

    @Test
    fun errorsOpenTheirDialogAndNotInvitedOpensTheInvitationPageWithItsQrCode() {
        val splash = launch()
        AppTestSupport.waitFor { LocalizedStrings["common.error.device-unsupported"] != "common.error.device-unsupported" }
        handleError(ErrorData(ErrorKey.ERROR_DEVICE_UNSUPPORTED, "", ""), AppNavigator(splash))
        val dialog = ShadowDialog.getLatestDialog() as AppAlertDialog
        assertEquals(LocalizedStrings["common.error.device-unsupported"], dialog.title)

        handleError(ErrorData(ErrorKey.ERROR_REGISTRATION_NOT_INVITED, "", ""), AppNavigator(splash))
        val started = shadowOf(splash).nextStartedActivity
        assertEquals(InvitationPageActivity::class.java.name, started.component!!.className)
        val page = Robolectric.buildActivity(InvitationPageActivity::class.java, started).setup().get()
        val qr = page.findViewById<ImageView>(R.id.qrCode).drawable as BitmapDrawable
        assertTrue(qr.bitmap.width > 0)
    }

    @Test
    fun appRestartsOnlyOnceTheReloadIntervalHasPassed() {
        launch()
        AppTestSupport.waitFor { shadowOf(app).nextStartedActivity != null } // home
        val prefs = app.getSharedPreferences("SHARED_PREFERENCES", 0)
        val hour = 3_600_000L // appReload is PT1H in the stand-in's config

        prefs.edit().putLong("PREFS_APP_LAUNCH_DATETIME", System.currentTimeMillis() - hour / 2).commit()
        (app as App).onAppForegrounded()
        assertNull(shadowOf(app).nextStartedActivity)

        prefs.edit().putLong("PREFS_APP_LAUNCH_DATETIME", System.currentTimeMillis() - 2 * hour).commit()
        (app as App).onAppForegrounded()
        assertEquals(ProcessPhoenix::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
