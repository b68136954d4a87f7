/*
 * Keeps locally stored device data in step with the backend and exposes it as flows.
 * fetchUpdateAllDevicesForUser runs the main sync: it downloads all devices, prunes and upserts
 * them through the device DAO, refreshes shop news and pulls each avatar via syncProfilePicFor,
 * which falls back to handleAvatarUploadResponse and writes files with saveAvatarFile. It then
 * fills in tracking modes and stores last locations keyed by the local ids it just received.
 * updateDevice pushes edits the other way and then uploads or deletes the avatar, while the
 * command and observe methods wrap single API calls or DAO streams.
 */
package app.repository.coroutines

import android.content.Context
import android.net.Uri
import app.di.ServiceLocator
import callbacks.ErrorStateFactory
import app.utils.ImageUtils
import app.location.LastLocationWithDevice
import app.location.TrackedLocation
import app.data.entity.UserEntity
import R.ApiError
import R.ApiServices
import app.repository.BaseRepository
import app.data.entity.ShopNewsEntity
import resource.Resource
import coil.imageLoader
import coil.memory.MemoryCache
import com.sylerix.watch.AnioApplication
import com.sylerix.watch.data.network.model.AvatarUrlResponse
import com.sylerix.watch.data.network.model.EnterExplorerModeRequest
import com.sylerix.watch.data.network.model.TrackingModeResponse
import com.sylerix.watch.data.network.model.UpdateDeviceRequest
import com.sylerix.watch.data.repositories.base.TrackingMode
import device.Device
import java.io.File
import java.io.IOException
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Repository to manage access to data regarding the tracked devices (such as location
 * and battery status).
 */
object DeviceRepository : BaseRepository() {

    /**
     * Never throws: a network error, a non-2xx reply or a missing body all become
     * TrackingMode.UNKNOWN, so callers can assign the result directly, as the sync loop does for
     * devices whose mode is still unknown.
     */
    suspend fun fetchTrackingMode(device: Device): TrackingMode {
        return try {
            val response = retrieveTrackingMode(device)
            if (response.isSuccessful) {
                response.body()?.mode ?: TrackingMode.UNKNOWN
            } else {
                TrackingMode.UNKNOWN
            }
        } catch (e: IOException) {
            TrackingMode.UNKNOWN
        }
    }

    /**
     * Any failure of the API call, not only I/O, is rethrown as an IOException carrying the cause,
     * so callers need to catch only that type and still get the raw Response on non-2xx replies.
     */
    @Throws(IOException::class)
    suspend fun retrieveTrackingMode(device: Device): Response<TrackingModeResponse> {
        return try {
            ApiServices.deviceApi.getTrackingMode(device.backendId)
        } catch (e: Exception) {
            throw IOException("Could not fetch trackingMode", e)
        }
    }

    /**
     * The image at imageUri is read through the application context into an upload part. An
     * unreadable image and any API exception both surface as IOException, while a non-2xx reply is
     * returned unchanged for the caller to inspect.
     */
    @Throws(IOException::class)
    suspend fun uploadProfilePic(device: Device, imageUri: Uri): Response<AvatarUrlResponse> {
        val context: Context = AnioApplication.getInstance().applicationContext
        val part = ImageUtils.createImagePart(context, imageUri)
            ?: throw IOException("Could not read image")
        return try {
            val deviceApi = ApiServices.deviceApi
            deviceApi.uploadProfile(device.backendId, part)
        } catch (e: Exception) {
            throw IOException("Could not upload image", e)
        }
    }

