/*
 * Syncs activities from the network into the local database as a cold flow that emits Loading,
 * then Success or Failure. With a date it asks for activities from that day's start, otherwise for
 * all of them. Each network item becomes an ActivityEntity linked to a local device id and is
 * upserted, then rows older than 14 days are pruned.
 */
package app.repository.coroutines

import app.activitydb.ActivityEntity
import resource.Resource
import app.di.ServiceLocator
import R.ApiServices
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.flow

class ActivityFetchFlow(private val date: LocalDate?) {
    fun fetchActivities() = flow {
        emit(Resource.Loading)

        val response = try {
            if (date != null) {
                // The day's midnight is formatted with a literal Z suffix, as in
                // 2024-03-05T00:00:00.000Z.
                ApiServices.activityApi.getActivitiesFrom(
                    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(date.atStartOfDay())
                )
            } else {
                ApiServices.activityApi.getAllActivities()
            }
        } catch (e: Exception) {
            emit(Resource.Failure(e))
            // The catch branch must yield a value, so returning here ends the flow after Failure
            // and skips the sync.
            return@flow
        }

        if (response.isSuccessful) {
            // These cache the most recent device lookup across consecutive items.
            var lastBackendId = ""
            var lastDeviceId = 0L

            // update local data with new information from the network
            response.body()
                ?.map { networkActivity ->
                    if (lastBackendId != networkActivity.deviceId) {
                        // The lookup runs only when the backend device id differs from the
                        // previous item's, so a run of items from one device costs one query; an
                        // unknown device maps to -1.
                        lastDeviceId = ServiceLocator.deviceDao()
                            .getDeviceIdByBackendId(networkActivity.deviceId)
                            ?: -1L
                        lastBackendId = networkActivity.deviceId
                    }

                    ActivityEntity(
                        id = 0L,
                        deviceId = lastDeviceId,
                        backendId = networkActivity.id,
                        time = networkActivity.createdAt,
                        type = networkActivity.type,
                        geofenceIcon = networkActivity.geofence?.icon,
                        message = networkActivity.text ?: ""
                    )
                }
                ?.forEach { ServiceLocator.activityDao().upsertActivity(it) }

            // keep last 14 days of data only in the database
            with(ServiceLocator.activityDao()) {
                // The cutoff is exactly 14 days before now, in Instant time.
                val localDateTime = OffsetDateTime.now().minusDays(14).toInstant()
                deleteActivitiesBefore(localDateTime)
            }
            // Success is emitted even when the body was null and nothing was upserted.
            emit(Resource.Success)
        } else {
            emit(Resource.Failure(response))
        }
    }
}
