package com.sollazo.wavelock.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import java.io.File
import java.io.FileOutputStream

/**
 * App icons saved as PNG files in the app's own storage, named after the package and label.
 */
class IconCache(context: Context) {

    private val directory = File(context.filesDir, "icons")

    private fun iconFile(name: String) = File(directory, "$name.png")

    fun buildComponentName(packageName: String, appName: String): String =
        packageName + "_" + Integer.toHexString(appName.hashCode())

    fun hasIcon(name: String): Boolean = iconFile(name).exists()

    fun drawableToBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable && drawable.bitmap != null) {
            return drawable.bitmap
        }
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth.coerceAtLeast(1),
                drawable.intrinsicHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    fun saveIcon(bitmap: Bitmap, name: String) {
        directory.mkdirs()
        FileOutputStream(iconFile(name)).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The saved icon's path, or an empty string when none is saved. */
    fun getIconPath(name: String): String = iconFile(name).takeIf { it.exists() }?.absolutePath ?: ""
}
