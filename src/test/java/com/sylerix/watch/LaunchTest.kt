/*
 * Drives the cold start by hand. After the store is reset and the host started, it builds
 * SplashActivity and takes the intent that activity launched. It checks that the intent targets
 * LoginActivity, then builds that screen from the same intent before rendering it.
 */
package com.sylerix.watch

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.sylerix.watch.ui.login.LoginActivity
import com.sylerix.watch.ui.splashscreen.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import testing.AppHarness
import testing.AppHarness.nextStartedActivity

/**
 * Starts the app as Android would: the manifest's content providers (the host's part, which
 * Robolectric leaves out), then the launcher activity, following each activity it starts. The
 * README's start command runs this test; it prints the screen reached and saves a PNG of it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchTest {

    @Test
    fun launcherWithEmptyStoreOpensLogin() {
        AppHarness.freshStart()
        AppHarness.startHost()
        // setup() runs the activity through create, start and resume before nextStartedActivity
        // reads what it launched.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = nextStartedActivity(splash)
        assertEquals(LoginActivity::class.java.name, next.component?.className)
        // Building LoginActivity from the captured intent gives it whatever the splash screen put
        // into that intent.
        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        show(login)
    }

    private fun show(activity: Activity) {
        val root = activity.window.decorView
        println("Screen: ${activity.javaClass.name}")
        AppHarness.texts(root).forEach { println("  $it") }
        // Measure and layout at exactly 1080 by 1920 so the drawing fills the bitmap of the same
        // size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/${activity.javaClass.simpleName}.png")
        file.parentFile?.mkdirs()
        // PNG is lossless, so the quality argument of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${file.absolutePath}")
    }
}