    /**
     * Returns Success on every path, so its effect shows only in the changes it makes to device.
     * It does work only when the response code matches ApiError NotFound: the old device's local
     * picture is uploaded again under the old device's backend id, and on success the picture and
     * the server's upload time, or the current time if the reply has none, are copied onto device.
     */
    suspend fun handleAvatarUploadResponse(
        device: Device,
        response: Response<*>,
        oldDevice: Device?
    ): Resource<Unit> {
        if (response.code() != ApiError.ApiRequestError.NotFound.INSTANCE.code) {
            return Resource.Success
        }
        // Upload the avatar stored for the old device again
        val oldImageUri = oldDevice?.profilePic ?: return Resource.Success
        val uploadResponse = try {
            uploadProfilePic(oldDevice, oldImageUri)
        } catch (e: IOException) {
            return Resource.Success // Fail silently
        }
        if (!uploadResponse.isSuccessful) {
            return Resource.Success
        }
        // The same URI is about to be set on device, so its cached entries are evicted so that the
        // image loader does not serve the earlier bitmap stored under that key.
        clearImageCache(oldImageUri)
        device.profilePic = oldDevice.profilePic
        device.settings.lastProfileUpdate =
            uploadResponse.body()?.avatarUploadedAt ?: Instant.now()
        return Resource.Success
    }

    suspend fun syncDeviceAvatar(device: Device, storedDevice: Device?) {
        // Hand the avatar of the device stored under id -1 over to this device
        val placeholderDevice = ServiceLocator.deviceDao().getDeviceById(-1L) ?: return
        val avatarUri = placeholderDevice.profilePic
        // Skips when the placeholder has no picture or when the fresh device or its stored copy
        // already has one, so an existing avatar is never replaced by the placeholder's.
        if (avatarUri == null || device.profilePic != null || storedDevice?.profilePic != null) return
        // Assigned before uploading, so the device keeps this URI even when the upload throws and
        // the method returns early.
        device.profilePic = avatarUri
        try {
            uploadProfilePic(device, avatarUri)
        } catch (e: IOException) {
            return // Fail silently
        }
        // Reached once the upload call returns, whatever its HTTP status; an upload that throws
        // leaves the -1 row in place, so a later sync can try again.
        ServiceLocator.deviceDao().deleteDevice(-1L)
    }

    /**
     * Any API exception is wrapped the same way as in retrieveTrackingMode, and the raw Response
     * is returned so updateDevice can branch on its status.
     */
    @Throws(IOException::class)
    suspend fun deleteAvatarImage(device: Device): Response<*> {
        return try {
            ApiServices.deviceApi.deleteAvatar(device.backendId)
        } catch (e: Exception) {
            throw IOException("Could not delete avatar image", e)
        }
    }

