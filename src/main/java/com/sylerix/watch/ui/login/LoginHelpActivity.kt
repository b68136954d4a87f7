/*
 * Shows the help fragment as a standalone screen that can be reached before login.
 */
package com.sylerix.watch.ui.login

import android.os.Bundle
import app.ui.base.BaseActivity
import com.sylerix.watch.ui.generalsettings.subpages.FragmentHelp

/** Help from the login screen: the app's help page (FragmentHelp), whose back arrow closes it. */
class LoginHelpActivity : BaseActivity() {
    override fun shouldConfirmExit(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            // android.R.id.content is the window's content frame, so the fragment fills the screen
            // without a layout file.
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, FragmentHelp())
                .commit()
        }
    }
}
