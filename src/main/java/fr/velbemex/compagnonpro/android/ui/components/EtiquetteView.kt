/*
 * A rounded, coloured label made of an optional icon and a text. It is configured from XML
 * attributes at inflation time and through setters afterwards. One GradientDrawable serves as the
 * background and is changed in place by the corner-radius and colour methods, then reassigned to
 * the background view.
 */
package fr.velbemex.compagnonpro.android.ui.components

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Spanned
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.databinding.ViewEtiquetteBinding

class EtiquetteView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = ViewEtiquetteBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * This drawable is shared by all the styling methods, so a colour change keeps the current
     * corner radius and the reverse holds too.
     */
    val shape = GradientDrawable()
    init {
        // The default radius is 11 dp, truncated to whole pixels. At a density of 2.625 this gives
        // 28.875, truncated to 28 px.
        shape.cornerRadius = (11f * Resources.getSystem().displayMetrics.density).toInt()
            .toFloat()
        shape.setColor(ContextCompat.getColor(context, R.color.inoui_frenchberry))
        binding.etiquetteviewLayoutBackground.background = shape

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.EtiquetteView)
        // A missing text attribute becomes an empty string, so the label always receives a
        // non-null text.
        setText(attributes.getString(R.styleable.EtiquetteView_etiquette_text) ?: "")
        val customTextSize = attributes.getDimensionPixelSize(R.styleable.EtiquetteView_etiquette_textSize, 0)
        if (customTextSize > 0) {
            // The attribute arrives in pixels, already scaled by density and font scale, so it is
            // applied as pixels. A value of 0 means the layout's own size is kept.
            binding.etiquetteTextview.setTextSize(TypedValue.COMPLEX_UNIT_PX, customTextSize.toFloat())
        }
        val cornerRadius = attributes.getDimensionPixelSize(R.styleable.EtiquetteView_etiquette_cornerRadius, 0)
        // A positive attribute value replaces the 11 dp default. Zero or an absent attribute keeps
        // that default.
        if (cornerRadius > 0) {
            setCornerRadius(cornerRadius.toFloat())
        }
        val drawable = attributes.getDrawable(R.styleable.EtiquetteView_etiquette_icon)
        // The icon view is made visible only when an icon attribute is present. Otherwise it keeps
        // the visibility set in the layout.
        drawable?.let {
            setIcone(it)
        }
        // Recycling releases the attribute array, so it must come after every read above.
        attributes.recycle()

    }

    private fun setCornerRadius(radius: Float) {
        binding.etiquetteviewLayoutBackground.background =
            shape.apply { cornerRadius = radius }
    }

    private fun setIcone(drawable: Drawable) {
        binding.etiquetteviewImageviewIcon.visibility = View.VISIBLE
        binding.etiquetteviewImageviewIcon.setImageDrawable(drawable)
    }

    /**
     * Overridden so that the colour tints the rounded shape instead of replacing the whole view's
     * background with a plain colour.
     */
    override fun setBackgroundColor(color: Int) {
        binding.etiquetteviewLayoutBackground.background =
            shape.apply { this.setColor(color) }
    }

    fun setText(texte: String) {
        binding.etiquetteTextview.text = texte
    }

    fun setTextColor(color: Int) {
        binding.etiquetteTextview.setTextColor(color)
    }

    /**
     * This overload keeps the spans of styled text, unlike the String overload.
     */
    fun setText(spanned: Spanned) {
        binding.etiquetteTextview.text = spanned
    }
}
