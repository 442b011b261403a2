package fr.velbemex.compagnonpro.android.ui.components

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.widget.doAfterTextChanged
import fr.velbemex.compagnonpro.android.databinding.ViewCustomtextinputlayoutBinding
import org.apache.commons.lang3.tuple.MutablePair

/**
 * A form field: a TextInputLayout and its TextInputEditText, checked by a validator that returns
 * the error text (left) and whether the value is valid (right).
 * The XML attributes android:hint and android:inputType are passed to the inner field.
 */
class CustomTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewCustomtextinputlayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private var validator: (() -> MutablePair<String, Boolean>)? = null

    init {
        val values = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.hint, android.R.attr.inputType))
        values.getText(0)?.let { binding.customTextinputlayout.hint = it }
        if (values.hasValue(1)) {
            binding.customTextinputedittext.inputType = values.getInt(1, 0)
        }
        values.recycle()
    }

    /**
     * The field's current text; never null.
     */
    @get:JvmName("textValue")
    @set:JvmName("textValue")
    var text: String
        get() = binding.customTextinputedittext.text?.toString() ?: ""
        set(value) = binding.customTextinputedittext.setText(value)

    var hint: CharSequence?
        get() = binding.customTextinputlayout.hint
        set(value) {
            binding.customTextinputlayout.hint = value
        }

    fun getText(): String = text

    fun setText(value: String?) {
        binding.customTextinputedittext.setText(value)
    }

    fun clearText() {
        binding.customTextinputedittext.text?.clear()
    }

    fun insertCursorAtIndex(index: Int) {
        binding.customTextinputedittext.setSelection(index)
    }

    fun setValidator(validator: () -> MutablePair<String, Boolean>) {
        this.validator = validator
    }

    /**
     * Runs the validator and shows its error text, or clears the error when the value is valid.
     * A field without validator is valid.
     */
    fun validate(): Boolean {
        val result = validator?.invoke() ?: return true
        val valid = result.right != false
        if (valid) clearError() else setError(result.left)
        return valid
    }

    fun setError(message: String?) {
        binding.customTextinputlayout.error = message
    }

    fun clearError() {
        binding.customTextinputlayout.error = null
        binding.customTextinputlayout.isErrorEnabled = false
    }

    fun doAfterTextChanged(action: (Editable?) -> Unit) {
        binding.customTextinputedittext.doAfterTextChanged(action)
    }

    /**
     * Clicks and focus land on the inner field, so listeners are set there.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding.customTextinputedittext.setOnClickListener(l)
    }

    override fun setOnFocusChangeListener(l: OnFocusChangeListener?) {
        binding.customTextinputedittext.onFocusChangeListener = l
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.customTextinputlayout.isEnabled = enabled
        binding.customTextinputedittext.isEnabled = enabled
    }
}
