/*
 * Two helpers that both return binding.root.context for a view binding.
 */
package util

import android.content.Context
import androidx.viewbinding.ViewBinding

/** The context of a binding's root view. */
fun contextOf(binding: ViewBinding): Context = binding.root.context

/**
 * Gives the same result as contextOf.
 */
object ContextUtils {
    fun getContext(binding: ViewBinding): Context = binding.root.context
}
