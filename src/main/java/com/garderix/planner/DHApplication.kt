/*
 * Sets up the application process: MultiDex is installed in attachBaseContext before onCreate
 * runs, then onCreate publishes the instance, registers a string formatter, routes RxJava errors
 * to the logger and starts component initialization.
 */
package com.garderix.planner

import android.app.Application
import android.content.Context

import androidx.multidex.MultiDex

import com.garderix.core.common.utils.AppStringProvider
import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.model.InitComponentsManager
import com.garderix.planner.utils.AndroidUtils

import dagger.hilt.android.HiltAndroidApp

import io.reactivex.rxjava3.plugins.RxJavaPlugins

import javax.inject.Inject

@HiltAndroidApp(Application::class)
class DHApplication : Hilt_DHApplication() {
    @Inject
    lateinit var initComponentsManager: InitComponentsManager

    override fun onCreate() {
        super.onCreate()
        // Done first so getContext already works while the later steps run.
        setContext(this)
        AppStringProvider.registerStringProvider(AndroidUtils::formatStringUsingStringResId)
        setGlobalRxExceptionHandler()
        initStrictMode()
        // Hilt injects this field inside super.onCreate, so it is usable only after that call.
        initComponentsManager.initWithContext()
    }

    override fun attachBaseContext(paramContext: Context) {
        super.attachBaseContext(paramContext)
        try {
            MultiDex.install(this.baseContext)
            ReflectHelper.init(this)
        } catch (t: Throwable) {
        }
    }

    private fun setGlobalRxExceptionHandler() {
        // Replaces RxJava's default handler, which would rethrow undeliverable errors; only the
        // message is logged.
        RxJavaPlugins.setErrorHandler { e: Throwable ->
            Logger.logError(
                    "Global rx exception handler caught error: " + e.localizedMessage)
        }
    }

    private fun initStrictMode() {
    }

    companion object {
        lateinit var instance: DHApplication

        val createTime = System.currentTimeMillis()

        /**
         * getContext throws if called before setContext has run.
         */
        @Synchronized
        fun setContext(context: DHApplication) {
            instance = context
        }

        @Synchronized
        fun getContext(): Context = instance
    }
}
