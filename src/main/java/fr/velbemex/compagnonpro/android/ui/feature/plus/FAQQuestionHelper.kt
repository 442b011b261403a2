/*
 * Binds one FAQ_QUESTION to each fragment_faq_item row, showing its question text, and passes a
 * tapped question to the lambda supplied by FAQQuestionFragment. Both overrides index the supplied
 * list by position.
 */
package fr.velbemex.compagnonpro.android.ui.feature.plus

import android.content.Context
import android.view.View
import fr.velbemex.compagnonpro.android.databinding.FragmentFaqItemBinding
import fr.velbemex.compagnonpro.android.ui.components.CustomRecyclerView
import fr.velbemex.compagnonpro.data.model.other.WebViewModel.FAQ_QUESTION

class FAQQuestionHelper(
    val context: Context,
    val onItemClickListener: (FAQ_QUESTION) -> Unit
) : CustomRecyclerView.RecyclerViewHelper<FAQ_QUESTION>() {

    override fun onBindItem(itemView: View, items: List<FAQ_QUESTION>, position: Int) {
        with (FragmentFaqItemBinding.bind(itemView)) {
            val question = items[position]
            val questionText = question.question
            faqTextview.text = questionText
            faqTextview.apply {
                // Slashes are spoken as " et ", so "A/B" is announced as "A et B".
                contentDescription = questionText.replace("/", " et ")
            }
        }
    }

    override fun onItemClick(itemView: View, items: List<FAQ_QUESTION>, position: Int) {
        // Only the question object is forwarded; the tapped view is ignored.
        onItemClickListener.invoke(items[position])
    }
}
