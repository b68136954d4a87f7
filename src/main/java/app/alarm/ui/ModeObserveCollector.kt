/*
 * Drives the visibility of the add, save and delete buttons from the view model's edit state,
 * collecting it only while the fragment's lifecycle is at least CREATED.
 */
package app.alarm.ui

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import animation.fade
import common.EditState
import kotlinx.coroutines.flow.FlowCollector

class ModeObserveCollector(private val fragment: BaseTimeDetailsFragment) {

    class ModeVisibilityCollector(private val fragment: BaseTimeDetailsFragment) : FlowCollector<EditState> {
        override suspend fun emit(value: EditState) {
            val deleteBtn = fragment.binding.deleteBtn
            val addBtn = fragment.binding.addBtn
            val saveBtn = fragment.binding.save
            when (value) {
                EditState.NEW_CREATED -> {
                    addBtn.visibility = View.VISIBLE
                    saveBtn.visibility = View.GONE
                    deleteBtn.visibility = View.GONE
                }
                EditState.EDIT_EXISTING -> {
                    addBtn.visibility = View.GONE
                    saveBtn.visibility = View.GONE
                    // Delete appears for an existing entry only when the fragment allows it.
                    if (fragment.deleteButtonShown) {
                        deleteBtn.visibility = View.VISIBLE
                    } else {
                        deleteBtn.visibility = View.GONE
                    }
                }
                // Only the save button is touched here, passed to fade with 200 ms; add and delete
                // keep whatever the previous state set.
                EditState.EDIT_EXISTING_W_CHANGES -> {
                    fade(200L, saveBtn)
                }
            }
        }
    }

    suspend fun collect() {
        // Collection is cancelled when the lifecycle falls below CREATED and restarted when it
        // climbs back, and this call suspends for as long as collection runs.
        fragment.viewModel.editState.flowWithLifecycle(
            lifecycle = fragment.lifecycle,
            minActiveState = Lifecycle.State.CREATED
        ).collect(ModeVisibilityCollector(fragment))
    }

}
