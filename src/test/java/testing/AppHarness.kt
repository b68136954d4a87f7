/*
 * Prepares each Robolectric test of the app and drives its screens from outside. freshStart must
 * come before logIn: it starts the server on first use through port, empties the database, backend
 * and tokens, and seeds the account that logIn uses. idleUntil is the one waiting loop, idling the
 * main looper between short sleeps. nextStartedActivity waits through it, and texts and clickText
 * find views by what they show.
 */
package testing

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import com.google.firebase.provider.FirebaseInitProvider
import androidx.lifecycle.ProcessLifecycleOwner
import R.ApiServices
import okhttp3.OkHttpClient
import app.di.ServiceLocator
import app.utils.AppLifecycleListener
import app.repository.coroutines.UserRepository
import auth.TokenStore
import backend.BackendStandIn
import config.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import resource.Resource

/**
 * The host's part that the job tests share: the backend stand-in on 127.0.0.1 (started once for the
 * whole run, since the app's Retrofit client keeps the base URL it was built with), an empty store,
 * a seeded parent account with one watch, the app's own login, and waiting for the app's coroutines.
 */
object AppHarness {
    const val EMAIL = "parent@example.com"
    const val PASSWORD = "secret"

    /**
     * Lazy, so the server starts and the base-URL property is set on the first read only; every
     * later read in the run gets the same port.
     */
    val port: Int by lazy {
        BackendStandIn.start(port = 0).also {
            System.setProperty(AppConfig.BASE_URL_PROPERTY, "http://127.0.0.1:$it")
        }
    }

    /** Backend id of the seeded watch after [freshStart]. */
    lateinit var deviceId: String

    private var lastListener: AppLifecycleListener? = null

    /** An empty local store and backend, with one parent account that has one watch. */
    fun freshStart() {
        // Read only for that side effect, so the server is running before the waiting and seeding
        // below.
        port
        // A request that the last test's screens still have under way would meet the emptied
        // backend with a 401, and the app's logout on it could end this test's session.
        val calls = (ApiServices.retrofit.callFactory() as OkHttpClient).dispatcher
        idleUntil("the last test's requests") { calls.runningCallsCount() + calls.queuedCallsCount() == 0 }
        // Each test's application registers its listener on the process-wide ProcessLifecycleOwner,
        // which outlives the test here; a real process has only its own.
        lastListener?.let { ProcessLifecycleOwner.get().lifecycle.removeObserver(it) }
        // Kept so the next freshStart can remove it; the first call finds nothing to remove.
        lastListener = AppLifecycleListener.instance
        // Room's clearAllTables refuses to run on the main thread, hence the blocking switch to
        // the IO dispatcher.
        runBlocking(Dispatchers.IO) { ServiceLocator.database.clearAllTables() }
        BackendStandIn.reset()
        TokenStore.clear()
        // The watch needs the user's id. deviceId stays unset, and reading it throws, until the
        // first freshStart.
        val userId = BackendStandIn.seedUser(EMAIL, PASSWORD)
        deviceId = BackendStandIn.seedDevice(userId, "123456789012345", "Mia")
    }

    /**
     * What Android does at a process start and Robolectric leaves out: the manifest's content
     * providers (androidx.startup's, which starts ProcessLifecycleOwner, and Firebase's). Notifications
     * were allowed at an earlier start, so the main screen asks for no permission.
     */
    fun startHost() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // setupContentProvider builds the provider, registers it under the given authority and
        // calls its onCreate.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.sylerix.watch.androidx-startup")
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.sylerix.watch.firebaseinitprovider")
    }

    /** Logs the seeded parent in through the app's own login (UserRepository.logUserIn). */
    fun logIn() {
        // toList waits for the login flow to complete. Only its last state must be
        // Resource.Success, and the whole list is the failure message.
        val result = runBlocking { UserRepository.logUserIn(EMAIL, PASSWORD).toList() }
        assertEquals(result.toString(), Resource.Success, result.last())
    }

    /** Runs the main looper until [done] holds, giving the app's IO coroutines time (10 s at most). */
    fun idleUntil(what: String = "condition", done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            // Runs the main-looper tasks already due, so work posted from IO threads is handled
            // before done is checked; the sleep lets those threads go on.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** The coroutines that [action] launches in [scope] (a screen's lifecycle scope), to wait for their end. */
    fun launchedBy(scope: CoroutineScope, action: () -> Unit): List<Job> {
        // A coroutine that starts and ends within action is no longer a child at the second read,
        // so it is not returned.
        val running = scope.coroutineContext.job.children.toSet()
        action()
        return scope.coroutineContext.job.children.filter { it !in running }.toList()
    }

    /** The next activity [from] started, once it has started one. */
    fun nextStartedActivity(from: Activity): Intent {
        var next: Intent? = null
        idleUntil("${from.javaClass.simpleName} to start an activity") {
            // Reading it takes the intent off the shadow's queue, so successive calls return
            // successive starts.
            next = shadowOf(from).nextStartedActivity
            next != null
        }
        return next!!
    }

    /** The visible texts of a view tree (hints in brackets), in layout order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        // An empty field shows its hint: text "" with hint Email gives [Email], and a view with
        // neither gives nothing.
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() }
            ?: view.hint?.toString()?.let { "[$it]" })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

/** Clicks the view showing [text], or the nearest parent of it that takes clicks (a list row). */
fun AppHarness.clickText(root: View, text: String) {
    fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    var row: View = find(root) ?: throw AssertionError("no view shows $text")
    // Starts at the matched view itself, so a label inside a clickable row clicks the row.
    while (!row.hasOnClickListeners()) row = row.parent as View
    row.performClick()
}
