/*
 * Shows the questions of one FAQ category, which it receives as a serializable argument, and opens
 * a question when tapped. onCreate reads the category, and getEventBundle, getPageTitle and the
 * row-click lambda all rely on it, so none of them may run before onCreate. The list comes from
 * FAQ_QUESTION.getByCategorie using the category id. A tap passes the question and its category
 * label to goFAQ, then logs a "screen" analytics event naming both the category and the question.
 */
package fr.velbemex.compagnonpro.android.ui.feature.plus

import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.databinding.FragmentRecyclerviewBinding
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.data.model.other.WebViewModel.FAQ_CATEGORIES
import fr.velbemex.compagnonpro.data.model.other.WebViewModel.FAQ_QUESTION
import java.util.Locale

class FAQQuestionFragment : BaseFragment() {

    override fun getEventBundle(): Bundle? {
        val bundle = Bundle()
        bundle.putString("ecranRubrique", "plus")
        // Throws UninitializedPropertyAccessException if called before onCreate sets faqCategory.
        bundle.putString("ecran", "plus / faq / " + faqCategory.text)
        return bundle
    }

    override fun getPageTitle(): String {
        // HELP uses a shorter resource string, and every other category uses its own text.
        // Locale.ROOT keeps the uppercasing independent of the device language.
        return if (faqCategory === FAQ_CATEGORIES.HELP) getString(R.string.shorten_text_help).uppercase(Locale.ROOT) else faqCategory.text.uppercase(
            Locale.ROOT
        )
    }

    private lateinit var faqCategory: FAQ_CATEGORIES

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Requires the arguments set by newInstance; a missing bundle or key yields null, and
        // casting null to the non-null enum type throws.
        faqCategory = arguments?.getSerializable(ARG_QUESTION) as FAQ_CATEGORIES
    }

    private var _binding: FragmentRecyclerviewBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentRecyclerviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerview.apply {
            setIdItemLayout(R.layout.fragment_faq_item)
            setHelper(FAQQuestionHelper(appCompatActivity) { question ->
                val category = FAQ_CATEGORIES.getByCategorie(question.idCategorie)

                goFAQ(question, category?.text?.uppercase(Locale.ROOT))

                // Logged after goFAQ is called; only the ecran value changes from one question to
                // the next.
                CompagnonProApplication.instance.firebaseAnalytics.logEvent(
                    "screen", Bundle().apply {
                        putString("ecranRubrique", "plus")
                        putString("ecran", "plus / faq / " + faqCategory.text + " / " + question.question)
                    })
            })
            // Divider inset by 16dp on both sides
            addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL).apply {
                setDrawable(InsetDrawable(
                    ColorDrawable(ContextCompat.getColor(context, R.color.inoui_gris_fonce)),
                    (Resources.getSystem().displayMetrics.density * 16F).toInt(), 0,
                    (16F * Resources.getSystem().displayMetrics.density).toInt(), 0
                ))
            })
            // Filters by the category's id, and whatever getByCategorie returns becomes the rows,
            // including an empty list.
            items = FAQ_QUESTION.getByCategorie(faqCategory.id)
        }
    }

    companion object {
        const val ARG_QUESTION = "ARG_QUESTION"

        /**
         * The category travels in the arguments bundle, so it is still available when the system
         * recreates the fragment.
         */
        fun newInstance(faqCategory: FAQ_CATEGORIES) = FAQQuestionFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_QUESTION, faqCategory)
            }
        }
    }
}
