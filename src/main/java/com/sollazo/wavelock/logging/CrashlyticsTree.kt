package com.sollazo.wavelock.logging

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsTree : h.a.a.b_2() {
    /**
     * Without a throwable, an Exception built from the message is recorded so the entry is still
     * reported.
     */
    override fun i(priority: Int, tag: String?, message: String, t: Throwable?) {
        FirebaseCrashlytics.getInstance().let {
            it.c(message)
            it.recordException(t ?: Exception(message))
        }
    }

    // Only errors and above are forwarded
    override fun h(tag: String?, priority: Int): Boolean {
        return priority >= Log.ERROR
    }
}
