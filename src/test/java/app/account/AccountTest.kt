/*
 * Drives the account tab inside a bare FragmentActivity against the fake API in AppTestSupport, on
 * a TV-sized Robolectric screen. openAccount starts signed out and stores the activity controller
 * in host, which later steps stop or watch being rebuilt. Each test switches the user or pairing
 * state on the fake API, then waits for the child screen in the account's container to change. It
 * checks the texts and button visibility each screen shows. settle runs after every test.
 */
package app.account

import android.app.Application
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.pairing.PairingFragment
import com.sky.news.androidtv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import support.AppTestSupport
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class AccountTest {
    @After
    fun settle() = AppTestSupport.settle()

    /**
     * A getter, so each use reads the application of the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as Application
    private val api get() = AppTestSupport.api
    /**
     * Set by openAccount. The pairing test compares its activity before and after to prove the
     * screen was rebuilt.
     */
    private lateinit var host: ActivityController<FragmentActivity>

    /** Loads the config and dictionary through the splash, then hosts the account tab as home's pager does. */
    private fun openAccount(): AccountFragment {
        // Clearing the API user makes the first account answers signed out, which the pairing test
        // depends on.
        api.setUser(null)
        AppTestSupport.startThroughSplash(app)
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val account = AccountFragment()
        // commitNow attaches the fragment at once, so its view exists before settle runs.
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, account).commitNow()
        AppTestSupport.settle() // its first (signed-out) answers have arrived, so none lands after a later one
        return account
    }

    /**
     * Whichever screen the account tab currently shows in its container: details, sign-out or
     * pairing.
     */
    private fun child(account: AccountFragment): Fragment? =
        account.childFragmentManager.findFragmentById(R.id.fragmentContainer)

    /**
     * requireView throws until the fragment has a view, which is why the waits check view != null
     * before reading text.
     */
    private fun text(f: Fragment, id: Int) = f.requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun signedInAccountShowsTheUsersDetails() {
        val account = openAccount()
        // The fake API now answers with the USER fixture, and refreshAccount asks again.
        api.setUser(com.google.gson.JsonParser.parseString(USER).asJsonObject)
        account.refreshAccount()
        AppTestSupport.waitFor { child(account) is AccountDetailsFragment && child(account)!!.view != null }
        val details = child(account)!!
        assertEquals("viewer@example.com", text(details, R.id.emailText))
        assertEquals("Sam Viewer", text(details, R.id.nameText))
        // The fixture's gender "other" is shown as "Other", yearOfBirth 1990 as "1990" and
        // marketingOptIn false as "No". Its null postCode hides the postcode group.
        assertEquals("Other", text(details, R.id.genderText))
        assertEquals("1990", text(details, R.id.birthText))
        assertEquals("Marketing emails", text(details, R.id.optedTitle))
        assertEquals("No", text(details, R.id.optedText))
        assertEquals(View.GONE, details.requireView().findViewById<View>(R.id.postcodeGroup).visibility)
        assertEquals(View.VISIBLE, account.binding!!.accountPageSignOutButton.visibility)
        assertEquals(View.GONE, account.binding!!.accountPageSignInButton.visibility)

        // A user answered once the host has saved its state (stopped) is taken without a crash
        host.pause().stop()
        // Asked again while stopped, the account still takes the user, as the id check shows.
        account.refreshAccount()
        AppTestSupport.settle()
        assertEquals("user-1", account.user!!.id)
    }

    @Test
    fun signOutClearsTheStoredUserAndShowsTheSignedOutMenu() {
        val account = openAccount()
        api.setUser(com.google.gson.JsonParser.parseString(USER).asJsonObject)
        account.refreshAccount()
        AppTestSupport.waitFor { child(account) is AccountDetailsFragment }
        val prefs = app.getSharedPreferences("SHARED_PREFERENCES", 0)
        // The stored user id is written so the test can prove sign-out removes it.
        prefs.edit().putString("PREFS_USER_ID", "user-1").commit()

        val button = account.binding!!.accountPageSignOutButton
        // The listener is called directly: gaining focus, not a click, is what opens the sign-out
        // screen.
        button.onFocusChangeListener.onFocusChange(button, true)
        AppTestSupport.waitFor { child(account) is SignOutFragment && child(account)!!.view != null }
        val signOut = child(account)!!
        // The description is filled in later with the user's email, so it is waited for
        // separately.
        AppTestSupport.waitFor { text(signOut, R.id.textviewSignOutPageDescription).contains("viewer@example.com") }
        signOut.requireView().findViewById<View>(R.id.signoutPageSignOutButton).performClick()

        // Confirming leaves the tab on the pairing screen, with the API user cleared, the stored
        // id removed and the buttons swapped.
        AppTestSupport.waitFor { child(account) is PairingFragment }
        assertNull(api.user())
        assertFalse(prefs.contains("PREFS_USER_ID"))
        assertEquals(View.VISIBLE, account.binding!!.accountPageSignInButton.visibility)
        assertEquals(View.GONE, account.binding!!.accountPageSignOutButton.visibility)
    }

    @Test
    fun pairingShowsACodeAndQrCodeAndCompletesOnceTheDeviceIsPaired() {
        val account = openAccount()
        // The code is fetched asynchronously, so the wait ends once the text is non-empty.
        AppTestSupport.waitFor { (child(account) as? PairingFragment)?.view?.findViewById<TextView>(R.id.code)?.text?.isNotEmpty() == true }
        val pairing = child(account)!!
        val code = text(pairing, R.id.code)
        // Compared lowercased because the screen's code may differ in case from the API's stored
        // ones.
        assertTrue(api.pairingCodes().contains(code.lowercase()))
        assertEquals("https://tv.example/activate", text(pairing, R.id.url))
        assertEquals("Create an account", text(pairing, R.id.title))
        // The QR image is built at 512 pixels wide.
        assertEquals(512, (pairing.requireView().findViewById<ImageView>(R.id.qrCode).drawable as BitmapDrawable).bitmap.width)

        // Kept so the rebuilt activity can be told apart from this one.
        val first = host.get()
        assertTrue(api.markPaired(code))
        // the pairing poll runs every 15 s; once the API knows the user the screen is built again, signed in
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        AppTestSupport.waitFor { // the user check on the same timer may show the details before the screen is built again
            val current = host.get().supportFragmentManager.fragments.filterIsInstance<AccountFragment>().firstOrNull()
            host.get() !== first && current != null && current.childFragmentManager.findFragmentById(R.id.fragmentContainer) is AccountDetailsFragment
        }
        // A different activity instance confirms the screen was built again rather than updated in
        // place.
        assertNotSame(first, host.get())
    }

    @Test
    fun aFailedPairingRequestIsMadeAgainAndThenShowsItsCode() {
        // No openAccount here: the pairing fragment is hosted on its own.
        AppTestSupport.startThroughSplash(app)
        // The fake API's Android TV device config, changed in place so the session request is
        // refused.
        val tv = api.data().getAsJsonObject("config").getAsJsonObject("device").getAsJsonObject("androidTv")
        tv.addProperty("enabled", false) // the session is refused, so the first request fails
        // Expiring sessions forces a new session request, which fails while the device is
        // disabled.
        api.expireSessions()
        val pairing = PairingFragment()
        try {
            Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
                .supportFragmentManager.beginTransaction().add(android.R.id.content, pairing).commitNow()
            AppTestSupport.settle()
        } finally {
            // Re-enabled in finally, so the retry can succeed and later tests see the normal
            // config.
            tv.addProperty("enabled", true)
        }
        // After the failed request no code is shown.
        assertEquals("", text(pairing, R.id.code))
        // Sixteen seconds passes the 15-second interval, so the request is made again and the code
        // appears.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        AppTestSupport.waitFor { text(pairing, R.id.code).isNotEmpty() }
    }

    companion object {
        /**
         * The fixture behind the details assertions: its id, names, gender, year, opt-in and null
         * postcode each map to a checked view.
         */
        const val USER = """{"id":"user-1","created":"2024-01-15T10:00:00Z","email":"viewer@example.com","emailVerified":true,
            "firstName":"Sam","lastName":"Viewer","postCode":null,"gender":"other","yearOfBirth":1990,"marketingOptIn":false}"""
    }
}
