/*
 * A LinearLayout that shows a password's strength as a colored bar and a label, both taken from
 * the status ComplexityPasswordService returns. checkPassword rates the password, then sizes and
 * colors the bar, sets and colors the label, and reports whether that status accepts the password.
 */
package fr.velbemex.compagnonpro.android.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import fr.velbemex.compagnonpro.android.databinding.ComplexityPasswordBinding
import fr.velbemex.compagnonpro.android.services.complexitypassword.ComplexityPasswordService
import fr.velbemex.compagnonpro.android.services.complexitypassword.ComplexityPasswordStatus

import androidx.core.content.ContextCompat

class ComplexityPasswordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr)  {

    val binding = ComplexityPasswordBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Holds the last rating; it is FAIBLE until checkPassword first runs.
     */
    private var complexity: ComplexityPasswordStatus = ComplexityPasswordStatus.FAIBLE


    fun checkPassword(password: String?): Boolean {
        // A null password is rated as the empty string.
        complexity = ComplexityPasswordService.getComplexity(password ?: "")
        // Width 0 plus the status weight sizes the bar in proportion to that weight, which takes
        // effect when its parent is a horizontal LinearLayout.
        binding.complexityBar.layoutParams = LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, complexity.complexityBarWeight.toFloat())
        binding.complexityBar.setBackgroundColor(ContextCompat.getColor(context, complexity.complexityColor))
        binding.complexityText.text = context.getString(complexity.complexityText)
        binding.complexityText.setTextColor(ContextCompat.getColor(context, complexity.complexityColor))
        return complexity.isPasswordOk
    }
}
