/*
 * Holds one ticket's data, built from the generated `Billet` model and passed between components
 * as a `Parcelable`. The secondary constructor maps `Billet`'s string keys onto the nested enums.
 * `writeToParcel` and `CREATOR.createFromParcel` must handle the fields in exactly the same order.
 * Each nullable field other than a string is preceded by an int presence flag (0 = null, 1 = value
 * follows). `conditionsEchangeAnnulation` builds styled exchange/cancellation text from string
 * resources, and a phone number in that text can be made clickable through the current
 * `SessionActivity`.
 */
package fr.velbemex.compagnonpro.persistance.model

import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.peltezo.tgvpro.android.backws.generated.model.Billet
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.android.extension.spannableBullet
import fr.velbemex.compagnonpro.android.ui.activity.SessionActivity

/**
 * `id` defaults to null and `trajetId` to 0, so a caller that builds the entity from a `Billet`
 * must set `trajetId` afterwards if it matters.
 */
data class BilletEntity(
    val id: Long? = null,
    var trajetId: Long = 0,
    val refSegment: String?,
        val refPassager: String?,
        val numeroTcn: String?,
        val codeBarres: String?,
        val typeAffichage: TypeAffichageEnum?,
    val produit: Produit?,
        val numeroCarteCommerciale: String?,
    val placement: Placement?,
        val affichagePrioritaire: Boolean?,
        val servicesInclus: ArrayList<ServicesInclusEnum>?
) : Parcelable {
    /**
     * `numeroTcn` is always null here, and a `typeAffichage` key that matches no
     * `TypeAffichageEnum.cle` becomes null rather than failing.
     */
    constructor(billet: Billet):this(
            refSegment = billet.refSegment,
            refPassager =  billet.refPassager,
            numeroTcn =  null,
            codeBarres =  billet.codeBarres,
            typeAffichage =  TypeAffichageEnum.values().firstOrNull { typeAffichageEnum -> typeAffichageEnum.cle == billet.typeAffichage },
            produit =  billet.produit?.let { Produit(it) },
            numeroCarteCommerciale =  billet.numeroCarteCommerciale,
            placement =  billet.placement?.let { Placement(it) },
            affichagePrioritaire = billet.affichagePrioritaire,
            // Unknown service keys are dropped
            servicesInclus =  billet.servicesInclus?.let { services ->
                ArrayList(services.mapNotNull { cle -> ServicesInclusEnum.values().firstOrNull { it.cle == cle } })
            }
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BilletEntity> = object : Parcelable.Creator<BilletEntity> {
            // Reads each value in the order `writeToParcel` wrote it. The flag is read first and
            // the value only when the flag is non-zero. For example, a null `id` was written as a
            // single 0, so the reader returns null without consuming a long.
            override fun createFromParcel(source: Parcel): BilletEntity = BilletEntity(
                    source.readInt().let { if (it == 0) null else source.readLong() },
                    source.readLong(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt().let { if (it == 0) null else TypeAffichageEnum.valueOf(source.readString()!!) },
                    source.readInt().let { if (it == 0) null else Produit.CREATOR.createFromParcel(source) },
                    source.readString(),
                    source.readInt().let { if (it == 0) null else Placement.CREATOR.createFromParcel(source) },
                    source.readInt().let { if (it == 0) null else (source.readInt() != 0) },
                    source.readInt().let { if (it == 0) null else ArrayList<ServicesInclusEnum>().apply { addAll(List(source.readInt()) { ServicesInclusEnum.valueOf(source.readString()!!) }) }
                    })
            override fun newArray(size: Int): Array<BilletEntity?> = arrayOfNulls(size)
        }
    }

    // Makes the phone number inside the text clickable to start a call
    private fun spannableNumeroTelephone(stringToSpan: kotlin.String, phoneNumber: String): SpannableString {
        // If the number does not occur in the text, the text is returned without any clickable
        // span.
        return if (stringToSpan.contains(phoneNumber)) {
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // A click does nothing unless the application's last activity is a
                    // `SessionActivity`.
                    val lastActivity = CompagnonProApplication.instance.lastActivity
                    if (lastActivity is SessionActivity) {
                        lastActivity.clickAppel(phoneNumber)
                    }
                }
            }
            SpannableString(stringToSpan).apply {
                // Only the first occurrence is spanned. For example, in "Call 3635 now" with
                // number "3635", the span covers indices 5 to 9.
                setSpan(clickableSpan, stringToSpan.indexOf(phoneNumber), stringToSpan.indexOf(phoneNumber) + phoneNumber.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
        } else {
            SpannableString(stringToSpan)
        }
    }

    /**
     * `cle` values are matched against `Billet.servicesInclus`; the constructor drops keys with no
     * match.
     */
    enum class ServicesInclusEnum(val cle: String) {
        TROLLEY("STROLLEY_VOY"),
        LOUNGE("SLOUNGE_VOY"),
        ACCESS("SACCESS_VOY"),
        DEDICATED_SERVICES("SDEDICATED_SERVICES_VOY")
    }

    /**
     * Branches are checked in order: an earlier pro-access exchange wins over a pro product, then
     * a `PRIME` category, and everything else (including a null `produit`) gets the leisure text.
     */
    fun conditionsEchangeAnnulation(dejaEchangeAccesPro: Boolean): SpannableStringBuilder {
        val context = CompagnonProApplication.instance.applicationContext
        return SpannableStringBuilder().run {
            when {
                dejaEchangeAccesPro -> {
                    append(context.getString(R.string.detail_trajet_conditions_ea_acces_pro_ng))
                }
                // Comparing to `true` treats a null `produit` or a null `pro` as not pro.
                produit?.pro == true -> {
                    context.run {
                        val res = resources
                        append(getString(R.string.detail_trajet_conditions_ea_pro_ng_1).spannableBullet(context, res))
                                .append("\n")
                                .append(getString(R.string.detail_trajet_conditions_ea_pro_ng_2).spannableBullet(context, res))
                                .append("\n")
                                .append(getString(R.string.detail_trajet_conditions_ea_pro_ng_3).spannableBullet(context, res))
                                .append("\n")
                                .append(SpannableString(getString(R.string.detail_trajet_conditions_ea_pro_ng_4)).apply {
                                    // The closing note is drawn in dark grey at 12 dp (the `true`
                                    // argument makes the size density-independent), across the
                                    // whole string.
                                    setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.inoui_gris_fonce)), 0, length, 0)
                                    setSpan(AbsoluteSizeSpan(12, true), 0, length, 0)
                                })
                    }
                }
                else -> {
                    when (produit?.categorieSpecifique) {
                        // The product's `categorieSpecifique` string is compared with the `PRIME`
                        // entry's `key`.
                        CategorieSpecifique.PRIME.key -> {
                            val numTelephone = context.getString(R.string.detail_trajet_conditions_ea_prime_phone_ng)
                            append(spannableNumeroTelephone(context.getString(R.string.detail_trajet_conditions_ea_prime_ng), numTelephone))
                        }
                        else -> {
                            append(context.getString(R.string.detail_trajet_conditions_ea_loisir_ng))
                        }
                    }
                }
            }
        }
    }

    /**
     * Each `cle` equals its constant's name, but the constructor matches on `cle` while parcelling
     * uses `name`.
     */
    enum class TypeAffichageEnum(val cle: String) {
        BARCODE_DIGIPASS("BARCODE_DIGIPASS"), BARCODE_TRANSPORTEUR("BARCODE_TRANSPORTEUR"), MESSAGE_TER("MESSAGE_TER"), MESSAGE_FID("MESSAGE_FID")
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // A nullable long needs a presence flag because there is no null long value to write.
            if (id == null) writeInt(0) else {
                writeInt(1)
                writeLong(id)
            }
            // `trajetId` is non-null, so it is written directly without a flag.
            writeLong(trajetId)
            // `writeString` accepts null and `readString` returns it, so string fields need no
            // flag.
            writeString(refSegment)
            writeString(refPassager)
            writeString(numeroTcn)
            writeString(codeBarres)
            if (typeAffichage == null) writeInt(0) else {
                writeInt(1)
                writeString(typeAffichage.name)
            }
            if (produit == null) writeInt(0) else {
                writeInt(1)
                // `produit` writes its own fields inline after the flag, so `Produit.CREATOR` must
                // read from this same position.
                produit.writeToParcel(this, flags)
            }
            writeString(numeroCarteCommerciale)
            if (placement == null) writeInt(0) else {
                writeInt(1)
                placement.writeToParcel(this, flags)
            }
            if (affichagePrioritaire == null) writeInt(0) else {
                writeInt(1)
                // The Boolean is stored as an int, 1 or 0, after its presence flag.
                writeInt(if (affichagePrioritaire) 1 else 0)
            }
            if (servicesInclus == null) writeInt(0) else {
                writeInt(1)
                // The size is written before the names so the reader knows how many strings to
                // consume.
                writeInt(servicesInclus.size)
                servicesInclus.forEach {writeString(it.name)}
            }
        }
    }
}
