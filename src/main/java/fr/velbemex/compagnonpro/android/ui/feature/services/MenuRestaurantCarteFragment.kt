package fr.velbemex.compagnonpro.android.ui.feature.services

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import fr.velbemex.compagnonpro.android.databinding.FragmentMenuRestaurantCarteBinding
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment

/**
 * Fragment qui affiche les informations du menu restaurant de votre train
 *
 */
class MenuRestaurantCarteFragment : BaseFragment() {

    private var _binding: FragmentMenuRestaurantCarteBinding? = null
    private val binding get() = _binding!!
    private var cartePosition: Int? = null

    companion object {

        private const val ARG_CARTE = "ARG_CARTE"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment MenuRestaurantCarteFragment.
         */
        fun newInstance(cartePosition: Int): MenuRestaurantCarteFragment {
            return MenuRestaurantCarteFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_CARTE, cartePosition)
                }
            }
        }
    }

    override fun getPageTitle(): String? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, cartePosition stays null and onViewCreated shows nothing.
        arguments?.let {
            cartePosition = it.getInt(ARG_CARTE)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMenuRestaurantCarteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cartePosition?.let {
            // The image for card n is read from the "tgvpro-prefs" entry "carteBarPageNumber_n",
            // stored Base64-encoded by OtherRepository. A missing entry or a detached fragment
            // yields null.
            val pageNumberByteArray = this.context?.getSharedPreferences("tgvpro-prefs", Context.MODE_PRIVATE)
                    ?.getString("carteBarPageNumber_$it", null)
                    ?.let { text -> runCatching { Base64.decode(text, Base64.NO_WRAP) }.getOrNull() }
            val bitmap = pageNumberByteArray?.let { bytes -> BitmapFactory.decodeByteArray(bytes, 0, bytes.size) }
            // decodeByteArray returns null when the bytes are not a decodable image. In that case
            // the image view keeps its layout default.
            bitmap?.let {
                binding.menurestaurantcarteImageview.setImageBitmap(bitmap)
            }
        }
    }
}
