/*
 * Collapsible panel: tapping the title row flips isOpen, shows or hides the message area and
 * rotates a chevron. The title and message come from XML attributes or from the two public
 * setters. Links in the message are clickable.
 */
package fr.velbemex.compagnonpro.android.ui.components

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.databinding.ViewAccordeonBinding
import fr.velbemex.compagnonpro.android.utils.animation.AnimUtils

class AccordeonView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

	val binding = ViewAccordeonBinding.inflate(LayoutInflater.from(context), this, true)
	private var isOpen = false

	init {
		// Missing attributes fall back to empty strings, and an empty string hides the title. The
		// typed array must be recycled after reading.
		context.obtainStyledAttributes(attrs, R.styleable.AccordeonView).apply {
			setTitle(getString(R.styleable.AccordeonView_accordeonTitre) ?: "")
			setMessage(getString(R.styleable.AccordeonView_accordeonMessage) ?: "")
			recycle()
		}
		binding.accordeonviewLayoutTitre.setOnClickListener {
			// The chevron turns before isOpen flips, so the old state sets the direction: closed
			// goes 0 to -90, open goes -90 to 0.
			AnimUtils.rotateTo(
				binding.accordeonviewImageviewChevron, if (isOpen) -90 else 0, if (isOpen) 0 else -90
			)
			isOpen = !isOpen
			binding.accordeonviewLayoutMessage.visibility = if (isOpen) View.VISIBLE else View.GONE

		}
	}

	fun setMessage(text: CharSequence) {
		binding.accordeonviewTextviewMessage.text = text
		binding.accordeonviewTextviewMessage.movementMethod = LinkMovementMethod.getInstance()
	}

	fun setTitle(text: CharSequence) {
		binding.accordeonviewTextviewTitle.text = text
		binding.accordeonviewTextviewTitle.visibility = if (text.isNotBlank()) View.VISIBLE else View.GONE
	}
}
