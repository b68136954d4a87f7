package app.map.explorer

import android.net.Uri
import android.os.RemoteException
import androidx.activity.result.ActivityResultCallback
import app.ui.base.BaseActivity
import com.sylerix.watch.ui.map.MapFragment
import com.google.android.gms.maps.model.RuntimeRemoteException
import components.InstanceFactory
import components.ScopedContainer
import devicestate.DeviceStateHolder
import devicestate.SelectDeviceJob
import eventstore.EventStore
import guard.SyncGuard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import mapmodel.MapMarker
import maps.MapHandle
import device.Device
import tasks.TaskContinuation
import tasks.TaskResult
import tasks.TaskSource

class CallbackAdapter(@JvmField val target: Any?) : MapHandle.InfoWindowListener, ActivityResultCallback<Any?>,
    SyncGuard.LockedSection, InstanceFactory, TaskContinuation {

    /**
     * Copies the outcome into source: success sets the result and failure sets the exception. A
     * failure without an exception leaves source untouched. The return value is always null.
     */
    override fun then(status: TaskResult): Any? {
        val succeeded = status.succeeded()
        val source = target as TaskSource
        if (succeeded) {
            source.setResult(status.result())
        } else if (status.failure() != null) {
            source.setException(status.failure())
        }
        return null
    }

    override fun onActivityResult(result: Any?) {
        val booleanValue = result as Boolean
        val activity = target as BaseActivity
        if (booleanValue) {
            // Uri.EMPTY marks that no photo is pending.
            val uri = Uri.EMPTY
            if (activity.photoUri != uri) {
                activity.photoResult.postValue(activity.photoUri)
                // Reset after posting, so a later result cannot post the same photo again.
                activity.photoUri = uri
                return
            }
        }
        // A false result and a missing photo uri both show the same message.
        activity.showMessage(2131951757)
    }

    override fun create(container: ScopedContainer): Any? {
        // Returns target itself, so every request gets the same instance.
        return target
    }

    override fun execute(): Any? {
        return (target as EventStore).runMaintenance()
    }

    override fun onInfoWindowClick(element: MapMarker) {
        val fragment = target as MapFragment
        var selectedId: Long? = null
        // find the key of the marker whose id matches the clicked one
        synchronized(fragment.markerMap) {
            var match: Map.Entry<*, *>? = null
            for (entry in fragment.markerMap.entries) {
                val marker = (entry.value as MarkerEntry).marker
                val markerId = try {
                    marker.delegate.markerId()
                } catch (e: RemoteException) {
                    // The remote failure is rethrown as the unchecked map exception.
                    throw RuntimeRemoteException(e)
                }
                val elementId = try {
                    element.delegate.markerId()
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
                if (markerId == elementId) {
                    match = entry
                    break
                }
            }
            selectedId = match?.key as Long?
        }
        fragment.mapViewModel()
        var device: Device? = null
        for (item in fragment.mapViewModel().deviceStore.devices.value as Iterable<*>) {
            val id = (item as Device).id
            val selected = selectedId
            if (selected != null && id == selected) {
                device = item
                break
            }
        }
        // With no matching marker or device, -1 is sent as the device id.
        val deviceId: Long = device?.id ?: -1L
        val holder = DeviceStateHolder.shared
        val job = SelectDeviceJob(deviceId, null)
        (holder.scope as CoroutineScope).launch(block = job)
    }
}
