package display.utils

import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter

/**
 * Display helpers. Date formatting lives in `i.d.a.DateUtils` (`DateUtils.formatLocalDate` for a
 * LocalDate, `DateUtils.formatZonedDateTime` for a ZonedDateTime); this object only adds the QR
 * code rendering, with ZXing.
 */
object DisplayUtils {

    /**
     * Draws [content] as a black-on-white QR code of [width] x [height] px into [imageView].
     * Returns false, leaving the image view untouched, when the content cannot be encoded.
     */
    @JvmStatic
    fun generateQrCode(imageView: ImageView, content: String, width: Int, height: Int): Boolean {
        return try {
            val bitMatrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height)
            val matrixWidth = bitMatrix.width
            val matrixHeight = bitMatrix.height
            val pixels = IntArray(matrixWidth * matrixHeight)
            for (y in 0 until matrixHeight) {
                val offset = y * matrixWidth
                for (x in 0 until matrixWidth) {
                    pixels[offset + x] = if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE
                }
            }
            val bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight)
            imageView.setImageBitmap(bitmap)
            true
        } catch (e: WriterException) {
            false
        } catch (e: IllegalArgumentException) {
            false
        }
    }
}
