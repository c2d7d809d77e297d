/*
 * Base activity for screens that use the app's stored locale and an up button. When the base
 * context attaches, an empty override configuration goes through applyOverrideConfiguration, and
 * the override here runs it through ensureLocale so LocaleHolder.locale fills any missing locale.
 * Creating the menu turns on the action bar home button, and selecting it finishes the activity.
 */
package com.sollazo.wavelock

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.sollazo.wavelock.utils.LocaleHolder

@SuppressLint("Registered")
open class BaseActivity : AppCompatActivity() {

    // Applies the stored locale only when the configuration carries none.
    private fun ensureLocale(configuration: Configuration): Configuration {
        // Android N and later keep a list of locales; older versions keep one locale field, which
        // may be null.
        val hasLocale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            !configuration.locales.isEmpty
        } else {
            configuration.locale != null
        }

        if (hasLocale) return configuration

        // With no stored locale, the configuration passes through unchanged and the system locale
        // stays in effect.
        val preferred = LocaleHolder.locale
        if (preferred != null) {
            configuration.setLocale(preferred)
        }
        return configuration
    }

    protected fun applyTheme() {
        setTheme(R.style.AppTheme)
    }

    protected fun enableHomeButton() {
        val actionBar = supportActionBar ?: return
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        super.applyOverrideConfiguration(ensureLocale(overrideConfiguration))
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        // Runs right after super so the override is in place before resources are read.
        applyOverrideConfiguration(Configuration())
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        enableHomeButton()
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
