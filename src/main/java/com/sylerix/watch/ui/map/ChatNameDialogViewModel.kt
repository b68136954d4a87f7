/*
 * Keeps the typed chat name across configuration changes; it starts empty.
 */
package com.sylerix.watch.ui.map

import androidx.lifecycle.ViewModel

/** The chat name the user types in [ChatNameDialogFragment]; ChatNameUpdater saves it. */
class ChatNameDialogViewModel : ViewModel() {
    var chatName: String = ""
}
