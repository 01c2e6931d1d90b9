/*
 * Plays an intro video on a splash screen after first checking for a network connection, then
 * hands control on when the video finishes. On first creation, a SplashPresenter built with this
 * activity and a router is started when a network is connected. Without a connection, the
 * presenter's router shows a dialog instead. openUri plays the given URI in the layout's video
 * view and attaches an IntroCompletionListener for the end of playback. The activity's pause and
 * resume are mirrored onto the video view.
 */
package com.bramedor.falconheavy.tv.splash.view

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import base.BaseActivity
import com.sky.news.androidtv.R
import databinding.SplashBinding
import app.util.LocalizedStrings
import app.login.SignInView
import app.login.UriHandler
import app.splash.SplashPresenter
import app.navigation3.AppNavigator as SplashRouter
import splash.DismissAction
import splash.IntroCompletionListener

@Suppress("MagicNumber")
class SplashIntroVideoActivity : BaseActivity(), UriHandler {

    var presenter: SignInView? = null
    lateinit var binding: SplashBinding

    override fun showLoading() {
        // Not used on this screen.
    }

    override fun hideLoading() {
        // Not used on this screen.
    }

    override fun retry() {
        // Not used on this screen.
    }

    /**
     * Starts the given URI in the bound video view right away and takes focus for it; the
     * completion listener gets this activity, so the end of playback is handled by
     * IntroCompletionListener rather than here.
     */
    override fun openUri(uri: Uri) {
        binding.videoView.apply {
            setVideoURI(uri)
            requestFocus()
            start()
        }
        binding.videoView.setOnCompletionListener(
            IntroCompletionListener(this)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A restored instance skips both the connectivity check and presenter creation, so
        // presenter stays null after recreation and nothing is started again.
        if (savedInstanceState == null) {
            val connectivityManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
            // A missing active network and one that exists but is not connected both count as
            // offline.
            val isConnected: Boolean = activeNetwork?.isConnected == true

            presenter = SplashPresenter(this, SplashRouter(this))
            // With a connection the presenter's start() drives the next step. Without one, a
            // dialog with a single "Ok" DismissAction is shown instead.
            if (isConnected) {
                presenter?.start()
            } else {
                val header = LocalizedStrings.localize(
                    "common.error.no.internet.connection.header",
                    getString(R.string.common_error_no_internet_connection_header)
                )
                val body = LocalizedStrings.localize(
                    "common.error.no.internet.connection.body",
                    getString(R.string.common_error_no_internet_connection_body)
                )
                presenter?.router?.showDialog(header, body, Pair("Ok", DismissAction()), null)
            }
        }
        // version and env label for UAT, Dev
        val environmentValues = arrayListOf("dev", "uat")
        val isDebug = environmentValues.contains("prod")
        if (isDebug) {
            with(binding) {
                versionText.visibility = View.VISIBLE
                versionText.text = "version: 3.2.7(2088) env: prod"
            }
        }
    }

    /**
     * Pausing and resuming the activity pauses and restarts the intro video, so it does not keep
     * playing while the screen is hidden.
     */
    override fun onPause() {
        super.onPause()
        binding.videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.videoView.start()
    }

    companion object {
        internal const val NO_FLAGS = 0
    }
}
