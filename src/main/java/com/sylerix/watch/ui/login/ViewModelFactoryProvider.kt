/*
 * Supplies the activity's default ViewModelProvider.Factory on demand, as the factory function
 * given to ViewModelLazy in LoginActivity.
 */
package com.sylerix.watch.ui.login

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryProvider(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory {
    return activity.defaultViewModelProviderFactory
  }
}
