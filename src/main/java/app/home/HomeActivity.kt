package app.home

import android.os.Bundle
import base.BaseActivity
import com.sky.news.androidtv.R

/**
 * The home screen that the splash hands over to.
 */
class HomeActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
    }
}
