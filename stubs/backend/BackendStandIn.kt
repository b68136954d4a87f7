/*
 * Each request runs through the handler set up in start, which counts it in inProgress, may wait
 * on slowAnswers, calls handle, turns any thrown exception into a 500 and always closes the
 * exchange. handle serves the login, registration, reset, refresh and file routes without a token,
 * then maps the bearer token to a user id and dispatches on the second path segment, passing the
 * next two as a and b. Records are mutable maps in per-kind tables that table creates on first
 * use, and ownDevice limits device-bound routes to the caller's own watches. newId draws from one
 * counter that reset leaves running.
 */
package backend

/*
 * A plain stand-in for the watch vendor's REST backend (R/ApiServices.kt, base URL
 * https://api.vendor.example). The real backend commands real watches and is not rebuilt: this
 * stand-in only answers the app's endpoints on 127.0.0.1 from an in-memory store, so the app's
 * code can run here. What is posted is stored, given an id and listed back; commands to a watch
 * (find, locate, power off, explorer mode) are only acknowledged. Login hands out tokens that
 * every later call must carry (401 otherwise); the refresh endpoint takes the refresh token;
 * unknown ids answer 404. JSON shapes are those of the app's Moshi adapters
 * (com/sylerix/watch/data/network, shared/notes/map-B-data.md §3.4).
 *
 * Start by hand:  BackendStandIn.main(arrayOf("8080"))  (prints the port; a seeded user
 * "parent@example.com" / "secret" with one watch is created). Tests start it in-process:
 * val port = BackendStandIn.start(port = 0); BackendStandIn.seedUser(...); BackendStandIn.stop().
 * Only the JDK's com.sun.net.httpserver and the app's own Moshi are used.
 */

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

object BackendStandIn {
    private val moshi = Moshi.Builder().build()
    private val jsonAdapter = moshi.adapter<Any>(Any::class.java).serializeNulls()
    private val mapAdapter = moshi.adapter<Map<String, Any?>>(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
    )

    private var server: HttpServer? = null
    private val ids = AtomicInteger(1)

    /** Records are plain JSON objects, one map per kind (user, device, alarm, ...), keyed by id. */
    private val store = ConcurrentHashMap<String, MutableMap<String, MutableMap<String, Any?>>>()
    private val passwords = ConcurrentHashMap<String, String>()           // userId -> password
    private val accessTokens = ConcurrentHashMap<String, String>()        // token -> userId
    private val refreshTokens = ConcurrentHashMap<String, String>()       // token -> userId
    private val files = ConcurrentHashMap<String, ByteArray>()            // file name -> bytes

    /** How often the refresh endpoint handed out a new access token (tests read it). */
    val refreshCount = AtomicInteger(0)

    /** Base URL of the running server, e.g. http://127.0.0.1:39211 */
    var baseUrl: String = ""
        private set

    @JvmStatic
    fun main(args: Array<String>) {
        val port = start(args.firstOrNull()?.toInt() ?: 8080)
        val userId = seedUser("parent@example.com", "secret")
        seedDevice(userId, "123456789012345", "Watch")
        println("backend stand-in on http://127.0.0.1:$port (user parent@example.com / secret)")
    }

    /** Requests being answered at this moment. */
    val inProgress = java.util.concurrent.atomic.AtomicInteger()

