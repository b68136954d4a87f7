package com.sylerix.watch.ui.setup

import android.content.Intent
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.findNavController
import app.ui.base.BaseActivity
import com.sylerix.watch.R
import com.sylerix.watch.ui.setup.step.SetupStepHostFragment

/**
 * Back navigation reaches into SetupStepHostFragment's public binding to move its pager, so that
 * fragment's view must exist whenever it is the current destination.
 */
class SetupActivity : BaseActivity() {

    /** Where setup was started: from login (register the parent account) or from the device list. */
    enum class StartedFrom { Login, DeviceList }

    var setupMode = StartedFrom.Login

    override fun shouldConfirmExit(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent?.extras?.let { extras ->
            val launchSourceType = extras.getInt("STARTED_FROM")

            // A missing STARTED_FROM key reads as 0, the first StartedFrom constant; any stored
            // value must be a valid ordinal of that enum.
            setupMode = StartedFrom.values()[launchSourceType]
        }

        val rootView = layoutInflater.inflate(R.layout.activity_setup, null, false)
            ?: throw NullPointerException("rootView")
        setContentView(rootView as ConstraintLayout)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 18392) {
            // Pass the result of this request on to the caller and close the setup
            setResult(resultCode)
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // The nav host's child fragment manager holds the destinations; the last one is taken as
        // the visible one, and none found falls through to finish().
        val currentFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_setup)
            ?.childFragmentManager?.fragments?.lastOrNull()

        if (currentFragment is SetupStepHostFragment) {
            val viewPager = currentFragment.binding.viewPager

            if (viewPager.currentItem > 0) {
                viewPager.setCurrentItem(viewPager.currentItem - 1)
            } else {
                // On the first page, back leaves the step host for the previous destination
                // instead of closing setup.
                viewPager.findNavController().popBackStack()
            }
        } else {
            // List screens land here, including when their adapters report a null selection, so
            // back from them closes the whole setup.
            finish()
        }
    }

}
