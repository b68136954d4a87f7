package callbacks

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import app.ui.base.BaseActivity
import com.google.android.material.navigation.NavigationBarView
import java.io.IOException

/**
 * kind picks the branch: 0 makes E parse a result Bundle, 1 makes onActivityResult read a color
 * result.
 */
class SwitchCallback(val target: Any, val kind: Int) :
    S1.a_2,
    ActivityResultCallback<Any?>,
    NavigationBarView.OnItemSelectedListener,
    h1.a_2.a_3,
    k2.a_2,
    K1.c.b_2 {

    override fun E(task: S1.h_2): Any? {
        if (kind == 0) {
            val data = task.j() as Bundle?

            if (data == null) {
                // A missing Bundle is reported the same way as a Bundle with no usable key.
                throw IOException("SERVICE_NOT_AVAILABLE")
            }

            val token = data.getString("registration_id")

            // Precedence: registration_id, then the unregistered value returned as is, then error;
            // RST becomes INSTANCE_ID_RESET.
            return token ?: run {
                data.getString("unregistered")?.let { return it }

                val error = data.getString("error")

                when {
                    "RST" == error -> {
                        throw IOException("INSTANCE_ID_RESET")
                    }
                    error != null -> {
                        throw IOException(error)
                    }
                    else -> {
                        data.toString()
                        Throwable()
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
            }
        } else {
            // Every kind other than 0 takes this branch.
            if (task.m()) {
                (target as S1.i_2).b(task.i())
                return null
            }

            if (task.h() != null) {
                (target as S1.i_2).a(task.h())
            }
            return null
        }
    }

    override fun a(message: Bundle) {
        (target as i2.a_2).a.a(message)
    }

    override fun execute(): Any? {
        (target as f1.n_2).run {
            b.t().forEach {
                // Each item from b.t() goes to c.a with 1 as the second argument.
                c.a(it, 1)
            }
        }
        return null
    }

    override fun onActivityResult(`object`: Any?) {
        if(kind==1) {
            (`object` as ActivityResult).run {
                (target as BaseActivity).run {
                    if (resultCode == Activity.RESULT_OK) {
                        // getInt returns 0 for a missing key, so any OK result with extras posts a
                        // value, 0 when SELECTED_COLOR is absent.
                        data?.extras?.getInt("SELECTED_COLOR")?.run {
                            integerLiveData.postValue(data?.extras?.getInt("SELECTED_COLOR") ?: 0)
                        }
                    }
                }
            }
        }else{
            // Any kind other than 1 passes the raw result to target, which must be an (Any?) ->
            // Unit.
            @Suppress("UNCHECKED_CAST")
            (target as (Any?) -> Unit).invoke(`object`)
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return NavigationUI.e(target as NavController, item)
    }
}
