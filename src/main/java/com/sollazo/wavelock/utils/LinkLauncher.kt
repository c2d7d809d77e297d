package com.sollazo.wavelock.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.sollazo.wavelock.R

/**
 * Opens the pages and apps outside WaveLock that the settings, home and support screens link to.
 */
class LinkLauncher(private val activity: Activity) {

    private fun view(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

    /** The store app's link, or the same query on the store's web site when no store app takes it. */
    private fun openStore(query: String) {
        try {
            activity.startActivity(view("market://$query"))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(view("https://play.google.com/store/apps/$query"))
        }
    }

    /** Opens the page where the app is translated. */
    fun openTranslatePage() {
        activity.startActivity(view(activity.getString(R.string.translate_url)))
    }

    fun openPlayStore(packageName: String) {
        openStore("details?id=$packageName")
    }

    fun openMoreApps() {
        openStore("developer?id=" + activity.getString(R.string.developer_store_id))
    }

    fun sendFeedback() {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.developer_email)))
                .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name))
        activity.startActivity(intent)
    }

    fun shareApp(text: String) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_with)))
    }
}
