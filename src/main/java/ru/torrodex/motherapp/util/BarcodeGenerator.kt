/*
 * Renders a value as an EAN-13 barcode bitmap: ZXing encodes it into a bit matrix sized 296 by 60
 * dp in pixels, then each module becomes one of two colors. Returns null instead of throwing when
 * the value cannot be encoded.
 */
package ru.torrodex.motherapp.util

import android.graphics.Bitmap
import androidx.annotation.ColorInt
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import ru.torrodex.motherapp.util.ViewUtils.dpToPx

object BarcodeGenerator {

    fun createBarcodeBitmap(
        barcodeValue: String?,
        @ColorInt barcodeColor: Int,
        @ColorInt backgroundColor: Int
    ): Bitmap? {

        var bitMatrix: BitMatrix? = null
        try {
            // A value EAN-13 cannot take, such as one with the wrong digit count, ends in one of
            // the two catches below.
            bitMatrix = MultiFormatWriter().encode(
                barcodeValue, BarcodeFormat.EAN_13,
                dpToPx(296f).toInt(), dpToPx(60f).toInt(), null
            )
        } catch (e: IllegalArgumentException) {
            // number of digits / code type not supports
            return null
        } catch (e: WriterException) {
            // encoding failed, no matrix to render
            return null
        }

        val bmWidth = bitMatrix!!.width
        val bmHeight = bitMatrix.height
        val pixels = IntArray(bmWidth * bmHeight)

        // Row-major fill: pixel (x, y) goes to index y * width + x, so in a matrix 600 wide, (5,
        // 2) lands at 1205.
        for (y in 0 until bmHeight) {
            val offset = y * bmWidth
            for (x in 0 until bmWidth) {
                pixels[offset + x] = if (bitMatrix[x, y]) barcodeColor else backgroundColor
            }
        }

        val bitmap = Bitmap.createBitmap(bmWidth, bmHeight, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, dpToPx(296f).toInt(), 0, 0, bmWidth, bmHeight)

        return bitmap
    }

}
