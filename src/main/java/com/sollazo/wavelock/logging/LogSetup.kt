/*
 * Plants a CrashlyticsTree in Timber, and each call adds another tree.
 */
package com.sollazo.wavelock.logging

import timber.log.Timber

object LogSetup {
    fun plantTree() {
        Timber.plant(CrashlyticsTree())
    }
}
