/*
 * Handles the completed task from an update check. It either shows a failure snackbar, takes a
 * ready-made task, or starts PlayCoreDialogWrapperActivity and uses the task tied to its result
 * receiver.
 */
package app.map.explorer

import android.content.Intent
import com.sylerix.watch.R
import com.sylerix.watch.ui.map.MapFragment
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity

class InAppUpdateListener(private val f: MapFragment, private val request: T1.e)
    : S1.c<Any> {
    override fun a(task: S1.h_2<Any>) {
        // When task.m() is false, the result is never read.
        if (!task.m()) {
            f.showSnackbarWithAction(R.string.check_for_update_failed)
            return
        }
        // Without an attached activity nothing happens, not even the snackbar.
        val activity = f.activity ?: return
        // Retrieves the object with the data relevant for in-app updates
        val info = task.i() as T1.a_2
        val updateTask = if (info.b()) {
            S1.k_2.e(null)
        } else {
            val updateIntent = Intent(activity, PlayCoreDialogWrapperActivity::class.java)
            updateIntent.putExtra("confirmation_intent", info.a())
            updateIntent.putExtra("window_flags",
                    activity.window.decorView.windowSystemUiVisibility)
            val updateFlowTask = S1.i_2<Void>()
            // The receiver is built from request.b and a new S1.i_2, whose field a becomes
            // updateTask.
            updateIntent.putExtra("result_receiver",
                    T1.d_2(request.b, updateFlowTask))
            activity.startActivity(updateIntent)
            updateFlowTask.a
        }
        // This call runs for both branches.
        updateTask.b(MiscAdapter())
    }
}
