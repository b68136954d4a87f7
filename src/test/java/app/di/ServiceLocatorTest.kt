/*
 * Each step builds on the last: the upserted user's local id owns the device, and the device's row
 * id owns the friendship.
 */
package app.di

import app.data.entity.UserEntity
import app.friendship.FriendshipEntity
import com.sylerix.watch.data.utlis.LoginNotificationType
import com.sylerix.watch.data.utlis.MailLanguage
import device.Device
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The database as ServiceLocator builds it: the upsert that replaces by backend id, the Flow the
 * device list observes, and the cascade from Device.
 */
@RunWith(RobolectricTestRunner::class)
class ServiceLocatorTest {
    private fun user(email: String) =
        UserEntity("user-1", "f", email, LoginNotificationType.MAIL, true, "refresh", MailLanguage.DE)

    @Test
    fun daoRulesTheJobsRelyOn() = runBlocking {
        val userDao = ServiceLocator.userDao()

        // Two upserts with the same backend id leave one row holding the second email.
        userDao.upsertUser(user("old@example.org"))
        userDao.upsertUser(user("new@example.org"))
        val stored = userDao.getLoggedInUser()!!
        assertEquals("new@example.org", stored.email)
        // The lookup by backend id reaches that same local row.
        assertEquals(stored.id, userDao.getUserByBackendId("user-1")!!.id)

        val deviceDao = ServiceLocator.deviceDao()
        // first() subscribes anew each time, so the second read below sees the device inserted
        // after the first.
        val devices = deviceDao.observeDevicesOfUser(stored.id)
        assertEquals(0, devices.first().size)
        // insertDevice returns the new row's id, which the friendship and the delete then use.
        val deviceId = deviceDao.insertDevice(Device(userId = stored.id, backendId = "device-1"))
        assertEquals(listOf("device-1"), devices.first().map { it.backendId })

        val friendshipDao = ServiceLocator.friendshipDao()
        friendshipDao.saveFriendship(FriendshipEntity(0, deviceId, "reg", "Friend", null, true, false))
        assertNotNull(friendshipDao.observeFriendshipsByDevice(deviceId).first())
        deviceDao.deleteDevice(deviceId)
        // After the device is deleted its friendship reads back as null, showing the cascade.
        assertNull(friendshipDao.observeFriendshipsByDevice(deviceId).first())
    }
}
