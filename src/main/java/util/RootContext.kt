package util

import android.content.Context
import androidx.viewbinding.ViewBinding

/** The context of a binding's root view. */
fun ViewBinding.rootContext(): Context = root.context
