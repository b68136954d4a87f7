/*
 * Hands ViewModelLazy the activity's own ViewModelStore when invoked, so LoginViewModel is scoped
 * to, and cleared with, that activity.
 */
package com.sylerix.watch.ui.login

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider(private val activity: ComponentActivity) :
    () -> ViewModelStore {
  override fun invoke(): ViewModelStore {
    val activityViewModelStore = activity.viewModelStore
    return activityViewModelStore
  }
}
