/*
 * Builds one shared OkHttp client and Retrofit instance and exposes a Retrofit-generated
 * implementation of each API interface. Every request first passes the plain interceptor, which
 * appends the common headers, then the auth interceptor, which picks an Authorization value from
 * the request path or a marker header; a TokenRefreshAuthenticator is also registered on the
 * client. TLS connections are checked against pins read from a raw JSON resource and by a
 * PatternHostnameVerifier. Kotlin runs the property initializers in declaration order and then the
 * init block, so the interceptors and pinner must stay above okHttpClient, and the application
 * instance must exist before this object is first touched.
 */
package R

import android.os.Build
import auth.TokenStore
import com.sylerix.watch.AnioApplication
import com.sylerix.watch.R
import com.sylerix.watch.data.network.LocationAdapter
import com.sylerix.watch.data.network.MessageAdapter
import com.sylerix.watch.data.network.UTCDateTimeAdapter
import com.sylerix.watch.data.network.UTCTimeAdapter
import com.sylerix.watch.data.network.UpdateDeviceRequestAdapter
import com.sylerix.watch.data.network.api.ActivityApi
import com.sylerix.watch.data.network.api.AlarmApi
import com.sylerix.watch.data.network.api.DeviceApi
import com.sylerix.watch.data.network.api.FriendshipApi
import com.sylerix.watch.data.network.api.GeofenceApi
import com.sylerix.watch.data.network.api.LocationApi
import com.sylerix.watch.data.network.api.MessageApi
import com.sylerix.watch.data.network.api.PhoneBookApi
import com.sylerix.watch.data.network.api.PolicyApi
import com.sylerix.watch.data.network.api.RestTimeApi
import com.sylerix.watch.data.network.api.SchoolTimeApi
import com.sylerix.watch.data.network.api.ShopNewsApi
import com.sylerix.watch.data.network.api.UserApi
import com.sylerix.watch.data.utlis.ApiClient
import com.squareup.moshi.Moshi
import config.AppConfig
import R.TokenPolicy.NORMAL_TOKEN
import R.TokenPolicy.NO_TOKEN
import R.TokenPolicy.REFRESH_TOKEN
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.URL
import java.util.Locale
import java.util.concurrent.TimeUnit

object ApiServices {
    val userApi: UserApi
    val activityApi: ActivityApi
    val deviceApi: DeviceApi
    val locationApi: LocationApi
    val restTimeApi: RestTimeApi
    val alarmApi: AlarmApi
    val schoolTimeApi: SchoolTimeApi
    val friendshipApi: FriendshipApi
    val phoneBookApi: PhoneBookApi
    val geofenceApi: GeofenceApi
    val messageApi: MessageApi
    val policyApi: PolicyApi
    val shopNewsApi: ShopNewsApi
    val retrofit: Retrofit

    // Wildcard host name patterns
    val pinnedHosts = arrayOf("*.vendor.example", "*.google.com", "csi.gstatic.com", "*.amazonaws.com")
    private val client = ApiClient.ANIO
    private val uuid = AppConfig.appUuid
    /**
     * Built once when the object is initialized, from the SDK level, manufacturer and model of the
     * running device.
     */
    private val agent = "WatchApp/3.2.5 (com.example.watch;build:30092;Android ${Build.VERSION.SDK_INT};${Build.MANUFACTURER};${Build.MODEL})"

    /**
     * Evaluated once, so a later change of the default locale does not reach accept-language.
     */
    val headers = listOf(
        Pair("Content-Type", "application/json"),
        Pair("client-id", client.name.uppercase()),
        Pair("app-uuid", uuid),
        Pair("user-agent", agent),
        Pair("accept-language", Locale.getDefault().language)
    )
    // Adds the common headers to every request
    private val plainClientInterceptor = Interceptor { chain ->
        val request = chain.request()
        val modifiedRequest = request
            .newBuilder()
            .apply {
                // addHeader appends rather than replaces, so a header already set on the request
                // ends up with two values.
                headers.forEach { header ->
                    addHeader(header.first,header.second)
                }
            }
            .build()
        return@Interceptor chain.proceed(modifiedRequest)
    }

