/*
 * Builds the Room database lazily from the application context and exposes each DAO through it, so
 * the first DAO call from anywhere opens the database. The alias functions all return this same
 * object, so callers can chain from them into the DAO getters.
 */
package app.di

import androidx.room.Room
import com.sylerix.watch.AnioApplication
import com.sylerix.watch.data.database.AbstractDB
import app.data.dao.ActivityDao
import app.data.dao.AlarmDao
import app.data.dao.DeviceDao
import app.data.dao.FriendshipDao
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

/**
 * Holds the app's one Room database, built on first use, and hands out its DAOs as xDao().
 * getInstance(), instance(), getDatabase() and getDaoProvider() return this object: the names under
 * which the callers reach it.
 */
object ServiceLocator {
    /**
     * Room uses this as the database file name, so a different name opens a different, empty
     * database file.
     */
    private const val DATABASE_NAME = "watch-database"

    /**
     * The database. Room instantiates the generated-style AbstractDB_Impl for AbstractDB.
     */
    @get:JvmName("abstractDB")
    val database: AbstractDB by lazy {
        // Kotlin's lazy is synchronized by default, so concurrent first accesses build only one
        // database. The application instance must already exist when this runs.
        Room.databaseBuilder(AnioApplication.getInstance(), AbstractDB::class.java, DATABASE_NAME).build()
    }

    fun getInstance(): ServiceLocator = this

    fun instance(): ServiceLocator = this

    fun getDatabase(): ServiceLocator = this

    fun getDaoProvider(): ServiceLocator = this

    /**
     * Each DAO getter goes through database and so triggers the build on first use.
     */
    fun userDao(): UserDao = database.userDao()

    fun deviceDao(): DeviceDao = database.deviceDao()

    fun alarmDao(): AlarmDao = database.alarmDao()

    fun timeAndDaysDao(): TimeAndDaysDao = database.timeAndDaysDao()

    fun geofenceDao(): GeofenceDao = database.geofenceDao()

    fun restTimeDao(): RestTimeDao = database.restTimeDao()

    fun schoolTimeDao(): SchoolTimeDao = database.schoolTimeDao()

    fun phoneBookDao(): PhoneBookDao = database.phoneBookDao()

    fun messageDao(): MessageDao = database.messageDao()

    fun policyDao(): PolicyDao = database.policyDao()

    fun activityDao(): ActivityDao = database.activityDao()

    fun locationDao(): LocationDao = database.locationDao()

    fun friendshipDao(): FriendshipDao = database.friendshipDao()

    fun shopNewsDao(): ShopNewsDao = database.shopNewsDao()
}