    /**
     * Emits Loading first and ends with Success or Failure.
     */
    fun fetchUpdateAllDevicesForUser() = flow<Resource<Unit>> {
        emit(Resource.Loading)
        // A thrown request ends the flow with a Failure carrying the exception; a non-2xx reply
        // ends it with a Failure carrying the response.
        val response = try {
            ApiServices.deviceApi.getAllDevices()
        } catch (e: Exception) {
            emit(Resource.Failure(e))
            return@flow
        }
        if (!response.isSuccessful) {
            emit(Resource.Failure(response))
            return@flow
        }

        val loggedInUserId = UserRepository.getLoggedInUserId()
        // Local ids of the stored devices by their backend id
        val deviceIds = LinkedHashMap<String, Long>()
        // A null body leaves devices null. That skips pruning, news and all per-device work, but
        // locations are still fetched below, and since deviceIds stays empty every location is
        // then stored with local id -1.
        val devices = response.body()?.map {
            Device(it, loggedInUserId, null, null)
        }

        if (devices != null) {
            val deviceDao = ServiceLocator.deviceDao()
            // Called with the user id and the backend ids of this response before any device is
            // upserted; old rows are still looked up by backend id inside the loop afterwards.
            deviceDao.deleteOtherBackendDevices(loggedInUserId, devices.mapTo(ArrayList()) { it.backendId })

            // Shop news is best effort: any exception is caught and dropped, and a failed or empty
            // reply stores nothing, without affecting the device sync.
            try {
                val shopNewsResponse = ApiServices.shopNewsApi.getAllShopNews()
                if (shopNewsResponse.isSuccessful) {
                    shopNewsResponse.body()?.let { shopNewsList ->
                        ServiceLocator.shopNewsDao().insertAll(shopNewsList.mapTo(ArrayList()) { ShopNewsEntity(it) })
                    }
                }
            } catch (e: Exception) {
                e.toString()
            }

            // Runs on the freshly mapped devices, before their avatars, local ids and tracking
            // modes are filled in.
            ShopNewsRepository.checkShopNews(devices)

            devices.forEachIndexed { index, newDevice ->
                val oldDevice = deviceDao.getDeviceByBackendId(newDevice.backendId)
                // Only the first device in the response can inherit the placeholder's picture.
                // This happens before the avatar comparison below, which may then replace that
                // picture with the stored one or a downloaded file.
                if (index == 0) {
                    syncDeviceAvatar(newDevice, oldDevice)
                }

                // The Device built from the response got null where updateDevice passes the
                // picture and lastCrSent, so lastCrSent and the notification count are restored
                // from the stored row here.
                if (oldDevice != null) {
                    newDevice.notificationCount = oldDevice.notificationCount
                    newDevice.lastCrSent = oldDevice.lastCrSent
                }

                // Worked case: for a device with no stored row, oldDevice is null and
                // avatarExists(null) is true. The local branch is taken only if the server's
                // lastProfileUpdate is also null, which sets profilePic to null; otherwise the
                // avatar is downloaded.
                if (newDevice.settings.lastProfileUpdate == oldDevice?.settings?.lastProfileUpdate &&
                    avatarExists(oldDevice)) {
                    // Avatar unchanged and still on disk: keep the local file
                    newDevice.profilePic = oldDevice?.profilePic
                } else {
                    // An IOException from the avatar calls is logged and treated as no result; the
                    // device is upserted below in every case.
                    val result = try {
                        withContext(Dispatchers.IO) {
                            // A failed avatar request goes to handleAvatarUploadResponse; on a 404
                            // that uploads the old device's avatar again and copies its picture and
                            // timestamp onto this device.
                            syncProfilePicFor(newDevice, oldDevice)
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                        null
                    }
                    if (result != Resource.Success) {
                        // Avatar could not be synced
                        newDevice.backendId
                    }
                }

                // The returned local id is kept for mapping locations below and set on the device.
                val id = deviceDao.upsertDevice(newDevice)
                // Recorded per backend id so the location pass can map each location's deviceId to
                // the local row id.
                deviceIds[newDevice.backendId] = id
                newDevice.localId = id
                // The extra request and second upsert happen only while the mode is UNKNOWN; a
                // failed fetch yields UNKNOWN again, so that device is retried on the next sync.
                if (newDevice.trackingMode == TrackingMode.UNKNOWN) {
                    val trackingMode = fetchTrackingMode(newDevice)
                    newDevice.trackingMode = trackingMode
                    deviceDao.upsertDevice(newDevice)
                }
            }
        }

        // Failing here ends the flow with Failure even though the devices above are already
        // stored.
        val locationResponse = try {
            ApiServices.locationApi.getLastLocations()
        } catch (e: Exception) {
            emit(Resource.Failure(e))
            return@flow
        }
        if (!locationResponse.isSuccessful) {
            emit(Resource.Failure(locationResponse))
            return@flow
        }

        locationResponse.body()?.let { lastLocations ->
            val trackedLocations = lastLocations.map { location ->
                val device = ServiceLocator.deviceDao().getDeviceByBackendId(location.deviceId)
                if (device != null) {
                    val trackingMode = location.trackingMode
                    if (trackingMode != null) {
                        device.trackingMode = trackingMode
                        ServiceLocator.deviceDao().upsertDevice(device)
                    }
                }
                // A location whose backend id was not stored in this run gets local id -1, for
                // example when the device list body was null.
                TrackedLocation(location, deviceIds[location.deviceId] ?: -1L)
            }
            ServiceLocator.locationDao().upsertLocations(trackedLocations)
        }
        emit(Resource.Success)
    }.catch { e: Throwable ->
        emit(ErrorStateFactory.create(e, e))
    }.flowOn(Dispatchers.IO)

    /**
     * The logged-in user id is read when collection starts, and every list the DAO observation
     * produces is re-emitted; the id is not read again if the login changes while collecting.
     */
    fun flowForDevicesForUser(): Flow<List<Device>> {
        return flow {
            val deviceDao = ServiceLocator.deviceDao()
            val loggedInUserId = UserRepository.getLoggedInUserId()
            deviceDao.observeDevicesOfUser(loggedInUserId)
                .flowOn(Dispatchers.IO)
                .collect { emit(it) }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Each user state is turned into its selected device through SelectedDeviceCollector;
     * distinctUntilChanged drops devices equal to the previous one, for example when only an
     * unrelated user field changed.
     */
    fun flowForSelectedDevice(): Flow<Device?> {
        return UserRepository.observeUserState().transform { user ->
            SelectedDeviceCollector(this).emit(user)
        }.distinctUntilChanged().flowOn(Dispatchers.IO)
    }

    /**
     * Every location emitted for this local id is paired with a fresh device lookup, which can be
     * null if the row is gone.
     */
    fun flowForDevice(id: Long): Flow<LastLocationWithDevice> {
        return ServiceLocator.locationDao()
            .observeLatestLocation(id)
            .map { location -> LastLocationWithDevice(location, ServiceLocator.deviceDao().getDeviceById(id)) }
            .flowOn(Dispatchers.IO)
    }

    /**
     * The URI string is the key in both the disk and memory caches; either cache is skipped when
     * the loader has none.
     */
    fun clearImageCache(avatar: Uri) {
        val context = AnioApplication.getInstance()
        val id = avatar.toString()
        context.imageLoader.diskCache?.remove(id)
        context.imageLoader.memoryCache?.remove(MemoryCache.Key(id))
    }

    /**
     * The request is not wrapped in try, so any exception reaches catch and becomes the state
     * built by ErrorStateFactory. Success also requires the echoed active flag to equal the
     * requested one, so a 2xx reply that reports the other state counts as Failure.
     */
    fun sendExplorerModeCommand(deviceBackendId: String, active: Boolean): Flow<Resource<Unit>> {
        return flow {
            emit(Resource.Loading)

            val deviceApi = ApiServices.deviceApi
            val response = deviceApi.enterExplorerMode(EnterExplorerModeRequest(deviceBackendId, active))
            val body = response.body()
            if (!response.isSuccessful || body == null || body.active != active) {
                emit(Resource.Failure(response))
                return@flow
            }
            emit(Resource.Success)
        }.catch { e: Throwable ->
            emit(ErrorStateFactory.create(e, e))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Exceptions from the request are handled by the catch below; only the HTTP status decides
     * between Success and Failure.
     */
    fun sendLocateCommand(deviceBackendId: String): Flow<Resource<Unit>> {
        return flow {
            emit(Resource.Loading)

            val deviceApi = ApiServices.deviceApi
            val response = deviceApi.sendLocateCommand(deviceBackendId)
            if (!response.isSuccessful) {
                emit(Resource.Failure(response))
                return@flow
            }
            emit(Resource.Success)
        }.catch { e: Throwable ->
            emit(ErrorStateFactory.create(e, e))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Before the update request, the incoming device is compared with the stored row of the same
     * backend id, and UpdateDeviceRequest receives both. The comparison also decides whether the
     * avatar is then uploaded or deleted.
     */
    fun updateDevice(device: Device) = flow<Resource<Unit?>> {
        emit(Resource.Loading)

        val deviceDao = ServiceLocator.deviceDao()
        val oldDevice = deviceDao.getDeviceByBackendId(device.backendId)
        // True for a first, changed or removed picture; for a device with no stored row, any
        // non-null picture counts as changed.
        val avatarChanged = device.profilePic != oldDevice?.profilePic

        val loggedInUserId = UserRepository.getLoggedInUserId()

        val response = try {
            val deviceApi = ApiServices.deviceApi
            deviceApi.updateDevice(
                device.backendId,
                UpdateDeviceRequest(device, oldDevice)
            )
        } catch (e: Exception) {
            emit(Resource.Failure(e))
            return@flow
        }
        if (!response.isSuccessful) {
            emit(Resource.Failure(response))
            return@flow
        }

        // A 2xx reply with no body completes the flow with Loading as its last emission.
        val deviceResponse = response.body() ?: return@flow
        // Built from the server reply, with the picture taken from the passed device and
        // lastCrSent and the notification count taken from the stored row.
        val newDevice =
            Device(deviceResponse, loggedInUserId, device.profilePic, oldDevice?.lastCrSent)
                .apply { notificationCount = oldDevice?.notificationCount ?: 0 }

        // Stored before the avatar step, so the edited fields persist even if the upload or delete
        // below fails.
        deviceDao.upsertDevice(newDevice)

        if (!avatarChanged) {
            emit(Resource.Success)
            return@flow
        }

        // A non-null picture is uploaded; a null one means the picture was removed, so the server
        // copy is deleted instead.
        val profilePic = device.profilePic
        if (profilePic != null) {
            try {
                val uploadResponse = uploadProfilePic(device, profilePic)
                if (!uploadResponse.isSuccessful) {
                    emit(Resource.Failure(uploadResponse))
                    return@flow
                }
                clearImageCache(profilePic)
                // Built again so that the stored lastProfileUpdate is the upload time from the
                // reply, or now. The sync loop compares this value with the server's timestamp to
                // decide whether to keep the local file.
                val deviceWithAvatar =
                    Device(deviceResponse, loggedInUserId, profilePic, oldDevice?.lastCrSent)
                        .apply { notificationCount = oldDevice?.notificationCount ?: 0 }
                deviceWithAvatar.settings.lastProfileUpdate =
                    uploadResponse.body()?.avatarUploadedAt ?: Instant.now()
                deviceDao.upsertDevice(deviceWithAvatar)
                emit(Resource.Success)
            } catch (e: IOException) {
                e.printStackTrace()
                emit(Resource.Failure(e))
            }
        } else {
            try {
                val deleteResponse = deleteAvatarImage(device)
                if (deleteResponse.isSuccessful) {
                    emit(Resource.Success)
                } else {
                    emit(Resource.Failure(deleteResponse))
                }
            } catch (e: IOException) {
                e.printStackTrace()
                emit(Resource.Failure(e))
            }
        }
    }.flowOn(Dispatchers.IO)

    /**
     * The file name depends only on the backend id, so a new download overwrites the earlier
     * avatar. mkdirs does nothing when the folder exists, and use closes both streams even when
     * the copy throws, letting the IOException reach syncProfilePicFor.
     */
    fun saveAvatarFile(body: ResponseBody, deviceBackendId: String): Uri {
        val context = AnioApplication.getInstance()
        val dir = File(context.filesDir, "AVATARS")
        val outputFile = File(dir, "AVATAR_$deviceBackendId.jpeg")
        dir.mkdirs()
        body.byteStream().use { inputStream ->
            outputFile.outputStream().use { outputStream ->
                inputStream.copyTo(outputStream)
            }
        }
        return Uri.fromFile(outputFile)
    }

    /**
     * Checks the same path saveAvatarFile writes. A null device returns true, so in the sync loop
     * a device without a stored row is judged by the timestamp comparison alone.
     */
    fun avatarExists(device: Device?): Boolean {
        if (device == null) return true
        val context = AnioApplication.getInstance()
        val dir = File(context.filesDir, "AVATARS")
        val outputFile = File(dir, "AVATAR_${device.backendId}.jpeg")
        return outputFile.exists()
    }

    /**
     * Downloads device's avatar and points profilePic at the saved file. Results: Failure when a
     * request throws; handleAvatarUploadResponse's Success on a failed URL lookup, where
     * targetDevice is used; Idle when there is no URL, the download fails, the body is missing or
     * saving fails; and Success only after the file is written.
     */
    suspend fun syncProfilePicFor(device: Device, targetDevice : Device?): Resource<Unit> {
        val avatarResponse = try {
            ApiServices.deviceApi.getAvatarUrl(device.backendId)
        } catch (exception: Exception) {
            return Resource.Failure(exception)
        }

        if (!avatarResponse.isSuccessful) {
            return handleAvatarUploadResponse(device,avatarResponse,targetDevice)
        }

        val url = avatarResponse.body()?.url ?: return Resource.Idle

        val downloadResponse = try {
            ApiServices.deviceApi.downloadFileFrom(url, noAuth = true)
        } catch (exception: Exception) {
            return Resource.Failure(exception)
        }

        if (!downloadResponse.isSuccessful) {
            return Resource.Idle
        }

        val body = downloadResponse.body() ?: return Resource.Idle

        // A failed write is logged and mapped to null, which the elvis turns into Idle, leaving
        // profilePic unchanged.
        val path = try {
            saveAvatarFile(body, device.backendId)
        } catch (exception: IOException) {
            exception.printStackTrace()
            null
        } ?: return Resource.Idle

        device.profilePic =  path
        return Resource.Success
    }
    /**
     * Emits Loading, then Success or Failure according to the HTTP status; exceptions are not
     * caught here and reach the collector.
     */
    fun sendRingCommand(deviceBackendId: String) = flow {
        emit(Resource.Loading)
        val response = ApiServices.deviceApi.sendFindCommand(deviceBackendId)
        if (response.isSuccessful) {
            emit(Resource.Success)
        } else {
            emit(Resource.Failure(response))
        }
    }

    fun flowWithDevicesAndChat(): Flow<List<Device>> = flow { DevicesWithChatFlow()(this) }

    fun deviceFlow(id: Long): Flow<Device?> = ServiceLocator.deviceDao().observeDevice(id)

    fun getDevice(id: Long): Flow<Resource<Unit>> = flow { DeviceUpdatesFetcher(id)(this) }

    fun sendPowerOff() = sendPowerOffFlow()

    fun removeWatch() = removeWatchFromUserFlow()

    suspend fun selectDevice(backendId: String) = UserRepository.setSelectedDeviceId(backendId)

    /**
     * Forwards every emitted list of [devices][Device] to [collector].
     * @see Device
     */
    class DeviceListCollector(private val collector: FlowCollector<List<Device>>) :
        FlowCollector<List<Device>> {
        // Passes each list on unchanged, with no filtering.
        override suspend fun emit(value: List<Device>) {
            collector.emit(value)
        }
    }

    /**
     * Looks up the device selected by the emitted user and forwards it to [collector].
     * Users without a selected device are skipped.
     * @see Device
     */
    class SelectedDeviceCollector(private val collector: FlowCollector<Device?>) :
        FlowCollector<UserEntity?> {
        /**
         * The return inside the elvis leaves emit without emitting when the user or its selected
         * id is null, whereas a selected id with no stored row still emits null.
         */
        override suspend fun emit(value: UserEntity?) {
            val device =
                ServiceLocator.deviceDao().getDeviceById(value?.selectedDeviceId ?: return)
            collector.emit(device)
        }
    }

    /**
     * Pairs every emitted [TrackedLocation] with the device of [deviceId] and forwards it
     * to [collector]. Nothing is forwarded if the device is not stored.
     * @see Device
     * @see TrackedLocation
     */
    class LastLocationsCollector(
        private val collector: FlowCollector<LastLocationWithDevice>, private val deviceId: Long
    ) :
        FlowCollector<TrackedLocation> {
        override suspend fun emit(value: TrackedLocation) {
            val device = ServiceLocator.deviceDao().getDeviceById(deviceId)
            if (null != device)
                collector.emit(LastLocationWithDevice(value, device))
        }
    }
}
