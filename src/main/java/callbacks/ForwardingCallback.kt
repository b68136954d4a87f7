package callbacks

import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.accessibility.AccessibilityViewCommand
import app.ui.base.BaseActivity
import com.sylerix.watch.R
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.firebase.messaging.FirebaseMessagingRegistrar

/**
 * Each override casts target to the type it needs, so a target of another type throws
 * ClassCastException when that callback fires.
 */
class ForwardingCallback(val target: Any) :
    g2.d_2,
    ActivityResultCallback<Any?>,
    AccessibilityViewCommand,
    h1.a_2.a_3,
    l2.b_2,
    S1.a_2 {

    override fun e(container: g2.s_2): Any? {
        return FirebaseMessagingRegistrar.a(target as g2.r_2, container)
    }

    override fun onActivityResult(result: Any?) {
        // A null Uri shows the storage permission warning instead of posting a value.
        val uri = result as Uri?
        val activity = target as BaseActivity
        if (uri != null) {
            // postValue delivers the Uri on the main thread, whichever thread calls this.
            activity.storagePermissionLiveData.postValue(uri)
        } else {
            activity.showDefaultSnackbar(R.string.text_warning_storage_permissions)
        }
    }

    override fun perform(view: View, commandArguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        return BottomSheetDragHandleView.a(target as BottomSheetDragHandleView, view, commandArguments)
    }

    override fun E(task: S1.h_2): Any? {
        if (task.m()) {
            (target as S1.i_2).d(task.i())
            return null
        }
        if (task.h() != null) {
            (target as S1.i_2).c(task.h())
        }
        return null
    }

    override fun a(value: m2.B_2) {
        val holder = target as i2.a_2
        // The check of holder.b and the calls on it happen under the holder lock as one step.
        synchronized(holder) {
            if (holder.b is l2.c) {
                holder.c.add(value)
            }
            holder.b.a(value)
        }
    }

    override fun execute(): Any? {
        return (target as g1.d_2).d()
    }
}
