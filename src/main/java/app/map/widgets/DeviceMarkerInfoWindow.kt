/*
 * Builds the custom info window that a Google Map shows for a tracked device's marker. It fills
 * one layout with the device name, connection and fix times, locating type, battery and signal
 * icons, tracking mode, initials and a circular avatar. The caller sets device and location before
 * the map asks for the window, and getInfoWindow then reads both and writes every view through one
 * shared binding. Coil fetches the avatar on a lifecycle coroutine, and when it arrives the marker
 * is asked to show its window again, which re-enters getInfoWindow. On that second pass the stored
 * profile-update time makes it return early instead of loading again.
 */
package app.map.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.viewbinding.ViewBindings
import app.binding.DetailsBinding
import app.location.TrackedLocation
import coil.dispose
import coil.imageLoader
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.sylerix.watch.R
import com.sylerix.watch.data.database.entities.location.LocatingType
import com.sylerix.watch.data.repositories.base.TrackingMode
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import device.Device
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.contextOf
import util.toOffsetDateTime
import views.setInitials

class DeviceMarkerInfoWindow(
    private val context: Context,
    private val lifecycleScope: LifecycleCoroutineScope
) : GoogleMap.InfoWindowAdapter {

    // Inflates the info window layout and fails on the first required view that is missing
    private val binding: DetailsBinding = run {
        val view = LayoutInflater.from(context).inflate(R.layout.details, null, false)
        // id is reassigned before each lookup so that, when a lookup fails, the thrown message
        // names the missing view; the icon and details container are checked but not kept in the
        // binding.
        var id = R.id.title_text
        val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
        if (titleText != null) {
            id = R.id.info_window_icon
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                id = R.id.info_window_avatar
                val infoWindowAvatar = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                if (infoWindowAvatar != null) {
                    id = R.id.info_window_initials
                    val infoWindowInitials = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                    if (infoWindowInitials != null) {
                        id = R.id.detail_text2
                        val detailText2 = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                        if (detailText2 != null) {
                            id = R.id.detail_text3
                            val detailText3 = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                            if (detailText3 != null) {
                                id = R.id.detail_text4
                                val detailText4 = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                if (detailText4 != null) {
                                    id = R.id.detail_text5
                                    val detailText5 = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                    if (detailText5 != null) {
                                        id = R.id.detail_text6
                                        val detailText6 = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                        if (detailText6 != null) {
                                            id = R.id.details_container
                                            if (ViewBindings.findChildViewById<LinearLayoutCompat>(view, id) != null) {
                                                id = R.id.detail_text7
                                                val detailText7 = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                                if (detailText7 != null) {
                                                    return@run DetailsBinding(
                                                        view as LinearLayout,
                                                        titleText,
                                                        infoWindowAvatar,
                                                        infoWindowInitials,
                                                        detailText2,
                                                        detailText3,
                                                        detailText4,
                                                        detailText5,
                                                        detailText6,
                                                        detailText7
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Profile-update time of the last avatar load; zero means none has run yet, so the first
     * window with a nonzero time goes on to the avatar step.
     */
    private var lastUpdateMillis = 0L
    /**
     * The avatar load in flight, kept so that a newer load can cancel it.
     */
    private var updateJob: Job? = null

    /**
     * Both must be set before the map requests the window; because they are lateinit, reading them
     * earlier throws.
     */
    lateinit var device: Device
    lateinit var location: TrackedLocation

    /**
     * Returns the root view on every path, so the map uses this view as the whole window frame.
     */
    override fun getInfoWindow(marker: Marker): LinearLayout {
        binding.detailText5.text = device.settings.name

        // Times are converted with the device passed in, then formatted through date_time_format
        // as hour:minute and day.month.year parts; a missing time shows three dashes.
        val lastConnectToApp = location.lastConnectToApp?.toOffsetDateTime(device)
        if (lastConnectToApp != null) {
            binding.detailText2.text = context.getString(
                R.string.date_time_format,
                DateTimeFormatter.ofPattern("HH:mm").format(lastConnectToApp),
                DateTimeFormatter.ofPattern("dd.MM.yyyy").format(lastConnectToApp)
            )
        }
        else binding.detailText2.text = "---"

        val lastSeen = location.time?.toOffsetDateTime(device)
        if (lastSeen != null) {
            binding.detailText3.text = context.getString(
                R.string.date_time_format,
                DateTimeFormatter.ofPattern("HH:mm").format(lastSeen),
                DateTimeFormatter.ofPattern("dd.MM.yyyy").format(lastSeen)
            )
        }else
            binding.detailText3.text = "---"

        // Uses the locating type's own string resource as the label, or dashes when the type is
        // null.
        binding.detailText4.text = location.locatingType?.let { binding.detailText4.context.getString(it.getStringRes()) } ?: "---"

        // This when has no else branch, so it covers null and every LocatingType value; a new
        // value in that enum would stop it compiling until it is given a colour.
        val locationTypeColor = when (location.locatingType) {
            null -> ContextCompat.getColor(contextOf(binding), R.color.grey_dark)
            LocatingType.WIFI -> ContextCompat.getColor(contextOf(binding), R.color.status_success)
            LocatingType.GPS -> ContextCompat.getColor(contextOf(binding), R.color.status_error)
        }

        binding.detailText4.backgroundTintList = ColorStateList.valueOf(locationTypeColor)

        // Integer division buckets the percentage by tens: 37 gives 3 and battery_30, 95 gives 9
        // and falls to battery_100, and 0 to 9 split at 5 between battery_alert and battery_0.
        val batteryIcon = when (location.battery / 10) {
            0 -> if (location.battery <= 5) R.drawable.battery_alert else R.drawable.battery_0
            1 -> R.drawable.battery_10
            2 -> R.drawable.battery_20
            3 -> R.drawable.battery_30
            4 -> R.drawable.battery_40
            5 -> R.drawable.battery_50
            6 -> R.drawable.battery_60
            7 -> R.drawable.battery_70
            8 -> R.drawable.battery_80
            else -> R.drawable.battery_100
        }

        binding.titleText.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(contextOf(binding), batteryIcon),
            null,
            null,
            null
        )

        // With battery at 5 or below, the signal is drawn as off whatever its value; otherwise
        // signal is bucketed by 25, so 3 gives the off icon, 20 the no-data icon, 60 two bars and
        // 75 or more three bars.
        val signalIcon = if (location.battery <= 5) R.drawable.signal_cellular_off
        else when(location.signal / 25) {
            0 -> if (location.signal <= 5) R.drawable.signal_cellular_off else R.drawable.signal_cellular_nodata
            1 -> R.drawable.signal_cellular_1_bar
            2 -> R.drawable.signal_cellular_2_bar
            else -> R.drawable.signal_cellular_3_bar
        }

        binding.detailText6.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(contextOf(binding), signalIcon),
            null,
            null,
            null
        )

        // An unknown mode only fills in the standard text while nothing is shown yet
        if (device.trackingMode == TrackingMode.UNKNOWN) {
            if (binding.detailText7.text.isBlank()) {
                binding.detailText7.text = contextOf(binding).getString(R.string.tracking_mode_standard)
            }
        } else {
            // SCHOOLWAY maps to the tracking_mode_ncs string, and any mode other than EXPLORER and
            // SCHOOLWAY shows the standard text.
            val trackingModeStringRes = when (device.trackingMode) {
                TrackingMode.EXPLORER -> R.string.tracking_mode_explorer
                TrackingMode.SCHOOLWAY -> R.string.tracking_mode_ncs
                else -> R.string.tracking_mode_standard
            }

            binding.detailText7.text = contextOf(binding).getString(trackingModeStringRes)
        }
        binding.infoWindowInitials.setInitials(device)

        // The avatar is only reloaded when the device settings changed
        val lastUpdateMillis = device.settings.lastProfileUpdate.toEpochMilli()

        // The marker.showInfoWindow call in the load below re-enters this method; because the time
        // is stored before that load starts, the second pass stops here and starts no new load.
        if (lastUpdateMillis == this.lastUpdateMillis) return binding.rootView
        else this.lastUpdateMillis = lastUpdateMillis

        val size = context.resources.getDimensionPixelSize(R.dimen.tracker_icon_size)

        val uri = device.profilePic
        // A device without a picture clears any earlier avatar, and the stored time keeps this
        // step from running again until the profile changes.
        if (uri == null) {
            binding.infoWindowAvatar.setImageDrawable(null)
            return binding.rootView
        }

        val imageLoader = context.imageLoader
        // Asks Coil for a circle-cropped image at the tracker icon size in both dimensions.
        val request = ImageRequest.Builder(context)
            .data(uri)
            .transformations(CircleCropTransformation())
            .size(size, size)
            .build()

        // Cancelling the previous job keeps a slower, older load from overwriting the avatar of a
        // newer profile.
        updateJob?.cancel()
        updateJob = lifecycleScope.launch {
            // execute suspends until the request finishes; its drawable may be null on failure,
            // and setting it then clears the avatar.
            val result = withContext(Dispatchers.IO) {
                imageLoader.execute(request)
            }

            binding.infoWindowAvatar.setImageDrawable(result.drawable)
            // Drops any request Coil has tied to the view, so that request cannot later replace
            // the drawable set just above.
            binding.infoWindowAvatar.dispose()
            // Showing the window again redraws it with the new avatar.
            marker.showInfoWindow()
        }

        return binding.rootView
    }

    /**
     * Hands the map the same root view that getInfoWindow fills.
     */
    override fun getInfoContents(marker: Marker) = binding.rootView
}