    // Adds the Authorization header that matches the endpoint's token type
    private val authClientInterceptor = Interceptor { chain ->
        val needToken =  when {
            NO_TOKEN.matchesUrl(chain.request().url.encodedPath) -> NO_TOKEN
            REFRESH_TOKEN.matchesUrl(chain.request().url.encodedPath) -> REFRESH_TOKEN
            chain.request().header("NO_AUTH_HEADER") == null-> {
                NORMAL_TOKEN
            }

            else -> NO_TOKEN
        }

        val modifiedRequest = when(needToken){
            NO_TOKEN -> chain.request()
            // The refresh path is sent with the backup bearer value instead of the normal one.
            REFRESH_TOKEN -> chain.request()
                .newBuilder()
                .addHeader("Authorization", TokenStore.bearerHeaderBackup)
                .build()

              NORMAL_TOKEN -> chain.request()
                .newBuilder()
                .addHeader("Authorization", TokenStore.bearerHeader)
                .build()
            }
        return@Interceptor chain.proceed(modifiedRequest)
    }
    /**
     * Both hosts get the same pins, read by two separate calls to loadCertificateHashes. If that
     * returns an empty array, no pin entry is added for the host.
     */
    private val pinner =
        CertificatePinner.Builder() .add(URL("https://api-nightly.vendor.example").host,
            *loadCertificateHashes()).add(
            URL("https://api.vendor.example").host,
            *loadCertificateHashes()
        )
            .build()

    /**
     * Interceptors run in the order they are added, so the common headers are already on the
     * request when the auth interceptor sees it. Connect, read and write each time out after 20
     * seconds.
     */
    private val okHttpClient = OkHttpClient.Builder()
        .addInterceptor(plainClientInterceptor)
        .addInterceptor(authClientInterceptor)
        .authenticator(TokenRefreshAuthenticator())
        .connectTimeout(20L,TimeUnit.SECONDS)
        .readTimeout(20L,TimeUnit.SECONDS)
        .writeTimeout(20L,TimeUnit.SECONDS)
        .certificatePinner(pinner)
        .hostnameVerifier(PatternHostnameVerifier()).build()
    init {
        val moshi = Moshi.Builder()
            .add(UTCDateTimeAdapter())
            .add(UTCTimeAdapter())
            .add(LocationAdapter())
            .add(UpdateDeviceRequestAdapter())
            .add(MessageAdapter())
            .build()
        // Lenient Moshi parsing accepts JSON that strict mode would reject.
        retrofit = Retrofit.Builder()
            .baseUrl(AppConfig.baseUrl)
            .client(okHttpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
            .build()
        
        // All interfaces share the one client, so each call gets the same headers, auth rules,
        // authenticator and pinning.
        userApi = retrofit.create(UserApi::class.java)
        activityApi = retrofit.create(ActivityApi::class.java)
        deviceApi = retrofit.create(DeviceApi::class.java)
        locationApi = retrofit.create(LocationApi::class.java)
        restTimeApi = retrofit.create(RestTimeApi::class.java)
        alarmApi = retrofit.create(AlarmApi::class.java)
        schoolTimeApi = retrofit.create(SchoolTimeApi::class.java)
        friendshipApi = retrofit.create(FriendshipApi::class.java)
        phoneBookApi = retrofit.create(PhoneBookApi::class.java)
        geofenceApi = retrofit.create(GeofenceApi::class.java)
        messageApi = retrofit.create(MessageApi::class.java)
        policyApi = retrofit.create(PolicyApi::class.java)
        shopNewsApi = retrofit.create(ShopNewsApi::class.java)
    }
    // Reads the "sha256/..." pins from the bundled JSON resource
    fun loadCertificateHashes(): Array<String> {
        // Copies the whole resource in 1024-byte chunks and decodes it with the platform default
        // charset. A read failure or invalid JSON gives null, which leads to the empty array at
        // the end.
        val jsonString = try {
            val inputStream = AnioApplication.getInstance().applicationContext.resources.openRawResource(R.raw.public_keys)
            val buffer = ByteArrayOutputStream()
            val data = ByteArray(1024)
            var length: Int
            while (inputStream.read(data).also { length = it } != -1) {
                buffer.write(data, 0, length)
            }
            JSONObject(buffer.toString())
        } catch (e: IOException) {
            null
        } catch (e: JSONException) {
            null
        }

        jsonString?.let { jsonObject ->
            try {
                val publicKeys = mutableListOf<String>()
                // Keys are checked in this order, so {"currentSHA":"a","oldSHA":"b"} yields
                // ["sha256/a","sha256/b"], and a file with only currentSHA yields a single pin.
                arrayOf("currentSHA","oldSHA").forEach { k ->
                    if (jsonObject.has(k)) {
                        publicKeys.add(("sha256/" + jsonObject.getString(k)))
                    }
                }
                // A JSONException from getString skips this return and discards any pins already
                // collected, so the result is the empty array.
                return publicKeys.toTypedArray()
            } catch (e: JSONException) {
                // falls back to no pins
            }
        }
        return arrayOf()
    }

}
