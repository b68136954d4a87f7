/*
 * Streams the selected device's stored locations for one day. It forwards each list that the DAO's
 * observation produces for as long as that flow keeps emitting.
 */
package app.repository.coroutines

import extensions.zoneOffsetOf
import app.location.TrackedLocation
import app.di.ServiceLocator
import kotlinx.coroutines.flow.FlowCollector
import java.time.LocalDate

class LocationsOfDayFlow(private val date: LocalDate) : FlowUseCase<List<TrackedLocation>>() {
    override suspend fun invoke(collector: FlowCollector<List<TrackedLocation>>) {
        val device = UserRepository.getSelectedDevice()

        // The whole day in the device's time zone
        val offset = date.atStartOfDay().atOffset(device.zoneOffsetOf())
        val start = offset.toInstant()
        // The end bound is the last second of the day, 23:59:59 at the device offset, so both
        // bounds stay inside the same local date.
        val end = offset.plusDays(1).minusSeconds(1).toInstant()

        val daoLocations = ServiceLocator.locationDao()
        daoLocations.observeLocationsBetween(device.localId, start, end).collect {
            collector.emit(it)
        }
    }
}
