/*
 * Draws a fragment's tracked route on a Google map and keeps its time labels and seek bar in step
 * with it. Each emission pairs the view model's locations, sorted by sortDate, with the latest
 * device. It wipes the map, then either shows the empty hint or rebuilds the start, faded
 * intermediate and end markers, the polyline and the camera position. The fragment's markers list,
 * selectedPosition and mapLoaded flag are shared state: markers are appended in point order and
 * the camera step reads them afterwards. The seek bar then gets a range of point indices and a
 * SliderChangeHandler for this emission's data.
 */
package app.footprints

import android.view.animation.BounceInterpolator
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.animation.addOnSeekChangeListener
import app.animation.fadeIn
import app.animation.fadeOut
import app.utils.MarkerIconFactory
import app.utils.MarkerIconFactory.MarkerKind
import app.map.createTintedMarkerIcon
import app.util.rootContext
import app.util.toZonedTime
import com.sylerix.watch.R
import com.sylerix.watch.ui.devicesettings.footprints.FootPrintsFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import java.time.format.DateTimeFormatter
import kotlin.math.max
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Suspends for as long as the collection runs; flowWithLifecycle only lets values through while
 * the lifecycle is at least STARTED.
 */
suspend fun FootPrintsFragment.CollectMapDataCoroutine() {
    // combine emits again whenever either flow emits, so a device change alone redraws everything;
    // sorting here makes first and last the earliest and latest points, which the markers,
    // polyline and labels rely on.
    viewModel.trackedLocations
        .combine(viewModel.device) { locations, device -> locations.sortedWith(TrackPointComparator()) to device }
        .flowWithLifecycle(
            lifecycle,
            Lifecycle.State.STARTED,
        ).collect { (locations, device) ->
            // Clear previous data immediately
            map?.clear()
            // A single point still passes this check but gets no markers or polyline, since
            // drawing needs two points; only the labels and seek bar are set for it.
            if (locations.isNotEmpty()) {
                fadeIn(200L, binding.timeBarWrapper)
                fadeOut(200L, binding.emptyHint)
                // Show UI components as soon as we have data
                binding.apply {
                    // Only clear and set data if the map is ready
                    map?.let { mapInstance ->
                        mapInstance.clear()
                        // Cleared together with the map so the list holds only the markers created
                        // for this emission.
                        markers.clear()

                        // safe way to start a coroutine with a lifecycle check
                        try {
                            // viewLifecycleOwner throws IllegalStateException when the fragment
                            // has no view, which the catch below absorbs; the launched job is
                            // cancelled when that view is destroyed.
                            viewLifecycleOwner.lifecycleScope.launch {
                                // Steps a bounce interpolation every 20 ms until it settles
                                val animationStart = System.currentTimeMillis()
                                val interpolator = BounceInterpolator()
                                // Elapsed time is scaled so 500 ms maps to input 1, where the
                                // bounce interpolation reaches 1; remaining then clamps to 0 and
                                // the loop ends after about 500 ms, or sooner if the job is
                                // cancelled.
                                do {
                                    val remaining =
                                        max(
                                            1 - interpolator.getInterpolation((System.currentTimeMillis() - animationStart) / 500f),
                                            0f,
                                        )
                                    delay(20L)
                                } while (isActive && remaining > 0)
                            }
                        } catch (e: IllegalStateException) {
                            // Fragment view is not available or is destroyed
                        }

                        // Handle the case when there are 2 or more points
                        if (locations.size >= 2) {
                            // Without a context no markers, polyline or click listener are added,
                            // so markers stays empty and the camera step below is skipped.
                            context?.let { ctx ->
                                // Add start marker
                                val startMarkerOptions =
                                    MarkerIconFactory.createMarkerOptions(
                                        MarkerKind.Start,
                                        ctx,
                                    )
                                startMarkerOptions.position(locations.first().toLatLng())
                                // addMarker can return null, and only a returned marker is
                                // tracked; resetting selectedPosition to 0 points the camera at
                                // the start marker, the first entry in markers.
                                mapInstance.addMarker(startMarkerOptions)?.let { marker ->
                                    markers.add(marker)
                                    selectedPosition = 0
                                    marker.tag = locations.first()
                                }

                                // Add faded markers for intermediate points (excluding start and end)
                                if (locations.size >= 3) {
                                    context?.let { ctx ->
                                        val intermediatePoints = locations.slice(1 until locations.size - 1)
                                        // Create a single tinted marker icon to reuse
                                        val tintedMarkerIcon =
                                            createTintedMarkerIcon(
                                                ctx,
                                                color = ContextCompat.getColor(ctx, R.color.primary_blue),
                                                opaque = false,
                                            )
                                        // Add one faded marker per intermediate point
                                        intermediatePoints.forEachIndexed { index, location ->
                                            val markerOptions =
                                                MarkerOptions().apply {
                                                    position(location.toLatLng())
                                                    icon(tintedMarkerIcon)
                                                    // Anchor values are fractions of the icon:
                                                    // horizontally centred and 83% of its height down,
                                                    // so that point of the icon sits on the location.
                                                    anchor(.5f, .83f)
                                                    zIndex(0f)
                                                    // Opacity falls linearly by 0.9/(size-2) per index
                                                    // and stays above 0.1: with 5 locations the three
                                                    // intermediates get 1.0, 0.7 and 0.4. This branch
                                                    // needs at least 3 points, so the divisor is at
                                                    // least 1.
                                                    alpha((1f) + (-0.9f / (locations.size - 2) * index))
                                                }
                                            // Tagging each marker with its TrackedLocation lets a
                                            // marker click listener read the point back from the
                                            // marker.
                                            mapInstance.addMarker(markerOptions)?.let { marker ->
                                                marker.tag = location
                                                markers.add(marker)
                                            }
                                        }
                                    }
                                }

                                // Add end marker
                                val endMarkerOptions =
                                    MarkerIconFactory.createMarkerOptions(
                                        MarkerKind.End,
                                        ctx,
                                    )
                                // Added after the intermediates, so the end marker is the last
                                // entry in markers.
                                endMarkerOptions.position(locations.last().toLatLng())
                                mapInstance.addMarker(endMarkerOptions)?.let { marker ->
                                    markers.add(marker)
                                    marker.tag = locations.last()
                                }

                                // geodesic(true) draws each segment along the great-circle path
                                // between points; the points are assigned on the returned Polyline
                                // after it is added.
                                mapInstance.addPolyline(
                                    PolylineOptions()
                                        .apply {
                                            width(6f)
                                            geodesic(true)
                                            color(ContextCompat.getColor(ctx, R.color.primary_blue))
                                        },
                                ).apply {
                                    // The line follows list order, so it joins points in sortDate
                                    // order because the list is sorted in combine.
                                    points = locations.map { it.toLatLng() }
                                }

                                // Registered on every redraw; mapHelper receives marker clicks,
                                // and each marker's tag carries its TrackedLocation.
                                mapInstance.setOnMarkerClickListener(mapHelper)
                            }
                        }

                        // Position the map camera on the selected point
                        val boundsBuilder = LatLngBounds.builder()
                        // The range check skips the camera move when markers is empty or
                        // selectedPosition is left over from earlier; the bounds hold only the
                        // selected marker, shown with 100 px padding.
                        if (selectedPosition in markers.indices) {
                            val marker = markers[selectedPosition]
                            boundsBuilder.include(marker.position)
                            // The first positioning animates and sets mapLoaded; later redraws
                            // move the camera without animation.
                            if (mapLoaded) {
                                map?.moveCamera(
                                    CameraUpdateFactory.newLatLngBounds(
                                        boundsBuilder.build(),
                                        100,
                                    ),
                                )
                            } else {
                                mapLoaded = true
                                map?.animateCamera(
                                    CameraUpdateFactory.newLatLngBounds(
                                        boundsBuilder.build(),
                                        100,
                                    ),
                                )
                            }
                        }
                    }
                }
                // Update labels using locations directly
                val startTime = locations.firstOrNull()?.time
                // Labels and the seek bar are only set up when a device is known and both the
                // first and last points have a time.
                val endTime = locations.lastOrNull()?.time
                if (device != null && startTime != null && endTime != null) {
                    with(binding) {
                        // toZonedTime converts using the device, and toOffsetTime drops the date
                        // so only the HH:mm clock value is formatted.
                        val zonedStartTime =
                            startTime.toZonedTime(device).toOffsetTime()
                        startLabel.text =
                            getString(
                                R.string.twelve_hours_time_noonless,
                                DateTimeFormatter.ofPattern("HH:mm").format(zonedStartTime),
                            )
                        endLabel.text =
                            getString(
                                R.string.twelve_hours_time_noonless,
                                DateTimeFormatter.ofPattern("HH:mm").format(
                                    endTime.toZonedTime(device).toOffsetTime(),
                                ),
                            )
                        // A range of 0 to size-1 makes each seek bar step one point index: 5
                        // locations give 0..4.
                        with(radiusSeekBar) {
                            min = 0f
                            max = (locations.size - 1).toFloat()
                            val selectedPoint =
                                locations[progress]
                            // progress indexes the sorted list, so the indicator shows the time of
                            // the point the seek bar currently selects.
                            val time = selectedPoint.time
                            val zonedTime = time?.toZonedTime(device)
                            // When the point has no time, the indicator label keeps its previous
                            // text.
                            if (zonedTime != null) sliderIndicatorBinding.apply {
                                val context =
                                    binding.rootContext
                                        .getString(
                                            R.string.twelve_hours_time_noonless,
                                            DateTimeFormatter
                                                .ofPattern("HH:mm")
                                                .format(zonedTime),
                                        )
                                labelText.text = context
                            }
                            // The indicator shows the slider binding's root, which holds the label
                            // set just above.
                            indicator.setContentView(sliderIndicatorBinding.root)
                            setThumbDrawable(
                                ContextCompat.getDrawable(
                                    binding.rootContext,
                                    R.drawable.seek_bar_thumb,
                                ),
                            )
                            // The handler gets this emission's sorted list and device, so seeking
                            // uses the same points that were drawn.
                            addOnSeekChangeListener(
                                SliderChangeHandler(
                                    locations,
                                    device,
                                    this@CollectMapDataCoroutine,
                                    binding,
                                ),
                            )
                        }
                        zoomOutButton.setOnClickListener(clickListener)
                    }
                }
            } else {
                // For an empty list the map stays cleared and the hint replaces the time bar.
                fadeIn(200L, binding.emptyHint)
                fadeOut(200L, binding.timeBarWrapper)
            }
        }
}
