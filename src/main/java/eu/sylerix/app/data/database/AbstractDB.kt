/*
 * Declares the local database's data access as fourteen abstract DAO properties on top of y,
 * holding no state itself. A concrete subclass must supply each one, and callers reach every kind
 * of stored record only through these properties, so a new record type needs a property here.
 */
package eu.sylerix.app.data.database

import dao.ActivityDao
import dao.AlarmClockDao
import dao.AlarmDao
import dao.ChatDao
import dao.DeviceDao
import dao.FriendshipDao
import dao.GeofenceDao
import dao.LocationDao
import dao.MessageDao
import dao.PhoneBookDao
import dao.PolicyDao
import dao.RestTimeDao
import dao.SettingsDao
import dao.UserDao
import g1.y

abstract class AbstractDB : y() {
    abstract val userDao: UserDao

    abstract val deviceDao: DeviceDao

    abstract val activityDao: ActivityDao

    abstract val locationDao: LocationDao

    abstract val restTimeDao: RestTimeDao

    abstract val settingsDao: SettingsDao

    abstract val geofenceDao: GeofenceDao

    abstract val friendshipDao: FriendshipDao

    abstract val chatDao: ChatDao
    abstract val alarmDao: AlarmDao
    abstract val policyDao: PolicyDao
    abstract val messageDao: MessageDao
    abstract val phoneBookDao: PhoneBookDao
    abstract val alarmClockDao: AlarmClockDao
}
