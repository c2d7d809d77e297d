/*
 * Builds a ButtonTextView from attributes alone and draws its icon into a bitmap. This checks that
 * the icon sits in the slot named by icon_position and is tinted with filter_color.
 */
package com.sollazo.wavelock

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.sollazo.buttontextview.ButtonTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ButtonTextViewTest {

    @Test
    fun tintsTheCompoundDrawableAtItsPosition() {
        // drawableTop and icon_position 1 both name the top slot; compoundDrawables are ordered
        // left, top, right, bottom.
        val attributes = Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.drawableTop, "@drawable/ic_stat_pan_tool")
            .addAttribute(R.attr.filter_color, "#FF0000")
            .addAttribute(R.attr.icon_position, "1")
            .build()
        val view = ButtonTextView(app, attributes)
        assertNull(view.compoundDrawables[0])

        val icon = view.compoundDrawables[1]
        val bitmap = Bitmap.createBitmap(icon.intrinsicWidth, icon.intrinsicHeight, Bitmap.Config.ARGB_8888)
        icon.setBounds(0, 0, bitmap.width, bitmap.height)
        icon.draw(Canvas(bitmap))
        // Native graphics mode draws real pixels, so the centre pixel shows the tint and must be
        // pure red, the filter colour.
        assertEquals(Color.RED, bitmap.getPixel(bitmap.width / 2, bitmap.height / 2))
    }
}
