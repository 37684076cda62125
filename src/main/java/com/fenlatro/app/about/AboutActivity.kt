/*
 * Shows the about screen from its layout and sends icon clicks to a ClickActionHandler. Each stop
 * logs a close event for the about screen, with a flag saying whether a back press caused it.
 */
package com.fenlatro.app.about

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.base.BaseActivity
import app.callbacks.ClickActionHandler
import com.fenlatro.app.R
import app.binding.ActivityAboutBinding
import app.events.logAppClose

class AboutActivity : BaseActivity() {
    private lateinit var binding: ActivityAboutBinding
    /**
     * Set by onBackPressed, then read and cleared in onStop, so only the stop that follows a back
     * press reports true.
     */
    private var backPressed = false

    override fun onBackPressed() {
        super.onBackPressed()
        backPressed = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_about)
        binding.lifecycleOwner = this
        binding.icon.setOnClickListener(ClickActionHandler(this,4))
    }

    override fun onStop() {
        super.onStop()
        logAppClose("about_us_screen",backPressed)
        backPressed = false
    }
    companion object {
        const val defaultCode = 0
    }
}
