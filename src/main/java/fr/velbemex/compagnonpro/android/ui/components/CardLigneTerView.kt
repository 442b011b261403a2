/*
 * A FrameLayout that inflates a card into itself and shows a line's label with optional text and
 * card colors. setInformations passes each non-null field of a Ligne to its setter, so a null
 * field keeps what was shown before.
 */
package fr.velbemex.compagnonpro.android.ui.components

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout

import fr.velbemex.compagnonpro.android.databinding.ViewCardLigneTerBinding
import fr.velbemex.compagnonpro.persistance.model.Ligne

class CardLigneTerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    val binding = ViewCardLigneTerBinding.inflate(LayoutInflater.from(context), this, true)

    companion object {
        private val TAG = CardLigneTerView::class.java.name
    }

    fun setInformations(ligne: Ligne){
        ligne.libelle?.let { setLigne(it) }
        ligne.couleurTexte?.let { setTextColor(it) }
        ligne.couleurFond?.let { setBackgroundColor(it) }
    }

    fun setLigne(ligne: CharSequence) {
        binding.cardligneterviewTextviewLigne.text = ligne
    }

    /**
     * Colors only the label; a string Color.parseColor cannot read is logged at debug level and
     * the previous color stays.
     */
    fun setTextColor(textColor: String) {
        try {
            binding.cardligneterviewTextviewLigne.setTextColor(Color.parseColor(textColor))
        } catch (e: Exception) {
            Log.d(TAG, e.message, e)
        }
    }

    /**
     * This is an overload of View.setBackgroundColor(Int) that takes a String and colors the inner
     * card, not this frame.
     */
    fun setBackgroundColor(backgroundColor: String) {
        try {
            binding.cardligneterviewCardview.setCardBackgroundColor(Color.parseColor(backgroundColor))
        } catch (e: Exception) {
            Log.d(TAG, e.message, e)
        }
    }

}
