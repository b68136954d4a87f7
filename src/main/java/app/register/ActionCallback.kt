package app.register

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import f1.l_2
import h1.a_2.a_3

/**
 * onComplete needs a () -> Unit target and runs it whether the task succeeded or failed.
 */
class ActionCallback<T>(private val target: Any) : OnCompleteListener<T>, a_3<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onComplete(task: Task<T>) {
        (this.target as () -> Unit).invoke()
    }
    override fun execute(): Any? {
        (this.target as l_2).i.c()
        return null
    }
}
