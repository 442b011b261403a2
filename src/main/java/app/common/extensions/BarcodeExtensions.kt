package app.common.extensions

import android.widget.ImageView
import display.utils.DisplayUtils

/**
 * Draws [content] as a QR code of [widthPx] x [heightPx] pixels into this image view.
 */
fun ImageView.displayBarcode(content: String, widthPx: Int, heightPx: Int) { DisplayUtils.generateQrCode(this, content, widthPx, heightPx) }
