/*
 * Implements one-argument callbacks for several screens, with kind choosing the branch and so the
 * types assumed for both target and argument; a mismatch throws ClassCastException. Branches
 * forward a flag, show a picked photo on device registration, update an elapsed recording time,
 * fetch a last location for a geofence, or set a phone book avatar. Every branch returns Unit.
 */
package app.register

import android.net.Uri
import android.view.View
import androidx.lifecycle.viewModelScope
import com.sylerix.watch.ui.chat.ChatFragment
import com.sylerix.watch.ui.devicesettings.geofence.details.GeofenceDetailsFragment
import com.sylerix.watch.ui.devicesettings.phonebook.details.PhoneBookDetailsFragment
import coil.load
import geofence.details.CreateLocalGeofenceCoroutine
import geofence.details.LocationUpdateHandler
import kotlinx.coroutines.launch
import phonebook.PhoneBookEntry
import app.register2.RegisterDeviceFragment
import utils.setDurationText

/**
 * Shared lambda; [kind] selects which callback runs on [target].
 */
class DispatchLambda(private val target: Any, private val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val b = p1 as Boolean
                (target as (Boolean) -> Unit).invoke(b)
                return kotlin.Unit
            }
            2 -> {
                // A null Uri leaves the screen unchanged.
                val uri = p1 as Uri?
                if (uri != null) {
                    val r = target as RegisterDeviceFragment
                    r.viewModel.photoUri = uri
                    val imageCard = r.binding.fab
                    // Swaps the fab's second icon for the picked image shown in its first icon.
                    imageCard.secondIcon.visibility = View.GONE
                    val imageView = r.binding.fab.firstIcon
                    imageView.load(uri)
                    imageView.visibility = View.VISIBLE
                }
            }
            3 -> {
                val r = p1 as Long
                val metronomeTextView = (target as ChatFragment).binding.recordingTime
                // The argument is a start time in epoch milliseconds; a start 5000 ms ago shows a
                // duration of 5000 ms.
                metronomeTextView.setDurationText(System.currentTimeMillis() - r)
                return kotlin.Unit
            }
            5 -> {
                val b = p1 as Boolean
                val r = target as GeofenceDetailsFragment
                // True fetches the last known location and hands it to LocationUpdateHandler;
                // false runs CreateLocalGeofenceCoroutine with null.
                if (b) {
                    val result = r.locationClient?.lastLocation
                    // Without a location client there is no task, and nothing happens.
                    if (result != null) {
                        val adapter = LocationUpdateHandler(r)
                        result.addOnSuccessListener(adapter)
                    }
                } else {
                    r.viewModel.viewModelScope.launch {
                        (r.viewModel).CreateLocalGeofenceCoroutine(null)
                    }
                }
            }
            else -> {
                // Any kind other than 0, 2, 3 or 5, including 1 and 4, ends up here.
                val r = p1 as Uri?
                if (r != null) {
                    val localFragment = target as PhoneBookDetailsFragment
                    val phoneBookEntry =
                        localFragment.viewModel.entryState.value as PhoneBookEntry
                    if (localFragment.hasEntry) {
                        localFragment.bindSaveClick(false)
                    }
                    phoneBookEntry.avatar = r
                    localFragment.updateProfileIcon(phoneBookEntry)
                }
            }
        }
        return kotlin.Unit
    }
}
