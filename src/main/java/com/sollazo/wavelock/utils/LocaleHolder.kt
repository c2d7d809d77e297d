package com.sollazo.wavelock.utils

import java.util.Locale

/** The locale that MyApplication.applyLocale chose; null until it runs. */
object LocaleHolder {
    var locale: Locale? = null
}
