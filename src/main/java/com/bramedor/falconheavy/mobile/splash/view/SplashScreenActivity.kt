package com.bramedor.falconheavy.mobile.splash.view

import android.net.Uri
import android.os.Bundle
import com.sky.news.androidtv.R
import base.BaseActivity
import app.login.SignInView
import app.login.UriHandler
import app.splash.SplashPresenter
import app.navigation3.AppNavigator

class SplashScreenActivity : BaseActivity(), UriHandler {
    private var presenter: SignInView? = null

    override fun openUri(uri: Uri) {

    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun retry() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Presenter is built before the layout so it exists when start runs below.
        presenter = SplashPresenter(this, AppNavigator(this))

        setContentView(R.layout.activity_splashscreen)

        // start runs immediately after the layout is set, so the splash hands off during
        // onCreate.
        presenter?.start()
    }
}
