package app.home

import android.os.Bundle
import app.util.AppConfigHelper
import base.BaseActivity
import com.bramedor.falconheavy.mobile.home.view.HomeFragment
import com.sky.news.androidtv.R

/**
 * The home screen that the splash hands over to.
 */
class HomeActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        if (!AppConfigHelper.isTvMode) {
            supportFragmentManager.beginTransaction().replace(R.id.home_container, HomeFragment()).commit()
        }
    }
}
