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
 * Holds the app's one Room database, built on first use, and hands out its DAOs. Callers reach it
 * through several entry points (get(), getInstance(), instance(), database ...); each returns this
 * object, which offers every DAO as xDao, xDao() and getXDao().
 */
object ServiceLocator {
    private const val DATABASE_NAME = "watch-database"

    /**
     * The database. Room instantiates the generated-style AbstractDB_Impl for AbstractDB.
     */
    @get:JvmName("abstractDB")
    val database: AbstractDB by lazy {
        Room.databaseBuilder(AnioApplication.getInstance(), AbstractDB::class.java, DATABASE_NAME).build()
    }

    fun get(): ServiceLocator = this

    fun getInstance(): ServiceLocator = this

    fun instance(): ServiceLocator = this

    fun database(): ServiceLocator = this

    fun getDatabase(): ServiceLocator = this

    fun getDaoProvider(): ServiceLocator = this

    fun registrar(): ServiceLocator = this

    val userDao: UserDao
        @JvmName("userDaoProperty") get() = database.userDao()

    fun userDao(): UserDao = database.userDao()

    fun getUserDao(): UserDao = database.userDao()

    val deviceDao: DeviceDao
        @JvmName("deviceDaoProperty") get() = database.deviceDao()

    fun deviceDao(): DeviceDao = database.deviceDao()

    fun getDeviceDao(): DeviceDao = database.deviceDao()

    val alarmDao: AlarmDao
        @JvmName("alarmDaoProperty") get() = database.alarmDao()

    fun alarmDao(): AlarmDao = database.alarmDao()

    fun getAlarmDao(): AlarmDao = database.alarmDao()

    val timeAndDaysDao: TimeAndDaysDao
        @JvmName("timeAndDaysDaoProperty") get() = database.timeAndDaysDao()

    fun timeAndDaysDao(): TimeAndDaysDao = database.timeAndDaysDao()

    fun getTimeAndDaysDao(): TimeAndDaysDao = database.timeAndDaysDao()

    val alarmSyncDao: TimeAndDaysDao
        @JvmName("alarmSyncDaoProperty") get() = database.timeAndDaysDao()

    fun alarmSyncDao(): TimeAndDaysDao = database.timeAndDaysDao()

    fun getAlarmSyncDao(): TimeAndDaysDao = database.timeAndDaysDao()

    val geofenceDao: GeofenceDao
        @JvmName("geofenceDaoProperty") get() = database.geofenceDao()

    fun geofenceDao(): GeofenceDao = database.geofenceDao()

    fun getGeofenceDao(): GeofenceDao = database.geofenceDao()

    val restTimeDao: RestTimeDao
        @JvmName("restTimeDaoProperty") get() = database.restTimeDao()

    fun restTimeDao(): RestTimeDao = database.restTimeDao()

    fun getRestTimeDao(): RestTimeDao = database.restTimeDao()

    val schoolTimeDao: SchoolTimeDao
        @JvmName("schoolTimeDaoProperty") get() = database.schoolTimeDao()

    fun schoolTimeDao(): SchoolTimeDao = database.schoolTimeDao()

    fun getSchoolTimeDao(): SchoolTimeDao = database.schoolTimeDao()

    val phoneBookDao: PhoneBookDao
        @JvmName("phoneBookDaoProperty") get() = database.phoneBookDao()

    fun phoneBookDao(): PhoneBookDao = database.phoneBookDao()

    fun getPhoneBookDao(): PhoneBookDao = database.phoneBookDao()

    val messageDao: MessageDao
        @JvmName("messageDaoProperty") get() = database.messageDao()

    fun messageDao(): MessageDao = database.messageDao()

    fun getMessageDao(): MessageDao = database.messageDao()

    val policyDao: PolicyDao
        @JvmName("policyDaoProperty") get() = database.policyDao()

    fun policyDao(): PolicyDao = database.policyDao()

    fun getPolicyDao(): PolicyDao = database.policyDao()

    val activityDao: ActivityDao
        @JvmName("activityDaoProperty") get() = database.activityDao()

    fun activityDao(): ActivityDao = database.activityDao()

    fun getActivityDao(): ActivityDao = database.activityDao()

    val locationDao: LocationDao
        @JvmName("locationDaoProperty") get() = database.locationDao()

    fun locationDao(): LocationDao = database.locationDao()

    fun getLocationDao(): LocationDao = database.locationDao()

    val friendshipDao: FriendshipDao
        @JvmName("friendshipDaoProperty") get() = database.friendshipDao()

    fun friendshipDao(): FriendshipDao = database.friendshipDao()

    fun getFriendshipDao(): FriendshipDao = database.friendshipDao()

    val shopNewsDao: ShopNewsDao
        @JvmName("shopNewsDaoProperty") get() = database.shopNewsDao()

    fun shopNewsDao(): ShopNewsDao = database.shopNewsDao()

    fun getShopNewsDao(): ShopNewsDao = database.shopNewsDao()

    fun deviceConverter(): FriendshipDao = database.friendshipDao()

    fun getDeviceConverter(): FriendshipDao = database.friendshipDao()

    fun geofenceConverter(): ShopNewsDao = database.shopNewsDao()

    fun getGeofenceConverter(): ShopNewsDao = database.shopNewsDao()
}
