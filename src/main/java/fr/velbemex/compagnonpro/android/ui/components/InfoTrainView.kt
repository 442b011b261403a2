/*
 * Shows a summary line for one train segment: the train description, the class, the trip duration
 * and, when the segment has a line, a card for that line. setInformations picks between two
 * description formats according to whether the segment carries a line, and shows or hides the line
 * views to match.
 */
package fr.velbemex.compagnonpro.android.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import i.d.a.DateUtils
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.databinding.ViewInfoTrainBinding
import fr.velbemex.compagnonpro.persistance.model.SegmentEntity

class InfoTrainView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding = ViewInfoTrainBinding.inflate(LayoutInflater.from(context), this, true)

    fun setInformations(segment: SegmentEntity, dureeEnMin: Int? = null) {

        // With a line, the description uses the line's brand label. Without one, it uses the train
        // number instead. In both cases a null value becomes an empty string.
        if (segment.ligne != null) {
            binding.infotrainTextviewDescriptiontrain.text = context.getString(
                    R.string.trajet_item_train_info_ter,
                segment.libelleTypeTrain ?: "",
                segment.ligne!!.libelleMarque ?: ""
            )
            binding.infotrainCardligneterview.setInformations(segment.ligne!!)
         } else {
            binding.infotrainTextviewDescriptiontrain.text = context.getString(
                    R.string.trajet_item_train_info,
                segment.libelleTypeTrain ?: "",
                segment.numeroTrain ?: ""
            )
        }

        // The line card and its label are shown only in the same case that filled the card above,
        // so a stale card from an earlier segment is hidden.
        binding.infotrainCardligneterview.visibility = if (segment.ligne != null) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.infotrainTextViewLigne.visibility = if (segment.ligne != null) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.infotrainTextViewClasse.text = segment.libelleClasse
        // A duration passed by the caller takes priority over the segment's own. For example,
        // passing 95 formats 95 minutes whatever the segment holds. If both are null, null is
        // passed as the format argument.
        binding.infotrainTextviewDureetrajet.text = context.getString(
                R.string.echangeproposition_item_duree,
            (dureeEnMin ?: segment.dureeEnMin)?.let { DateUtils.formatDelay(it.toLong()) }
        )
    }
}
