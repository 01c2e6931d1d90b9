package com.bramedor.falconheavy.tv.sourcepoint

import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import base.BaseActivity
import com.sky.news.androidtv.R

/**
 * Stand-in for the SourcePoint consent screen (the consent SDK is not served here): it shows the
 * consent notice and closes once the user accepts.
 */
class SourcePointActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is built in code, centred, with no layout file.
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(TextView(context).apply { id = R.id.consent_message; setText(R.string.consent_message) })
            // Accepting only closes the screen; no choice is recorded here.
            addView(Button(context).apply { id = R.id.consent_accept; setText(R.string.consent_accept); setOnClickListener { finish() } })
        })
    }
}
