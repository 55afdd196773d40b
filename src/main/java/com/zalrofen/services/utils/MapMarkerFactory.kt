/*
 * Draws each drawable resource into a bitmap once and caches it by resource id, so later markers
 * reuse that bitmap. recycle frees every cached bitmap and empties the cache; a call after that
 * draws again.
 */
package com.zalrofen.services.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/*
Makes map markers from drawables, drawing each drawable once; recycle() frees the bitmaps when the map goes
 */
class MapMarkerFactory {

    /**
     * The key is only the resource id, so the context of the first call decides how the drawable
     * is drawn.
     */
    private val bitmaps = HashMap<Int, Bitmap>()

    fun getRoundMarker(context: Context, @DrawableRes drawable: Int): BitmapDescriptor {
        val bitmap = bitmaps.getOrPut(drawable) {
            val image = AppCompatResources.getDrawable(context, drawable)
                    ?: throw IllegalArgumentException("No drawable $drawable")
            // The bitmap takes the drawable's intrinsic size. A drawable with no intrinsic size
            // reports -1, and createBitmap throws for that.
            Bitmap.createBitmap(image.intrinsicWidth, image.intrinsicHeight, Bitmap.Config.ARGB_8888).also {
                image.setBounds(0, 0, it.width, it.height)
                image.draw(Canvas(it))
            }
        }
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    fun recycle() {
        bitmaps.values.forEach { it.recycle() }
        bitmaps.clear()
    }
}
