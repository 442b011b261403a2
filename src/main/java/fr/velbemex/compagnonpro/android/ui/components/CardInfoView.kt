/*
 * Tinted info card with an icon, an optional title and a text, styled as one of three types. The
 * cardInfoType XML attribute picks the type, which sets the icon, the text colour and the
 * background together. The title and text come from XML or from the public setters.
 */
package fr.velbemex.compagnonpro.android.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.databinding.ViewCardInfoBinding

class CardInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

	val binding = ViewCardInfoBinding.inflate(LayoutInflater.from(context), this, true)

	init {
		context.obtainStyledAttributes(attrs, R.styleable.CardInfoView).apply {
			// Attribute values map 1 to LATE and 2 to WARNING. 0, a missing value or any other
			// number gives INFO.
			val type = when (getInt(R.styleable.CardInfoView_cardInfoType, 0)) {
				1 -> Type.LATE
				2 -> Type.WARNING
				else -> Type.INFO
			}
			setType(type)
			setTitle(getString(R.styleable.CardInfoView_cardAccordeonTitle) ?: "")
			setText(getString(R.styleable.CardInfoView_cardInfoText) ?: "")
			recycle()
		}
	}

	/**
	 * These when expressions cover every enum value, so a new Type will not compile until it has
	 * an icon, a text colour and a background.
	 */
	private fun setType(type: Type) {
		binding.cardinfoviewIcon.setImageResource(
			when (type) {
				Type.INFO -> R.drawable.ic_info
				Type.WARNING -> R.drawable.ic_alert
				Type.LATE -> R.drawable.ic_horloge
			}
		)
		val color = ContextCompat.getColor(
			context, when (type) {
				Type.INFO -> R.color.inoui_bleu
				Type.WARNING -> R.color.inoui_rouge
				Type.LATE -> R.color.inoui_jaune
			}
		)
		val background = ContextCompat.getColor(
			context, when(type) {
				Type.INFO -> R.color.inoui_bleu_claire
				Type.WARNING -> R.color.transparent_inoui_rouge
				Type.LATE -> R.color.transparent_inoui_jaune
			}
		)
		binding.cardinfoviewTextviewTitle.setTextColor(color)
		binding.cardinfoviewTextviewText.setTextColor(color)
		binding.cardinfoviewBackground.setBackgroundColor(background)
	}

	fun setText(text: CharSequence) {
		binding.cardinfoviewTextviewText.text = text
	}

	fun setTitle(text: CharSequence) {
		binding.cardinfoviewTextviewTitle.text = text
		// A blank title hides the title view, leaving only the text.
		binding.cardinfoviewTextviewTitle.visibility = if (text.isNotBlank()) View.VISIBLE else View.GONE
	}

	enum class Type {
		INFO, LATE, WARNING
	}
}
