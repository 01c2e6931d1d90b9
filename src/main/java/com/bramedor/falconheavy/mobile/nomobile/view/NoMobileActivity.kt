/*
 * Shows a fixed layout and nothing else; it holds no state and reads no intent extras.
 */
package com.bramedor.falconheavy.mobile.nomobile.view

import android.os.Bundle
import com.sky.news.androidtv.R
import base.BaseActivity

class NoMobileActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nomobile)
    }
}
