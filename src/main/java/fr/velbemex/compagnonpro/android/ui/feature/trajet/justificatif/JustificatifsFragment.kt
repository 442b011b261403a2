/*
 * Shows the stored justificatifs in a swipe-to-refresh list, where each entry is paired with a
 * selection flag, and keeps a download/share banner in step with the selected entries. The list is
 * first loaded from the database in onCreate. Each resume or swipe then starts a synchronisation
 * through TravelRepository. The answer comes back as an EventBus event: the rows are reloaded from
 * the database, flags are kept for entries whose ref matches, the list and banner are redrawn, and
 * the sync time is saved in shared preferences. Events are received only between onStart and
 * onStop.
 */
package fr.velbemex.compagnonpro.android.ui.feature.trajet.justificatif

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.peltezo.tgvpro.android.backws.generated.model.SynchroJustificatifsResponse
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.databinding.FragmentJustificatifsBinding
import fr.velbemex.compagnonpro.android.ui.fragment.BaseFragment
import fr.velbemex.compagnonpro.android.ui.components.VerticalSpaceItemDecoration
import fr.velbemex.compagnonpro.data.ThrowableCustomEvent
import fr.velbemex.compagnonpro.data.WsThrowableEnum
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.persistance.model.JustificatifEntity
import fr.velbemex.compagnonpro.repository.TravelRepository
import java.util.Date
import org.apache.commons.lang3.tuple.MutablePair
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class JustificatifsFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

  private var _binding: FragmentJustificatifsBinding? = null
  /**
   * Non-null accessor that is valid only between onCreateView and onDestroyView; calling it
   * outside that window throws.
   */
  private val binding get() = _binding!!

  /**
   * Left is the entity and right is whether it is selected; the recycler view holds this same list
   * instance from onViewCreated onward, so later updates must change it in place.
   */
  private var justificatifs: MutableList<MutablePair<JustificatifEntity, Boolean>> = mutableListOf()

  companion object {
    private val TAG = JustificatifsFragment::class.java.simpleName
  }

  override fun getPageTitle(): String? =
    (parentFragment as BaseFragment).getPageTitle()

  override fun isFirstLevelFragment(): Boolean {
    return true
  }

  /**
   * For example, with 3 entries the result is the title, two spaces, then the number string
   * formatted with "3"; with none it uses the empty text instead.
   */
  override fun getPageDescription(): String {
      return StringBuilder().append(
        getString(R.string.accessibility_voyages_passes_titre)
      ).append("  ").append(
        if (justificatifs.isEmpty()) {
          getString(R.string.accessibility_voyages_passes_titre_empty)
        } else {
          getString(
            R.string.accessibility_voyages_passes_titre_number,
            justificatifs.size.toString()
          )
        }
      ).toString()
    }

  override fun getEventBundle(): Bundle {
    val bundle = Bundle()
    bundle.putString("ecranRubrique", "mes_voyages")
    bundle.putString("ecran", "mes_voyages / mes_voyages_passes")

    bundle.putString("nombreJustificatifs", justificatifs.size.toString())

    return bundle
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Sorted by ascending departure date; if the DAO returns null the list stays empty.
    val entities = AppDatabase.getDatabase().justificatifDao().justificatifs?.sortedBy { it.dateDepart }
    entities?.let { items ->
      justificatifs = items.map { MutablePair(it, false) }.toMutableList()
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    _binding = FragmentJustificatifsBinding.inflate(inflater, container, false)

    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  override fun onRefresh() {
    startAppelJustificatifs()
  }

  override fun onResume() {
    super.onResume()
    // Every return to the screen starts a synchronisation and shows the refresh spinner.
    startAppelJustificatifs()
  }

  override fun onStart() {
    super.onStart()
    EventBus.getDefault().register(this)
  }

  override fun onStop() {
    super.onStop()
    EventBus.getDefault().unregister(this)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onSynchroJustificatifResponse(synchroJustificatifsResponse: SynchroJustificatifsResponse) {
    // The payload is ignored; the rows are read back from the database instead.
    receiveSynchroJustificatifsResponse()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onThrowableCustomEventReceive(event: ThrowableCustomEvent) {
    // Only failures tagged for justificatifs stop the spinner; other errors leave it running.
    if (event.type == WsThrowableEnum.JUSTIFICATIFS) {
      binding.justificatifsSwiperefreshlayout.isRefreshing = false
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    Log.d(TAG, "Affichage de la liste des justificatifs")

    binding.justificatifsSwiperefreshlayout.run {
      setOnRefreshListener(this@JustificatifsFragment)
      setColorSchemeResources(R.color.inoui_frenchberry)
    }

    binding.justificatifsRecyclerview.run {
      setHasFixedSize(true)
      layoutManager = LinearLayoutManager(context)
      // Passes the shared list reference, so in-place edits show up after notifyDataSetChanged.
      items = justificatifs
      // Runs whenever a row checkbox changes and sends the currently selected entities to the
      // banner.
      setHelper(JustificatifsHelper(context) {
        binding.justificatifsDownloadsharebannerview.updateView(justificatifs.filter { it.right }.mapNotNull { it.left })
      })
      setIdItemLayout(R.layout.fragment_justificatifs_item)
      setHeader(LayoutInflater.from(context).inflate(
        R.layout.fragment_justificatifs_header,
        binding.justificatifsRecyclerview,
        false
      ))
      setEmpty(LayoutInflater.from(context).inflate(
        R.layout.fragment_justificatifs_empty,
        binding.justificatifsRecyclerview,
        false
      ))
      addItemDecoration(
        VerticalSpaceItemDecoration(context.resources.getDimension(R.dimen.recyclerview_itemdecoration_height).toInt())
      )
    }
  }

  override fun showDrawer(): Boolean {
    return true
  }

  private fun receiveSynchroJustificatifsResponse() {
    binding.justificatifsSwiperefreshlayout.isRefreshing = false
    // Keeps the selection state of the justificatifs that were already listed
    val newJustificatifs =
      AppDatabase.getDatabase().justificatifDao().justificatifs?.sortedBy { it.dateDepart }?.map { newJustificatif ->
        val existingJustificatif = justificatifs.firstOrNull { existingJustificatif ->
          existingJustificatif.left.ref == newJustificatif.ref
        }
        // Entries whose ref was not listed before start unselected; for example, if A was checked
        // and the sync returns A and B, A stays checked and B does not.
        val previousCheckboxValue = existingJustificatif?.right ?: false
        MutablePair(newJustificatif, previousCheckboxValue)
      }?.toMutableList()
    // Cleared and refilled rather than replaced, because the recycler view keeps this instance; a
    // null DAO result leaves the list empty.
    justificatifs.clear()
    newJustificatifs?.let {
      justificatifs.addAll(it)
    }

    // Rebuilds the banner, because selected entries that are no longer in the database have been
    // dropped.
    binding.justificatifsDownloadsharebannerview.updateView(justificatifs.filter { it.right }.mapNotNull { it.left })
    binding.justificatifsRecyclerview.notifyDataSetChanged()

    // JustificatifsHelper.onBindHeader reads this timestamp to show the last synchronisation.
    CompagnonProApplication.getInstance().applicationContext?.getSharedPreferences(
        "tgvpro-prefs",
        Context.MODE_PRIVATE
      )
      ?.edit()
      ?.putLong(
        "dateLastUpdateListeJustificatif",
        Date().time
      )
      ?.apply()
  }

  private fun startAppelJustificatifs() {
    // The spinner is stopped by the response handler or by a JUSTIFICATIFS error event.
    binding.justificatifsSwiperefreshlayout.isRefreshing = true
    TravelRepository.synchroniseJustificatifs()
  }
}
