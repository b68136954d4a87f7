/*
 * Runs one of three functions chosen by variant: 0 hands a Boolean to a captured callback, 1 cuts
 * captured text by an IntRange, and any other value converts a ChatEntry via
 * ChatViewModel.convert.
 */
package app.map.explorer

import chat.ChatViewModel
import model.ChatEntry

// Several small lambdas share this class; variant selects which one runs.
class MapLambda(val captured: Any?, val variant: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        when (variant) {
            0 -> {
                val booleanValue = o as Boolean
                val callback = captured as (Boolean) -> Unit
                if (booleanValue) {
                    callback.invoke(true)
                } else {
                    callback.invoke(false)
                }
                return Unit
            }
            // The range is inclusive, so "abcdef" with 1..3 gives "bcd".
            1 -> return (captured as CharSequence).substring(o as IntRange)
            else -> return ChatViewModel.convert(captured as ChatViewModel, o as ChatEntry)
        }
    }
}
