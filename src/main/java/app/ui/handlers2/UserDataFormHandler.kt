/*
 * One-argument callback whose branch is chosen by the kind given at construction, with target and
 * extra cast per branch. Kind 0 applies a mail language picked by its label to the user data
 * screen, and any other kind forwards numeric progress and signals completion.
 */
package app.ui.handlers2

import android.content.Context
import app.data.entity.UserEntity
import com.sylerix.watch.data.utlis.MailLanguage
import com.sylerix.watch.ui.generalsettings.subpages.userdata.FragmentUserData

class UserDataFormHandler(
    private val kind: Int,
    private val target: Any,
    private val extra: Any
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            // Mail language picked in the picker dialog
            0 -> {
                val selected = p1 as Pair<*, *>? ?: return
                val self = target as FragmentUserData
                val ctx = extra as Context
                val user = self.viewModel.userFlow.state.value as UserEntity?
                val label = selected.first
                if (user != null) {
                    self.viewModel.userFlow.state.value = user.copy(mailLanguage =
                        MailLanguage.entries.first { ctx.getString(it.stringRep) == label })
                }
                self.binding.thirdLabel.text = label as CharSequence?
                self.bindLoginButton()
            }

            // Progress update; completion callback once 100 is reached
            else -> {
                val onProgress = target as Function1<Float, Unit>
                val onComplete = extra as Function0<Unit>
                val value = (p1 as Number).toFloat()
                onProgress(value)
                // For example, 99.5 only reports progress, while 100 or more also calls
                // onComplete, once for each such update.
                if (value >= 100f) {
                    onComplete()
                }
            }
        }
    }
}
