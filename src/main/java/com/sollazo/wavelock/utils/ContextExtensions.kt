package com.sollazo.wavelock.utils

import android.content.Context
import android.content.res.Configuration
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import com.sollazo.wavelock.R
import java.util.Locale

/** An alert dialog builder in the app's dialog style. */
fun Context.createDialogBuilder(): AlertDialog.Builder = AlertDialog.Builder(this, R.style.MyAlertDialogAppCompatStyle)

/** base with the given theme and, when locale is not null, that locale. */
fun createLocalizedContext(base: Context, locale: Locale?, themeResId: Int): Context {
    val wrapper = ContextThemeWrapper(base, themeResId)
    if (locale != null) {
        val configuration = Configuration()
        configuration.setLocale(locale)
        wrapper.applyOverrideConfiguration(configuration)
    }
    return wrapper
}

fun Context.showToast(resId: Int) {
    Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
}
