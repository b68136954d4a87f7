/*
 * A zero-argument function that returns owner.resolve(). Both branches make the same call, so kind
 * does not change the result.
 */
package app.register2

import app.support.resolve
import app.ui.base.BaseActivity

class ViewModelLambda(
    private val owner: BaseActivity,
    private val kind: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> owner.resolve()
            else -> owner.resolve()
        }
    }
}
