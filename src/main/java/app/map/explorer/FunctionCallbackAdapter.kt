/*
 * Passes any value it receives, through either b or onActivityResult, unchanged to the wrapped
 * function.
 */
package app.map.explorer

import androidx.activity.result.ActivityResultCallback

class FunctionCallbackAdapter(val function: (Any?) -> Unit) : S1.e, ActivityResultCallback<Any?> {

    override fun b(o: Any?) {
        function.invoke(o)
    }

    override fun onActivityResult(o: Any?) {
        function.invoke(o)
    }
}
