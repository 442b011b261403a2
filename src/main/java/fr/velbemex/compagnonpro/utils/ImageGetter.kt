/*
 * Supplies drawables as an Html.ImageGetter. getDrawable maps the image source name through the
 * IMAGE enum to a bundled resource and loads it from the application's resources. It then bounds
 * the drawable to at most the screen width while keeping its aspect ratio. A name that no enum
 * entry matches yields null, so no image is drawn for it.
 */
package fr.velbemex.compagnonpro.utils

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.text.Html

import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication

class ImageGetter : Html.ImageGetter {

    override fun getDrawable(source: String): Drawable? {
        var result: Drawable? = null
        // Null here means the source is unknown, and the method returns null without touching
        // resources.
        val image = IMAGE.getDrawable(source)
        if (image != null) {
            val drawableId = image.toInt()
            // Get the image bounds
            val displayMetrics = Resources.getSystem().displayMetrics
            result = CompagnonProApplication.instance.applicationContext.resources.getDrawable(drawableId, null)
            // The width is capped at the screen width. For example, a 1200 px wide image on a 1080
            // px screen gets width 1080, while a narrower image keeps its own width.
            val width = if (result!!.intrinsicWidth <= displayMetrics.widthPixels) result.intrinsicWidth else displayMetrics.widthPixels
            // The height scales by the same ratio. A 1200x600 image at width 1080 gives
            // 1080*600/1200 = 540. Multiplying before dividing avoids losing precision in integer
            // division.
            val height = width * result.intrinsicHeight / result.intrinsicWidth
            result.setBounds(0, 0, width, height)
        }
        return result
    }

    enum class IMAGE(val nom: String, val drawableRessource: Int) {
        EMOTICONE_TGV_CONNECT_BACKGROUND_EMERAUDE("ic_wifi", R.drawable.ic_wifi), CARTE_FRANCE("carte_france", R.drawable.im_carte_de_france);

        companion object {

            /**
             * Linear scan that returns the resource id of the first entry whose nom equals the
             * given name, or null if none matches.
             */
            fun getDrawable(nom: String): Int? {
                for (image in values()) {
                    if (image.nom == nom) {
                        return image.drawableRessource
                    }
                }
                return null
            }
        }
    }
}
