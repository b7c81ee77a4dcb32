/*
 * Keeps the running Application in instance and initialises LitePal with it when the process
 * starts.
 */
package com.torlefen.abmoyuu.usblsj

import android.app.Application
import org.litepal.LitePal

class App : Application() {
    companion object {
        lateinit var instance: App
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        LitePal.initialize(this)
    }
}
