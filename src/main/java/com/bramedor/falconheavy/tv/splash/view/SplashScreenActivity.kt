package com.bramedor.falconheavy.tv.splash.view

import android.net.Uri
import android.os.Bundle
import base.BaseActivity
import databinding.SplashBinding
import app.login.SignInView
import app.login.UriHandler
import app.splash.SplashPresenter
import app.navigation3.AppNavigator as SplashRouter

@Suppress("MagicNumber")
class SplashScreenActivity : BaseActivity(), UriHandler {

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
     * The uri is ignored; any open request just moves forward through the presenter.
     */
    override fun openUri(uri: Uri) {
        presenter?.goForward()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The presenter must exist before start() below, because presenter?.start() does nothing
        // while it is null.
        presenter = SplashPresenter(this, SplashRouter(this))

        presenter?.start()
    }

    override fun onPause() {
        super.onPause()
        binding.videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.videoView.start()
    }
}
