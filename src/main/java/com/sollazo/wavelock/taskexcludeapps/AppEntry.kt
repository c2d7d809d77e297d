/*
 * Holds one launcher app's label and package name for the exclusion list.
 */
package com.sollazo.wavelock.taskexcludeapps

data class AppEntry(var appName: String? = null,
                    var packageName: String? = null,
                    val longTimeEnableWiFi: Long = 0)
