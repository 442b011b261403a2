/*
 * Lists the stations stored as favorites in the local database. A tap opens that station's
 * timetable, and a long press opens a confirmation dialog that removes the station from the
 * favorites. The list read in onViewCreated is the same list object the adapter reads. After a
 * removal that list is cleared and refilled in place, and then the adapter is notified. The
 * floating button loads station data through the repository while a loading message is shown, and
 * it opens the add-favorite screen only when the load succeeds.
 */
package fr.velbemex.compagnonpro.android.ui.feature.stations

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog

import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.databinding.ListGaresBinding
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.persistance.model.GareEntity
import fr.velbemex.compagnonpro.repository.TrainRepository

import java.util.Locale

class TrainStationsListFragment : BaseFragment() {
    /**
     * This is replaced once in onViewCreated and after that only changed in place, because the
     * adapter keeps a reference to this exact list.
     */
    private var items: MutableList<GareEntity> = mutableListOf()
    private var adapter: TrainStationAdapter? = null
    private var _binding: ListGaresBinding? = null
    /**
     * This is valid only between onCreateView and onDestroyView, and reading it outside that
     * window throws.
     */
    private val binding get() = _binding!!
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = ListGaresBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Setting the binding to null stops the fragment from holding the destroyed view tree.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val onItemClick: (GareEntity) -> Unit = { gare -> startFragment(
            HorairesGareFragment.newInstance(false, gare))
        }
        val onItemLongClick: (GareEntity) ->  Unit = { gare ->
            appCompatActivity.runOnUiThread {
                if (isAdded) {
                    val builder = AlertDialog.Builder(
                        appCompatActivity
                    )
                    builder.setTitle(getString(R.string.mesgares_popup_supprimer_title))
                    builder.setMessage(getString(R.string.mesgares_popup_supprimer_text, gare.nom))
                    builder.setCancelable(false)
                    // Confirming clears the favorite flag in the database. It then sets an
                    // analytics user property to the codes of the first four remaining favorites
                    // joined by commas. For example, three remaining favorites give "a,b,c".
                    builder.setPositiveButton(
                        getString(R.string.common_valider)
                    ) { _: DialogInterface?, _: Int ->
                        AppDatabase.database.gareDao().updateFavorite(false, gare.id)

                        // Firebase
                        CompagnonProApplication.instance.firebaseAnalytics.setUserProperty(
                            "UICGaresEnregistrees",
                            TextUtils.join(",", AppDatabase.database.gareDao()
                                .getFavoriteItems().take(4).map { it.codeUic })
                        )

                        // The list is refilled in place instead of being reassigned, because a new
                        // list would not be seen by the adapter, which still holds the old one.
                        items.clear()
                        items.addAll(AppDatabase.database.gareDao().getFavoriteItems())
                        adapter?.notifyDataSetChanged()
                    }
                    builder.setNegativeButton(getString(R.string.common_annuler), null)
                    builder.show()
                }
            }
        }
        // The list view shows this layout whenever the adapter is empty. It is inflated without
        // attaching, so the empty view is the inflated layout itself and not its container.
        binding.listGaresFavoris.emptyView = LayoutInflater.from(appCompatActivity).inflate(
            R.layout.mesgares_empty,
            binding.mainLayout,
            false
        ).also { binding.mainLayout.addView(it) }
        // This runs before the adapter is created, so the adapter receives this new list.
        items = AppDatabase.database.gareDao().getFavoriteItems().toMutableList()

        adapter = TrainStationAdapter(appCompatActivity, items, onItemClick, onItemLongClick)
        binding.listGaresFavoris.adapter = adapter
    }

    override fun clickOnFAB() {
        super.clickOnFAB()
        startLoadingMessage()
        // The loading message is stopped on both success and error, but only success moves to the
        // add-favorite screen.
        TrainRepository.chargementGares().subscribe({
            stopLoadingMessage()
            startFragment(
                AjouterGareFavoriteFragment()
            )
        }, {
            stopLoadingMessage()
        })
    }

    override fun getPageDescription(): String {
        val favorites = AppDatabase.database.gareDao().getFavoriteItems()
        // The number is passed as text. One favorite passes the word "une", and three favorites
        // pass "3".
        return if (favorites.isEmpty()) {
            getString(R.string.accessibility_gare_titre_empty)
        } else getString(
            R.string.accessibility_gare_titre_number,
            if (favorites.size == 1) "une" else favorites.size.toString()
        )
    }

    override fun isFirstLevelFragment(): Boolean {
        return true
    }

    override fun showFAB(): Boolean {
        return true
    }

    override fun showDrawer(): Boolean {
        return true
    }

    override fun getEventBundle(): Bundle {
        return Bundle().apply {
            putString("ecranRubrique", "mes_gares")
            putString("ecran", "mes_gares")
        }
    }

    override fun getPageTitle(): String {
        // The title is converted to upper case using the device's default locale.
        return getString(R.string.mesgares_title_listactivity).uppercase(Locale.getDefault())
    }
}
