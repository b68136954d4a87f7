/*
 * Keeps the add, delete and save buttons in step with the view model's button state while the
 * fragment is at least STARTED. ADD and DELETE each show one button and hide the other two.
 */
package geofence.details

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import animation.animateView
import app.utils.ButtonState
import com.sylerix.watch.ui.devicesettings.geofence.details.GeofenceDetailsFragment

suspend fun GeofenceDetailsFragment.ObserveStateCoroutine() {
    viewModel.buttonState
        .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
        .collect { buttonState ->
            with(binding) {
                when (buttonState) {
                    ButtonState.ADD -> {
                        addBtn.visibility = View.VISIBLE
                        deleteBtn.visibility = View.GONE
                        save.visibility = View.GONE
                    }
                    ButtonState.DELETE -> {
                        addBtn.visibility = View.GONE
                        save.visibility = View.GONE
                        deleteBtn.visibility = View.VISIBLE
                    }
                    // Only passes save to animateView with 200L and changes no visibility here, so
                    // add and delete keep whatever the previous state set.
                    ButtonState.SAVE -> {
                        animateView(200L, save)
                    }
                }
            }
        }
}
