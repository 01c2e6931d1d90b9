package com.bramedor.falconheavy.mobile.nomobile.view

import android.os.Bundle
import com.sky.news.androidtv.R
import base.BaseActivity as f_2

/**
 * Screen with only a fixed layout and no behaviour of its own.
 */
class NoMobileActivity : f_2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nomobile)
    }
}
