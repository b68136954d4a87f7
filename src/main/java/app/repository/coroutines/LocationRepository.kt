package app.repository.coroutines

import app.location.TrackedLocation
import kotlinx.coroutines.flow.Flow
import resource.Resource
import java.time.LocalDate

/**
 * The foot prints (locations) of the selected device for one day.
 */
object LocationRepository {
    /** Fetches the day's locations from the backend and stores them. */
    fun fetchFootPrints(date: LocalDate): Flow<Resource<Any>> = FetchFootPrintsForDate(date)

    /** The day's stored locations, updated as they change. */
    fun footPrintsFromDb(date: LocalDate): Flow<List<TrackedLocation>> = LocationsOfDayFlow(date)
}
