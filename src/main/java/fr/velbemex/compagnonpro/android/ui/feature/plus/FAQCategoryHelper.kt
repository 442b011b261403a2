/*
 * Binds one FAQ_CATEGORIES value to each fragment_faq_item row and forwards a row tap to the
 * lambda supplied by the owning fragment. Both overrides receive the full list plus a position and
 * index into it.
 */
package fr.velbemex.compagnonpro.android.ui.feature.plus

import android.content.Context
import android.view.View
import fr.velbemex.compagnonpro.android.databinding.FragmentFaqItemBinding
import fr.velbemex.compagnonpro.android.ui.components.CustomRecyclerView
import fr.velbemex.compagnonpro.data.model.other.WebViewModel.FAQ_CATEGORIES

class FAQCategoryHelper(
    val context: Context,
    val onItemClickListener: (FAQ_CATEGORIES) -> Unit
) : CustomRecyclerView.RecyclerViewHelper<FAQ_CATEGORIES>() {

    override fun onBindItem(itemView: View, items: List<FAQ_CATEGORIES>, position: Int) {
        with (FragmentFaqItemBinding.bind(itemView)) {
            val categorie = items[position]
            faqTextview.text = categorie.text
            faqTextview.apply {
                // Screen readers hear each slash as a word, so the label "A/B" is announced as "A
                // et B".
                contentDescription = categorie.text.replace("/", " et ")
            }
        }
    }

    override fun onItemClick(itemView: View, items: List<FAQ_CATEGORIES>, position: Int) {
        // Only the category is forwarded; the tapped view is ignored.
        onItemClickListener.invoke(items[position])
    }
}
