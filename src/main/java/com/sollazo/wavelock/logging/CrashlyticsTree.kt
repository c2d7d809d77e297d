/*
 * Forwards Timber logs at error level or higher to Crashlytics, sending each one as a breadcrumb
 * message and as a recorded exception.
 */
package com.sollazo.wavelock.logging

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashlyticsTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        FirebaseCrashlytics.getInstance().let {
            it.log(message)
            // Without a throwable, a new Exception carrying the message is recorded, so every
            // forwarded log still produces a non-fatal report.
            it.recordException(t ?: Exception(message))
        }
    }

    // Only errors and above are forwarded
    override fun isLoggable(tag: String?, priority: Int): Boolean {
        return priority >= Log.ERROR
    }
}
