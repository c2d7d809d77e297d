package com.sollazo.wavelock.logging

object LogSetup {
    /**
     * Each call creates a new CrashlyticsTree instance.
     */
    fun plantTree() {
        h.a.a.d(CrashlyticsTree())
    }
}
