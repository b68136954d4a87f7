/*
 * Application subclass that publishes itself through the static instance when constructed, then
 * sets up notification channels and registers a process-wide lifecycle observer in onCreate.
 */
package eu.sylerix.app

import android.app.Application

import androidx.lifecycle.ProcessLifecycleOwner

import eu.sylerix.app.utils.AppLifecycleListener

import m9.NotificationChannels

class AnioApplication : Application() {

    init {
        instance = this
    }

    override fun onCreate() {
        super.onCreate()
        NotificationChannels.setup()
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleListener(this))
    }

    companion object {
        lateinit var instance: AnioApplication
            private set
    }
}
