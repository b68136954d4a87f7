/*
 * Starts reading the user as soon as the view model is created. The user sits in a StateFlow, so a
 * collector that starts after the read still gets it. Save results go through a SharedFlow without
 * replay, which reaches only the collectors present at the time.
 */
package com.sylerix.watch.ui.generalsettings.subpages.userdata

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.entity.UserEntity
import app.repository.coroutines.UserRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import resource.Resource

/**
 * Holds the logged-in user while the user-data form edits it (the form's handlers change the
 * stored object in place) and the results of saving it.
 */
class UserDataViewModel : ViewModel() {

    /** The user being edited; null until it is read from the store (or when nobody is logged in). */
    val userFlow = UserState()

    /** Each state of a save (Loading, then Success or Failure), emitted by the save handler. */
    val resultFlow = MutableSharedFlow<Resource<*>>()

    init {
        viewModelScope.launch {
            userFlow.state.value = UserRepository.fetchUserFromStore()
        }
    }

    class UserState {
        val state = MutableStateFlow<UserEntity?>(null)
    }
}
