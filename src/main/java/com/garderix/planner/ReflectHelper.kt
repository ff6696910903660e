package com.garderix.planner

import android.content.Context

/**
 * Set up by DHApplication.attachBaseContext once MultiDex has installed the secondary dex files:
 * look-ups of classes by name through the thread's context class loader then go to the
 * application's class loader, which holds them.
 */
object ReflectHelper {
    fun init(context: Context) {
        Thread.currentThread().contextClassLoader = context.classLoader
    }
}
