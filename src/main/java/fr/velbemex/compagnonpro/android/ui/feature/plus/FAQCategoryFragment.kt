/*
 * Lists every FAQ_CATEGORIES value in the shared recycler layout and opens the question list for
 * the tapped category. FAQCategoryHelper binds each row and reports taps through a lambda that
 * pushes FAQQuestionFragment.newInstance with that category. getEventBundle supplies fixed screen
 * labels for this page. The binding is created in onCreateView and cleared in onDestroyView.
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
import fr.velbemex.compagnonpro.android.databinding.FragmentRecyclerviewBinding
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.data.model.other.WebViewModel.FAQ_CATEGORIES

class FAQCategoryFragment : BaseFragment() {

    /**
     * Both values are constants, so every visit reports the same screen name.
     */
    override fun getEventBundle(): Bundle? {
        return Bundle().apply {
            putString("ecranRubrique", "plus")
            putString("ecran", "plus / faq")
        }
    }

    override fun getPageTitle(): String {
        return getString(R.string.faq_title)
    }

    private var _binding: FragmentRecyclerviewBinding? = null
    /**
     * Throws if accessed before onCreateView or after onDestroyView.
     */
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
            // The helper receives the activity as its context, and its lambda receives the tapped
            // enum value.
            setHelper(FAQCategoryHelper(appCompatActivity) {
                startFragment(FAQQuestionFragment.newInstance(it))
            })
            // Divider inset by 16dp on both sides
            addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL).apply {
                // Insets are 16dp on the left and right and none on the top or bottom, converted
                // with the system display density. For example, at density 2.625 each side is
                // (2.625 * 16).toInt() = 42 px.
                setDrawable(InsetDrawable(
                    ColorDrawable(ContextCompat.getColor(context, R.color.inoui_gris_fonce)),
                    (Resources.getSystem().displayMetrics.density * 16F).toInt(), 0,
                    (16F * Resources.getSystem().displayMetrics.density).toInt(), 0
                ))
            })
            // Rows follow the enum's declaration order as returned by values().
            items = FAQ_CATEGORIES.values().toList()
        }
    }
}
