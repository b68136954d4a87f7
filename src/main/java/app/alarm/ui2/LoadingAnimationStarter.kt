/*
 * A callback passed to showLoadingDelayed that fades the fragment's loading view in with 200L when
 * invoked.
 */
package app.alarm.ui2

import animation.fadeIn
import com.sylerix.watch.ui.devicesettings.alarm.AlarmFragment

class LoadingAnimationStarter(private val alarmFragment2: AlarmFragment) : () -> Unit {
    override fun invoke() {
        alarmFragment2.binding.loadingState.loadingView
            .fadeIn(200L)
    }
}
