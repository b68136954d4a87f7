/*
 * Adapts one untyped target to two callback interfaces: activity results either post a color to
 * the target activity's integerLiveData or go to a target function, and navigation bar selections
 * are routed through a target NavController.
 */
package callbacks

import android.app.Activity
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import app.ui.base.BaseActivity
import com.google.android.material.navigation.NavigationBarView

/**
 * kind picks the branch: 1 makes onActivityResult read a color result; any other kind passes the
 * result on to target.
 */
class SwitchCallback(val target: Any, val kind: Int) :
    ActivityResultCallback<ActivityResult>,
    NavigationBarView.OnItemSelectedListener {

    override fun onActivityResult(`object`: ActivityResult) {
        if(kind==1) {
            (`object` as ActivityResult).run {
                (target as BaseActivity).run {
                    if (resultCode == Activity.RESULT_OK) {
                        // Bundle.getInt returns 0 for a missing key, so a value is posted whenever
                        // extras exist; nothing is posted when data or extras are null.
                        data?.extras?.getInt("SELECTED_COLOR")?.run {
                            integerLiveData.postValue(data?.extras?.getInt("SELECTED_COLOR") ?: 0)
                        }
                    }
                }
            }
        }else{
            @Suppress("UNCHECKED_CAST")
            (target as (Any?) -> Unit).invoke(`object`)
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Works only when target is a NavController, otherwise the cast throws; returns whether
        // navigating to the item's destination succeeded.
        return NavigationUI.onNavDestinationSelected(item, target as NavController)
    }
}
