/*
 * Adapts a no-argument function into a task completion listener that calls it whatever the task's
 * outcome.
 */
package app.register

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class ActionCallback<T>(private val target: Any) : OnCompleteListener<T> {
    @Suppress("UNCHECKED_CAST")
    override fun onComplete(task: Task<T>) {
        (this.target as () -> Unit).invoke()
    }
}
