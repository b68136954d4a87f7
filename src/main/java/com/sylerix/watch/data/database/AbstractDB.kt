/*
 * Declares the Room database at schema version 11 over fourteen entity classes, with one getter
 * per DAO that Room's generated subclass implements. Converters lets Room store field types it
 * cannot map itself. The only automatic migration declared here runs from version 4 to 5.
 */
package com.sylerix.watch.data.database

import converter.Converters
import app.data.entity.ShopNewsEntity
import app.data.entity.Policy
import app.data.entity.UserEntity
import app.data.entity.TimeAndDaysEntity
import app.data.entity.SchoolTimeEntity
import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.activitydb.ActivityEntity
import app.alarm.Alarm
import app.data.dao.ActivityDao
import app.data.dao.AlarmDao
import app.data.dao.FriendshipDao
import app.data.dao.DeviceDao
import app.data.dao.GeofenceDao
import app.data.dao.LocationDao
import app.data.dao.MessageDao
import app.data.dao.PhoneBookDao
import app.data.dao.PolicyDao
import app.data.dao.RestTimeDao
import app.data.dao.SchoolTimeDao
import app.data.dao.ShopNewsDao
import app.data.dao.TimeAndDaysDao
import app.data.dao.UserDao
import app.friendship.FriendshipEntity
import app.resttime.RestTime
import data.message.Message
import device.Device
import geofence.Geofence
import app.location.TrackedLocation
import phonebook.PhoneBookEntry

/**
 * Any change to an entity's columns needs a higher version and a migration path for each step.
 * Only 4 to 5 is automatic here, so other steps must be supplied when the database is built, or
 * Room will refuse to open an older file. AutoMigration also needs the exported schemas for both
 * versions.
 */
@Database(version = 11, entities = [(UserEntity::class), (Device::class), (TrackedLocation::class), (PhoneBookEntry::class),
        (FriendshipEntity::class), (Alarm::class), (TimeAndDaysEntity::class), (SchoolTimeEntity::class),
        (RestTime::class), (ActivityEntity::class), (Geofence::class), (Message::class), (Policy::class),
        (ShopNewsEntity::class)], autoMigrations = [AutoMigration(from = 4, to = 5)])
/**
 * The converters apply to every entity and DAO in this database.
 */
@TypeConverters(Converters::class)

abstract class AbstractDB : RoomDatabase() {
    /**
     * Each getter is abstract, and Room supplies its implementation at build time.
     */
    abstract fun activityDao(): ActivityDao
    abstract fun alarmDao(): AlarmDao
    abstract fun deviceDao(): DeviceDao
    abstract fun friendshipDao(): FriendshipDao
    abstract fun geofenceDao(): GeofenceDao
    abstract fun locationDao(): LocationDao
    abstract fun messageDao(): MessageDao
    abstract fun phoneBookDao(): PhoneBookDao
    abstract fun policyDao(): PolicyDao
    abstract fun restTimeDao(): RestTimeDao
    abstract fun schoolTimeDao(): SchoolTimeDao
    abstract fun shopNewsDao(): ShopNewsDao
    abstract fun timeAndDaysDao(): TimeAndDaysDao
    abstract fun userDao(): UserDao
}
