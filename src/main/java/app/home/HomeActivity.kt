package app.home

import android.os.Bundle
import app.util.AppConfigHelper
import base.BaseActivity
import com.sky.news.androidtv.R
import home.view.HomeFragment2

/**
 * The home screen that the splash hands over to: on TV it hosts the top-menu home
 * (home.view.HomeFragment2).
 */
class HomeActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        if (savedInstanceState == null) {
            val home = if (AppConfigHelper.isTvMode) HomeFragment2() else null // mobile: the mobile HomeFragment
            home?.let { supportFragmentManager.beginTransaction().replace(R.id.home_container, it).commitNow() }
        }
    }
}
