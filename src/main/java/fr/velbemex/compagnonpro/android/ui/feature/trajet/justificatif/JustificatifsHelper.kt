/*
 * Binds the header and rows of the justificatifs list and turns a tap on a row into a checkbox
 * toggle. The header shows the last sync time saved by the fragment in shared preferences, and
 * hides the selection hint when the database holds no justificatifs. Each row's checkbox writes
 * its state straight into the right side of the shared pair, then calls the callback so the owner
 * can refresh what depends on the selection.
 */
package fr.velbemex.compagnonpro.android.ui.feature.trajet.justificatif

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import i.d.a.formatDate
import i.d.a.formatTo
import date.format.DateFormatPattern
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.databinding.FragmentJustificatifsHeaderBinding
import fr.velbemex.compagnonpro.android.databinding.FragmentJustificatifsItemBinding
import fr.velbemex.compagnonpro.android.ui.components.CustomRecyclerView
import fr.velbemex.compagnonpro.persistance.AppDatabase
import fr.velbemex.compagnonpro.persistance.model.JustificatifEntity
import java.util.Date
import java.util.Locale
import org.apache.commons.lang3.tuple.MutablePair

class JustificatifsHelper(
  private val context: Context,
  private val onItemClickListener: () -> Unit
) : CustomRecyclerView.RecyclerViewHelper<MutablePair<JustificatifEntity, Boolean>>() {

  override fun onBindHeader(headerView: View) {
    val binding = FragmentJustificatifsHeaderBinding.bind(headerView)

    val lastUpdateTime: Long =
      CompagnonProApplication.getInstance().applicationContext?.getSharedPreferences(
          "tgvpro-prefs",
          Context.MODE_PRIVATE
        )
        ?.getLong("dateLastUpdateListeJustificatif", 0L) ?: 0L

    // 0 serves both as the default for a missing key and as the mark for never synchronised.
    binding.justificatifsheaderTextviewSynchro.text = if (lastUpdateTime == 0L) {
      context.getString(R.string.liste_trajets_label_no_sync)
    } else {
      context.getString(
        R.string.last_synch,
        Date(lastUpdateTime).formatDate(DateFormatPattern.DD_MM_YYYY, false),
        Date(lastUpdateTime).formatDate(DateFormatPattern.HH_MM_COMPACT, false)
      )
    }
    // Queries the database on every header bind instead of using the items given to the rows.
    binding.justificatifsheaderTextviewSelecttrajets.visibility =
      if (AppDatabase.getDatabase().justificatifDao().justificatifs.isNullOrEmpty()) {
        View.GONE
      } else {
        View.VISIBLE
      }
  }

  override fun onBindItem(
    itemView: View, items: List<MutablePair<JustificatifEntity, Boolean>>,
    position: Int
  ) {
    val binding = FragmentJustificatifsItemBinding.bind(itemView)
    val justificatifEntity = items[position]

    val justificatif = justificatifEntity.left
    // The old listener is removed before isChecked is set; otherwise a recycled view's previous
    // listener would fire and write this state into another row's pair.
    binding.justificatifsitemCheckbox.setOnCheckedChangeListener(null)
    binding.justificatifsitemCheckbox.isChecked = justificatifEntity.right
    // Changes the pair object itself, so the fragment's list sees the new value with no copy or
    // callback data.
    binding.justificatifsitemCheckbox.setOnCheckedChangeListener { button: CompoundButton, isChecked: Boolean ->
      justificatifEntity.right = isChecked
      onItemClickListener()
    }

    binding.justificatifsitemTextviewDate.text = justificatif.dateDepart.formatTo(DateFormatPattern.EEEE_DD_MM_YYYY).uppercase(Locale.getDefault())
    binding.justificatifsitemTextviewHeuredepart.text = justificatif.dateDepart.formatTo(DateFormatPattern.HH_MM_COMPACT)
    binding.justificatifsitemTextviewHeurearrivee.text = justificatif.dateArrivee.formatTo(DateFormatPattern.HH_MM_COMPACT)
    binding.justificatifsitemTextviewGaredepart.text = justificatif.libelleOrigine
    binding.justificatifsitemTextviewGarearrivee.text = justificatif.libelleDestination

    // Spoken description built from the full date, the departure time and station, and the arrival
    // time and station, with the station names lowercased; the departure string's third argument
    // is left empty.
    binding.root.contentDescription = StringBuilder().append(
      justificatif.dateDepart.formatTo(DateFormatPattern.EEEE_D_MMMM_YYYY)
    ).append(", ").append(
      context.getString(
        R.string.accessibility_train_depart,
        justificatif.dateDepart.formatTo(DateFormatPattern.HH_MM),
        binding.justificatifsitemTextviewGaredepart.text.toString().lowercase(Locale.getDefault()),
        ""
      )
    ).append(", ").append(
      context.getString(
        R.string.accessibility_train_arrivee,
        justificatif.dateArrivee.formatTo(DateFormatPattern.HH_MM),
        binding.justificatifsitemTextviewGarearrivee.text.toString().lowercase(Locale.getDefault())
      )
    ).toString()
  }

  override fun onItemClick(
    itemView: View,
    items: List<MutablePair<JustificatifEntity, Boolean>>,
    position: Int
  ) {
    val binding = FragmentJustificatifsItemBinding.bind(itemView)
    // Toggling fires the listener set in onBindItem, so a row tap updates the pair and calls the
    // callback just as a direct checkbox tap does.
    binding.justificatifsitemCheckbox.isChecked = !binding.justificatifsitemCheckbox.isChecked
  }
}
