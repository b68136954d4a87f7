/*
 * Goes to the login action when the current destination is the devices screen and the user is not
 * logged in; a null user or a missing destination does nothing.
 */
package app.map.explorer

import androidx.navigation.fragment.findNavController
import com.sylerix.watch.R
import com.sylerix.watch.ui.map.MapFragment
import app.data.entity.UserEntity

internal fun MapFragment.handleNavState(user: UserEntity?) {

    user ?: return

    val node = findNavController().currentDestination ?: return

    if (node.id == R.id.navigation_devices && !user.loggedIn)
        navigateTo(R.id.action_login)
}