    /** Starts the server on 127.0.0.1; port 0 picks a free port. Returns the port. */
    @Synchronized
    fun start(port: Int = 0): Int {
        server?.let { return it.address.port }
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        s.createContext("/") { exchange ->
            inProgress.incrementAndGet()
            try {
                slowAnswers?.await(5, java.util.concurrent.TimeUnit.SECONDS)
                handle(exchange)
            } catch (e: Exception) {
                send(exchange, 500, mapOf("message" to (e.message ?: e.toString())))
            } finally {
                exchange.close()
                inProgress.decrementAndGet()
            }
        }
        s.start()
        server = s
        baseUrl = "http://127.0.0.1:${s.address.port}"
        return s.address.port
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Empties the store and forgets every token. */
    fun reset() {
        store.clear(); passwords.clear(); accessTokens.clear(); refreshTokens.clear(); files.clear()
        refreshCount.set(0); commands.clear(); commandsFail = false; slowAnswers = null
    }

    /** Adds a user who can log in; returns the user's id. */
    fun seedUser(email: String, password: String): String {
        val id = newId()
        table("user")[id] = mutableMapOf(
            "id" to id, "gender" to "FEMALE", "email" to email, "isVerified" to true,
            "loginNotificationType" to "MAIL_AND_PUSH", "mailLanguage" to "EN",
            "pushToken" to null, "policyAccepted" to false
        )
        passwords[id] = password
        return id
    }

    /** Adds a watch to the user's device list; returns the device's id. */
    fun seedDevice(userId: String, registrationCode: String, name: String): String =
        newDevice(userId, mapOf("registrationCode" to registrationCode, "name" to name))["id"] as String

    /** Sets one entry of a watch's config (a feature flag such as "hasBestFriend"). */
    @Suppress("UNCHECKED_CAST")
    fun setDeviceConfig(deviceId: String, key: String, value: Any?) {
        val device = table("device")[deviceId]!!
        device["config"] = (device["config"] as Map<String, Any?>) + (key to value)
    }

    /** Stores an event of a watch (what the real backend records), as GET /v1/activity lists it. */
    fun seedActivity(deviceId: String, type: String, text: String?, createdAt: Instant) {
        val id = newId()
        table("activity")[id] = mutableMapOf("id" to id, "text" to text, "type" to type, "deviceId" to deviceId,
            "geofence" to null, "createdAt" to createdAt.toString())
    }

    /** Offers a shop news page for watches of the given generations (GET /v1/shop-news/available). */
    fun seedShopNews(title: String, url: String, content: String, generations: List<String>) {
        val id = newId()
        table("shopNews")[id] = mutableMapOf("id" to id, "title" to title, "url" to url, "content" to content,
            "generations" to generations, "updatedAt" to Instant.now().toString())
    }

    /** Makes every access token handed out so far stale, so the next call answers 401. */
    fun expireAccessTokens() = accessTokens.clear()

    /** Copies of the stored records of one kind (user, device, friendship, message, ...). */
    fun records(kind: String): List<Map<String, Any?>> = table(kind).values.map { it.toMap() }

    /** Forgets one record, e.g. a watch taken off the account meanwhile. */
    fun forget(kind: String, id: String) { table(kind).remove(id) }


    /** A text message the watch [deviceId] sent to the app. */
    fun seedWatchMessage(deviceId: String, text: String) {
        val id = newId()
        table("message")[id] = mutableMapOf("id" to id, "username" to null, "text" to text, "type" to "TEXT",
            "sender" to "DEVICE", "isReceived" to true, "isRead" to false, "voiceMessageUrl" to null,
            "createdAt" to Instant.now().toString(), "deviceId" to deviceId)
    }

    // --- routing -------------------------------------------------------------------------------

    private fun handle(ex: HttpExchange) {
        val method = ex.requestMethod
        val path = ex.requestURI.rawPath.trimEnd('/')
        val query = parseQuery(ex.requestURI.rawQuery)
        val p = path.split('/').drop(1) // "v1", ...

        // open endpoints
        when {
            method == "POST" && path == "/v1/auth/login" -> return login(ex)
            method == "POST" && path == "/v1/user/app-registration" -> return register(ex)
            method == "POST" && path == "/v1/user/password-reset" -> return passwordReset(ex)
            method == "POST" && path == "/v1/auth/refresh-access-token" -> return refresh(ex)
            method == "GET" && p.firstOrNull() == "files" -> return file(ex, p.getOrNull(1))
        }
        val userId = accessTokens[bearer(ex)] ?: return send(ex, 401, mapOf("message" to "Unauthorized"))

        if (p.firstOrNull() != "v1" || p.size < 2) return notFound(ex)
        val a = p.getOrNull(2)
        val b = p.getOrNull(3)
        when (p[1]) {
            "auth" -> if (method == "POST" && a == "logout") {
                accessTokens.values.removeAll { it == userId }
                refreshTokens.values.removeAll { it == userId }
                return send(ex, 200, null)
            }
            "user" -> return user(ex, method, a, userId)
            "push-notification" -> when {
                method == "POST" && a == "token" -> {
                    table("user")[userId]!!["pushToken"] = body(ex)["token"]
                    return send(ex, 200, null)
                }
                method == "POST" && a == "test" -> return send(ex, 200, null)
            }
            "privacy-policy" -> when {
                method == "GET" && a == "accepted" -> return send(ex, 200, mapOf(
                    "isAccepted" to table("user")[userId]!!["policyAccepted"],
                    "lastPrivacyPolicy" to mapOf("id" to "1", "text" to "Privacy policy of the stand-in.", "language" to "EN")
                ))
                method == "POST" && a == "accept" -> {
                    table("user")[userId]!!["policyAccepted"] = true
                    return send(ex, 200, null)
                }
            }
            "shop-news" -> if (method == "GET" && a == "available") return send(ex, 200, table("shopNews").values.toList())
            "device" -> return device(ex, method, a, b, userId)
            "explorer" -> if (method == "POST") {
                if (commandsFail) return send(ex, 500, null)
                val req = body(ex)
                val device = ownDevice(userId, req["deviceId"] as? String) ?: return notFound(ex)
                val active = req["activate"] == true
                device["trackingMode"] = if (active) "EXPLORER" else "NORMAL"
                val now = Instant.now().toString()
                return send(ex, 200, mapOf(
                    "deviceId" to device["id"], "userId" to userId, "createdAt" to now, "updatedAt" to now,
                    "active" to active, "startTime" to now, "endTime" to Instant.now().plusSeconds(3600).toString(),
                    "deviceLocatingInterval" to "ONE_MINUTE"
                ))
            }
            "activity" -> if (method == "GET") return send(ex, 200, table("activity").values.filter { ownDevice(userId, it["deviceId"] as? String) != null })
            "location" -> return location(ex, method, a, b, userId)
            "alarm-clock" -> return timeList(ex, method, a, b, userId, "alarm", listOf("time", "days", "isEnabled"))
            "silence-time" -> return timeList(ex, method, a, b, userId, "restTime", listOf("startTime", "endTime", "days", "isEnabled"))
            "school-way-time" -> return timeList(ex, method, a, b, userId, "schoolTime", listOf("startTime", "endTime", "days", "isEnabled"))
            "geofence" -> return timeList(ex, method, a, b, userId, "geofence",
                listOf("name", "icon", "location", "radiusInKm", "startTime", "endTime", "isEnabled", "deviceId"))
            "friendship" -> return friendship(ex, method, a, b, userId)
            "chat" -> return chat(ex, method, a, b, query, userId)
            "phonebook" -> return phonebook(ex, method, a, b, userId)
        }
        notFound(ex)
    }

    // --- auth and user -------------------------------------------------------------------------

    private fun login(ex: HttpExchange) {
        val req = body(ex)
        val user = table("user").values.firstOrNull { it["email"] == req["email"] }
        if (user == null || passwords[user["id"]] != req["password"]) {
            return send(ex, 401, mapOf("message" to "Wrong email or password"))
        }
        val userId = user["id"] as String
        send(ex, 200, mapOf("refreshToken" to newToken(refreshTokens, userId), "accessToken" to newToken(accessTokens, userId)))
    }

    private fun refresh(ex: HttpExchange) {
        val userId = refreshTokens[bearer(ex)] ?: return send(ex, 401, mapOf("message" to "Invalid refresh token"))
        refreshCount.incrementAndGet()
        send(ex, 200, mapOf("accessToken" to newToken(accessTokens, userId)))
    }

    private fun register(ex: HttpExchange) {
        val req = body(ex)
        @Suppress("UNCHECKED_CAST") val user = req["user"] as? Map<String, Any?> ?: return send(ex, 400, null)
        @Suppress("UNCHECKED_CAST") val device = req["device"] as? Map<String, Any?> ?: return send(ex, 400, null)
        if (table("user").values.any { it["email"] == user["email"] }) return send(ex, 409, mapOf("message" to "E-mail already registered"))
        if (table("device").values.any { it["registrationCode"] == device["registrationCode"] }) return send(ex, 409, mapOf("message" to "Device already registered"))
        val userId = seedUser(user["email"] as String, user["password"] as? String ?: "")
        table("user")[userId]!!.putAll(user.filterKeys { it == "gender" || it == "mailLanguage" })
        newDevice(userId, device)
        send(ex, 200, null)
    }

    private fun passwordReset(ex: HttpExchange) {
        val req = body(ex)
        val user = table("user").values.firstOrNull { it["email"] == req["email"] } ?: return notFound(ex)
        val known = table("device").values.any { it["ownerId"] == user["id"] && it["registrationCode"] == req["registrationCode"] }
        send(ex, if (known) 200 else 404, null)
    }

    private fun user(ex: HttpExchange, method: String, a: String?, userId: String) {
        val user = table("user")[userId] ?: return notFound(ex)
        when {
            method == "GET" && a == "current" -> return send(ex, 200, user.filterKeys { it in USER_KEYS })
            method == "PATCH" && a == null -> {
                body(ex).filter { it.key in USER_KEYS && it.value != null }.forEach { (k, v) -> user[k] = v }
                return send(ex, 200, null)
            }
            method == "DELETE" && a == null -> {
                table("user").remove(userId)
                accessTokens.values.removeAll { it == userId }
                refreshTokens.values.removeAll { it == userId }
                return send(ex, 200, null)
            }
            method == "POST" && a == "change-password" -> {
                val req = body(ex)
                // 403, not 401: a 401 would make the app refresh its token and retry
                if (passwords[userId] != req["oldPassword"]) return send(ex, 403, mapOf("message" to "Wrong password"))
                passwords[userId] = req["newPassword"] as String
                return send(ex, 200, null)
            }
        }
        notFound(ex)
    }

    // --- devices --------------------------------------------------------------------------------

    private fun newDevice(userId: String, req: Map<String, Any?>): MutableMap<String, Any?> {
        val id = newId()
        val device = mutableMapOf<String, Any?>(
            "id" to id, "ownerId" to userId,
            "registrationCode" to (req["registrationCode"] ?: id.padStart(15, '0')),
            "trackingMode" to "NORMAL",
            "config" to mapOf(
                "generation" to "4", "type" to "WATCH", "maxChatMessageLength" to 100, "hasChatName" to true,
                "hasTextChat" to true, "maxPhonebookEntries" to 20, "maxAlarmTimes" to 3, "maxSilenceTimes" to 4,
                "hasVoiceChat" to true, "hasEmojis" to true, "hasLaidDownAlert" to true, "hasLowBatteryAlert" to true,
                "hasHearts" to true, "hasBestFriend" to true, "hasStepTarget" to true, "hasStepCounter" to true,
                "hasLocatingSwitch" to true, "hasSilenceTime" to true, "hasSilenceTimeSwitch" to true,
                "hasCallButton" to true, "hasDialPadSwitch" to true, "hasSilenceTimeWeekdays" to true,
                "hasPoliceCallSwitch" to false, "hasPhonebookSwitch" to true,
                "hasLanguages" to listOf("ENGLISH", "GERMAN"), "hasRingProfiles" to listOf("RING_AND_VIBRATE", "RING", "VIBRATE", "SILENT"),
                "hasPhonebookAvatars" to true, "hasAutomaticTimeChange" to true, "hasEmergencyAlert" to true,
                "maxGeofences" to 10, "maxSchoolWayTimeLength" to 120
            ),
            "settings" to mutableMapOf<String, Any?>(
                "locatingInterval" to "FIFTEEN_MINUTES", "timezone" to "+01:00", "language" to "ENGLISH",
                "sosPhoneNr1" to null, "sosPhoneNr2" to null, "sosPhoneNr3" to null,
                "centerPhoneNr" to req["centerPhoneNr"], "assistPhoneNr" to null,
                "name" to (req["name"] ?: "Watch"), "avatarUploadedAt" to null, "gender" to (req["gender"] ?: "FEMALE"),
                "ringProfile" to "RING_AND_VIBRATE", "hexColor" to (req["hexColor"] ?: "#1565C0"),
                "phoneNr" to (req["phoneNr"] ?: ""), "weight" to 30.0, "stepLength" to 50.0, "hearts" to 0,
                "stepTarget" to 10000, "isLaidDownAlertActive" to false, "isLowBatteryAlertActive" to true,
                "isLocatingActive" to true, "isPoliceCallActive" to false, "isPhonebookActive" to true,
                "isDialPadEnabled" to true, "isStepCountEnabled" to true, "isAutomaticTimeChangeEnabled" to true,
                "isEmergencyAlertActive" to false
            )
        )
        table("device")[id] = device
        return device
    }

    private fun deviceJson(d: Map<String, Any?>) = d.filterKeys { it != "ownerId" }

    private fun ownDevice(userId: String, id: String?): MutableMap<String, Any?>? =
        table("device")[id ?: return null]?.takeIf { it["ownerId"] == userId }

    private fun device(ex: HttpExchange, method: String, a: String?, b: String?, userId: String) {
        if (method == "GET" && a == "list") return send(ex, 200, table("device").values.filter { it["ownerId"] == userId }.map(::deviceJson))
        if (method == "POST" && a == "register") return send(ex, 200, deviceJson(newDevice(userId, body(ex))))
        val device = ownDevice(userId, a) ?: return notFound(ex)
        @Suppress("UNCHECKED_CAST") val settings = device["settings"] as MutableMap<String, Any?>
        when {
            method == "GET" && b == null -> return send(ex, 200, deviceJson(device))
            method == "PATCH" && b == "settings" -> {
                // the app writes explicit nulls only for the phone numbers; other nulls mean "unchanged"
                body(ex).forEach { (k, v) -> if (k in settings && (v != null || k.endsWith("PhoneNr") || k.startsWith("sosPhoneNr"))) settings[k] = v }
                return send(ex, 200, deviceJson(device))
            }
            method == "DELETE" && b == "unlink" -> {
                table("device").remove(a)
                return send(ex, 200, null)
            }
            method == "POST" && (b == "find" || b == "cr" || b == "poweroff") -> {
                commands.add("$b $a")
                return send(ex, if (commandsFail) 500 else 200, null)
            }
            method == "GET" && b == "trackingMode" -> return send(ex, 200, mapOf("deviceId" to a, "trackingMode" to device["trackingMode"]))
            method == "POST" && b == "avatar" -> {
                val part = multipart(ex).firstOrNull { it.fileName != null } ?: return send(ex, 400, null)
                files["avatar-$a"] = part.bytes
                // kept to the millisecond, as the app stores it
                settings["avatarUploadedAt"] = Instant.now().truncatedTo(java.time.temporal.ChronoUnit.MILLIS).toString()
                return send(ex, 200, avatarUrl(a!!, settings))
            }
            method == "GET" && b == "avatar" -> {
                if (files["avatar-$a"] == null) return notFound(ex)
                return send(ex, 200, avatarUrl(a!!, settings))
            }
            method == "DELETE" && b == "avatar" -> {
                files.remove("avatar-$a")
                settings["avatarUploadedAt"] = null
                return send(ex, 200, null)
            }
        }
        notFound(ex)
    }

    private fun avatarUrl(deviceId: String, settings: Map<String, Any?>) =
        mapOf("url" to "$baseUrl/files/avatar-$deviceId", "avatarUploadedAt" to settings["avatarUploadedAt"])

    // --- per-device lists: alarms, rest times, school times, geofences -------------------------

    /**
     * GET /{deviceId} lists, POST / creates (deviceId in the body), PATCH /{id} updates,
     * DELETE /{id} removes, DELETE /{deviceId}/all removes all, POST /{deviceId}/enable|disable
     * switches all.
     */
    private fun timeList(ex: HttpExchange, method: String, a: String?, b: String?, userId: String, kind: String, keys: List<String>) {
        val items = table(kind)
        fun json(item: Map<String, Any?>) = item.filterKeys { it == "id" || it in keys }
        when {
            method == "POST" && a == null -> {
                val req = body(ex)
                ownDevice(userId, req["deviceId"] as? String) ?: return notFound(ex)
                val id = newId()
                val item = mutableMapOf<String, Any?>("id" to id, "deviceId" to req["deviceId"])
                keys.forEach { k -> if (k != "deviceId") item[k] = req[k] }
                if ("days" in keys && item["days"] == null) item["days"] = "0000000"
                items[id] = item
                return send(ex, 200, json(item))
            }
            method == "GET" && a != null && b == null -> {
                ownDevice(userId, a) ?: return notFound(ex)
                return send(ex, 200, items.values.filter { it["deviceId"] == a }.map(::json))
            }
            method == "PATCH" && a != null -> {
                val item = items[a]?.takeIf { ownDevice(userId, it["deviceId"] as? String) != null } ?: return notFound(ex)
                body(ex).forEach { (k, v) -> if (k in keys && k != "deviceId" && v != null) item[k] = v }
                return send(ex, 200, json(item))
            }
            method == "DELETE" && a != null && b == "all" -> {
                ownDevice(userId, a) ?: return notFound(ex)
                items.values.removeAll { it["deviceId"] == a }
                return send(ex, 200, null)
            }
            method == "DELETE" && a != null -> {
                items[a]?.takeIf { ownDevice(userId, it["deviceId"] as? String) != null } ?: return notFound(ex)
                items.remove(a)
                return send(ex, 200, null)
            }
            method == "POST" && a != null && (b == "enable" || b == "disable") -> {
                ownDevice(userId, a) ?: return notFound(ex)
                items.values.filter { it["deviceId"] == a }.forEach { it["isEnabled"] = b == "enable" }
                return send(ex, 200, null)
            }
        }
        notFound(ex)
    }

    // --- locations ------------------------------------------------------------------------------

    /** Stores a location report of a device (the real watch sends these); returns its id. */
    fun seedLocation(deviceId: String, lat: Double, lon: Double, batteryLevel: Int = 80, at: Instant = Instant.now()): String {
        val id = newId()
        val now = at.toString()
        table("location")[id] = mutableMapOf(
            "id" to id, "position" to listOf(lat, lon), "speed" to 0.0, "direction" to 0.0,
            "batteryLevel" to batteryLevel, "positionDeterminedBy" to "GPS", "deviceId" to deviceId,
            "date" to now, "updatedAt" to now, "createdAt" to now, "lastResponse" to now,
            "signalStrength" to 4, "trackingMode" to (table("device")[deviceId]?.get("trackingMode") ?: "NORMAL")
        )
        return id
    }

    private fun location(ex: HttpExchange, method: String, a: String?, b: String?, userId: String) {
        if (method != "GET" || a == null) return notFound(ex)
        val all = table("location").values.sortedBy { it["createdAt"] as String }
        if (a == "last") {
            return send(ex, 200, all.filter { ownDevice(userId, it["deviceId"] as? String) != null }
                .groupBy { it["deviceId"] }.values.map { it.last() })
        }
        ownDevice(userId, a) ?: return notFound(ex)
        val mine = all.filter { it["deviceId"] == a }
        if (b == "last") return mine.lastOrNull()?.let { send(ex, 200, it) } ?: notFound(ex)
        send(ex, 200, mine)
    }

    // --- friendship -----------------------------------------------------------------------------

    private fun friendship(ex: HttpExchange, method: String, a: String?, b: String?, userId: String) {
        val friendships = table("friendship")
        if (method == "POST" && a == null) {
            val req = body(ex)
            val from = table("device").values.firstOrNull { it["registrationCode"] == req["requestFromRegistrationCode"] && it["ownerId"] == userId }
                ?: return notFound(ex)
            val id = from["id"] as String
            friendships[id] = mutableMapOf(
                "id" to id, "isRequestSentByMe" to true, "friendName" to "Friend",
                "friendRegistrationCode" to req["requestToRegistrationCode"], "status" to "PENDING"
            )
            return send(ex, 200, null)
        }
        ownDevice(userId, a) ?: return notFound(ex)
        val friendship = friendships[a]
        when {
            method == "GET" && b == null -> return friendship?.let { send(ex, 200, it.filterKeys { k -> k != "id" }) } ?: notFound(ex)
            method == "POST" && b == "accept" -> {
                friendship ?: return notFound(ex)
                friendship["status"] = "ACCEPTED"
                return send(ex, 200, friendship.filterKeys { k -> k != "id" })
            }
            (method == "POST" && b == "cancel") || (method == "DELETE" && b == null) -> {
                friendships.remove(a) ?: return notFound(ex)
                return send(ex, 200, null)
            }
        }
        notFound(ex)
    }

    // --- chat -----------------------------------------------------------------------------------

    private fun chat(ex: HttpExchange, method: String, a: String?, b: String?, query: Map<String, String>, userId: String) {
        val messages = table("message")
        fun json(m: Map<String, Any?>) = m.filterKeys { it != "deviceId" }
        fun store(deviceId: String?, type: String, text: String?, username: String?, voiceUrl: String?): Map<String, Any?>? {
            ownDevice(userId, deviceId) ?: return null
            val id = newId()
            val m = mutableMapOf<String, Any?>(
                "id" to id, "username" to username, "text" to text, "type" to type, "sender" to "APP",
                "isReceived" to false, "isRead" to true, "voiceMessageUrl" to voiceUrl,
                "createdAt" to Instant.now().toString(), "deviceId" to deviceId
            )
            messages[id] = m
            return json(m)
        }
        when {
            method == "POST" && a == "message" && (b == "text" || b == "emoji") -> {
                val req = body(ex)
                return store(req["deviceId"] as? String, b.uppercase(), req["text"] as? String, req["username"] as? String, null)
                    ?.let { send(ex, 200, it) } ?: notFound(ex)
            }
            method == "POST" && a == "message" && b == "voice" -> {
                val parts = multipart(ex).associateBy { it.name }
                val file = parts["file"] ?: return send(ex, 400, null)
                val fileName = "voice-${newId()}.mp3"
                files[fileName] = file.bytes
                return store(parts["deviceId"]?.text(), "VOICE", null, parts["username"]?.text(), "$baseUrl/files/$fileName")
                    ?.let { send(ex, 200, it) } ?: notFound(ex)
            }
            method == "GET" && a != null && b == null -> {
                ownDevice(userId, a) ?: return notFound(ex)
                val since = query["since"]?.let { runCatching { Instant.parse(it) }.getOrNull() }
                return send(ex, 200, messages.values.filter { it["deviceId"] == a }
                    .filter { since == null || Instant.parse(it["createdAt"] as String).isAfter(since) }
                    .sortedBy { it["createdAt"] as String }.map(::json))
            }
            method == "DELETE" && a != null && b == null -> {
                messages[a]?.takeIf { ownDevice(userId, it["deviceId"] as? String) != null } ?: return notFound(ex)
                messages.remove(a)
                return send(ex, 200, null)
            }
        }
        notFound(ex)
    }

    /** A message the watch sent (text, or a voice file); returns its id. */
    fun seedMessage(deviceId: String, username: String, text: String?, createdAt: Instant = Instant.now(), voice: ByteArray? = null): String {
        val id = newId()
        voice?.let { files["voice-$id.mp3"] = it }
        table("message")[id] = mutableMapOf(
            "id" to id, "username" to username, "text" to text, "type" to if (voice != null) "VOICE" else "TEXT",
            "sender" to "DEVICE", "isReceived" to true, "isRead" to false,
            "voiceMessageUrl" to voice?.let { "$baseUrl/files/voice-$id.mp3" }, "createdAt" to createdAt.toString(), "deviceId" to deviceId
        )
        return id
    }

    /** The owner of a device. */
    fun ownerOf(deviceId: String) = table("device")[deviceId]!!["ownerId"] as String

    /** The messages stored for a device, oldest first. */
    fun messages(deviceId: String): List<Map<String, Any?>> =
        table("message").values.filter { it["deviceId"] == deviceId }.sortedBy { it["createdAt"] as String }

    // --- phone book -----------------------------------------------------------------------------

    private fun phonebook(ex: HttpExchange, method: String, a: String?, b: String?, userId: String) {
        val entries = table("phonebook")
        fun apply(entry: MutableMap<String, Any?>, parts: Map<String?, Part>) {
            parts["name"]?.let { entry["name"] = it.text() }
            parts["phoneNumber"]?.let { entry["phoneNumber"] = it.text() }
            parts["avatar"]?.let {
                files["phonebook-${entry["id"]}"] = it.bytes
                entry["avatarPath"] = "$baseUrl/files/phonebook-${entry["id"]}"
            }
            if (parts["deleteAvatar"]?.text() == "true") {
                files.remove("phonebook-${entry["id"]}")
                entry["avatarPath"] = null
            }
        }
        when {
            method == "POST" && a == null -> {
                val parts = multipart(ex).associateBy { it.name }
                val deviceId = parts["deviceId"]?.text()
                ownDevice(userId, deviceId) ?: return notFound(ex)
                val id = newId()
                val entry = mutableMapOf<String, Any?>(
                    "id" to id, "name" to "", "phoneNumber" to "", "deviceId" to deviceId,
                    "orderPos" to entries.values.count { it["deviceId"] == deviceId }, "avatarPath" to null
                )
                apply(entry, parts)
                entries[id] = entry
                return send(ex, 200, entry)
            }
            method == "PATCH" && a != null -> {
                val entry = entries[a]?.takeIf { ownDevice(userId, it["deviceId"] as? String) != null } ?: return notFound(ex)
                apply(entry, multipart(ex).associateBy { it.name })
                return send(ex, 200, entry)
            }
            method == "DELETE" && a != null -> {
                entries[a]?.takeIf { ownDevice(userId, it["deviceId"] as? String) != null } ?: return notFound(ex)
                entries.remove(a)
                return send(ex, 200, null)
            }
            method == "GET" && a != null -> {
                ownDevice(userId, a) ?: return notFound(ex)
                return send(ex, 200, entries.values.filter { it["deviceId"] == a }.sortedBy { it["orderPos"] as Int })
            }
            method == "POST" && a != null && b == "sync" -> {
                ownDevice(userId, a) ?: return notFound(ex)
                return send(ex, 200, null)
            }
        }
        notFound(ex)
    }

    private fun file(ex: HttpExchange, name: String?) {
        val bytes = files[name ?: ""] ?: return notFound(ex)
        ex.responseHeaders.add("Content-Type", "application/octet-stream")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    // --- helpers --------------------------------------------------------------------------------

    private val USER_KEYS = setOf("id", "gender", "email", "isVerified", "loginNotificationType", "mailLanguage")

    private fun table(kind: String) = store.getOrPut(kind) { ConcurrentHashMap() }

    private fun newId() = ids.getAndIncrement().toString()

    private fun newToken(tokens: MutableMap<String, String>, userId: String): String =
        UUID.randomUUID().toString().also { tokens[it] = userId }

    private fun bearer(ex: HttpExchange): String =
        ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim().orEmpty()

    private fun body(ex: HttpExchange): Map<String, Any?> {
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        return if (text.isBlank()) emptyMap() else mapAdapter.fromJson(text) ?: emptyMap()
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw?.split('&')?.filter { it.isNotEmpty() }?.associate {
            val (k, v) = (it.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        } ?: emptyMap()

    private fun notFound(ex: HttpExchange) = send(ex, 404, mapOf("message" to "Not found"))

    private fun send(ex: HttpExchange, code: Int, body: Any?) {
        if (body == null) {
            ex.sendResponseHeaders(code, -1)
            return
        }
        val bytes = jsonAdapter.toJson(body).toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private class Part(val name: String?, val fileName: String?, val bytes: ByteArray) {
        fun text() = bytes.toString(Charsets.UTF_8)
    }

    /** Reads a multipart/form-data body into its parts (name, file name, bytes). */
    private fun multipart(ex: HttpExchange): List<Part> {
        val contentType = ex.requestHeaders.getFirst("Content-Type") ?: return emptyList()
        val boundary = contentType.substringAfter("boundary=", "").trim('"').takeIf { it.isNotEmpty() } ?: return emptyList()
        val data = ex.requestBody.readBytes()
        val delimiter = "--$boundary".toByteArray(Charsets.ISO_8859_1)
        val parts = mutableListOf<Part>()
        var start = indexOf(data, delimiter, 0)
        while (start >= 0) {
            val headerStart = start + delimiter.size
            if (headerStart + 2 <= data.size && data[headerStart] == '-'.code.toByte() && data[headerStart + 1] == '-'.code.toByte()) break
            val next = indexOf(data, delimiter, headerStart)
            if (next < 0) break
            val chunk = data.copyOfRange(headerStart, next)
            val split = indexOf(chunk, "\r\n\r\n".toByteArray(), 0)
            if (split >= 0) {
                val headers = chunk.copyOfRange(0, split).toString(Charsets.ISO_8859_1)
                val disposition = headers.lines().firstOrNull { it.startsWith("Content-Disposition", ignoreCase = true) }.orEmpty()
                val name = Regex("""\bname="([^"]*)"""").find(disposition)?.groupValues?.get(1)
                val fileName = Regex("""filename="([^"]*)"""").find(disposition)?.groupValues?.get(1)
                val end = if (chunk.size >= 2 && chunk[chunk.size - 2] == '\r'.code.toByte()) chunk.size - 2 else chunk.size
                val out = ByteArrayOutputStream()
                out.write(chunk, split + 4, maxOf(0, end - split - 4))
                parts += Part(name, fileName, out.toByteArray())
            }
            start = next
        }
        return parts
    }

    private fun indexOf(data: ByteArray, pattern: ByteArray, from: Int): Int {
        outer@ for (i in from..data.size - pattern.size) {
            for (j in pattern.indices) if (data[i + j] != pattern[j]) continue@outer
            return i
        }
        return -1
    }

    /** Changes stored settings of a watch (as the watch itself would), e.g. "phoneNr" to "+49...". */
    fun seedSettings(deviceId: String, vararg values: Pair<String, Any?>) {
        @Suppress("UNCHECKED_CAST") (table("device")[deviceId]!!["settings"] as MutableMap<String, Any?>).putAll(values)
    }

    // --- for the account tests ------------------------------------------------------------------

    /** Makes every refresh token handed out so far stale, so a token refresh answers 401. */
    fun expireRefreshTokens() = refreshTokens.clear()

    /** Marks the privacy policy as accepted by the user with [email]. */
    fun acceptPolicy(email: String) {
        table("user").values.first { it["email"] == email }["policyAccepted"] = true
    }

    // --- for the map tests -----------------------------------------------------------------------

    /** Commands sent to watches ("cr 5", "find 5", ...), in order. */
    val commands = java.util.concurrent.CopyOnWriteArrayList<String>()

    /** While set, commands to watches answer 500 (the watch cannot be reached). */
    @Volatile var commandsFail = false

    /** While set, every answer waits until it counts down (at most 5 s): a slow network. */
    @Volatile var slowAnswers: java.util.concurrent.CountDownLatch? = null


    /** A seeded watch's settings and tracking mode as the backend holds them. */
    @Suppress("UNCHECKED_CAST")
    fun settingsOf(deviceId: String) = table("device")[deviceId]!!["settings"] as MutableMap<String, Any?>
    fun trackingModeOf(deviceId: String) = table("device")[deviceId]!!["trackingMode"]


    /** Stores a record of a per-device list (kind "alarm", "restTime", "schoolTime") as if the app had posted it; returns its id. */
    fun seedRecord(kind: String, fields: Map<String, Any?>): String =
        newId().also { table(kind)[it] = (fields + ("id" to it)).toMutableMap() }


    /** A friend request that another watch sent to the watch [deviceId] (pending until accepted). */
    fun seedFriendRequest(deviceId: String, friendName: String = "Friend", friendCode: String = "999999999999999") {
        table("friendship")[deviceId] = mutableMapOf("id" to deviceId, "isRequestSentByMe" to false,
            "friendName" to friendName, "friendRegistrationCode" to friendCode, "status" to "PENDING")
    }

}
