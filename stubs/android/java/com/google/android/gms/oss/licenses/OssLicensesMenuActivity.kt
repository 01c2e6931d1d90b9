package com.google.android.gms.oss.licenses

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

/**
 * Stand-in for play-services-oss-licenses' OssLicensesMenuActivity (that package is not served
 * here): a screen titled with the licences heading; the real one lists the bundled libraries'
 * licences, which its build plugin collects.
 */
class OssLicensesMenuActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = "Open source licences" })
    }
}
