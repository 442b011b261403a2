/*
 * Models one seat assignment on a train and turns it into a display label. The two internal
 * constructors convert two generated API models. The legacy one looks up enums by their cleWdi
 * codes and works out the type from the coach and seat numbers. The newer one looks up enums by
 * their cle keys. The libelle properties read string resources through the application singleton,
 * and spannableLabel joins them into a styled text. writeToParcel and CREATOR must read and write
 * the fields in the same order, with a presence flag before each nullable enum.
 */
package fr.velbemex.compagnonpro.persistance.model

import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.persistance.model.Placement.EspaceEnum.*
import fr.velbemex.compagnonpro.persistance.model.Placement.EtageEnum.*
import fr.velbemex.compagnonpro.persistance.model.Placement.PositionEnum.*
import fr.velbemex.compagnonpro.persistance.model.Placement.TypeEnum.*

data class Placement(
	val numeroVoiture: String?,
	val numeroSiege: String?,
	val etage: EtageEnum?,
	val espace: EspaceEnum?,
	val position: PositionEnum?,
	val type: TypeEnum?,
	val espaceBusiness: Boolean = false
) : Parcelable {
	
	// Coach or seat numbers below 1 become null here, so a coachNumber of 0 or -1 gives a null
	// numeroVoiture. getTypeOfLegacy still sees the raw values to pick the type.
	@Suppress("DEPRECATION")
	internal constructor(placement: com.peltezo.tgvpro.android.backws.generated.legacy.models.Placement, trainComplet: Boolean, dejaEchangeAccesPro: Boolean) : this(
		placement.coachNumber?.takeIf { it >= 1 }?.toString(),
		placement.placeNumber?.takeIf { it >= 1 }?.toString(),
		placement.tgvDeck?.etageFromWdi,
		placement.spaceType?.espaceFromWdi,
		placement.position?.positionFromWdi,
		getTypeOfLegacy(placement, dejaEchangeAccesPro, trainComplet),
		placement.businessSpace == true
	)
	
	// Strings are passed through unchanged. An etage, espace, position or type key that matches no
	// enum cle becomes null.
	internal constructor(placement: com.peltezo.tgvpro.android.backws.generated.model.Placement) : this(
		placement.numeroVoiture,
		placement.numeroSiege,
		placement.etage?.etageFromCle,
		placement.espace?.espaceFromCle,
		placement.position?.positionFromCle,
		placement.type?.typeFromCle,
		placement.espaceBusiness == true
	)
	
	// A null espace, or any value without a branch, falls to R.string.empty, so the result is
	// never null.
	val libelleEspace: String
		get() = CompagnonProApplication.instance.applicationContext.resources.getString(
			when (espace) {
				ESPACE_ACCOMPAGNATEUR -> R.string.placement_type_espace_accompagnateur
				CARRE_ENFANT -> R.string.placement_type_carre_enfant
				ESPACE_CARRE_OU_FAMILLE -> R.string.placement_type_carre_ou_famille
				DUO_VIS_A_VIS -> R.string.placement_type_duo_vis_a_vis
				CLUB_QUATRE -> R.string.placement_type_club4
				CLUB_SIX -> R.string.placement_type_club6
				DUO_COTE_A_COTE -> R.string.placement_type_duo_cote_a_cote
				ESPACE_ENFANT -> R.string.placement_type_espace_enfant
				ESPACE_HANDICAPE -> R.string.placement_type_espace_handicape
				SIEGES_INCLINABLES -> R.string.placement_type_sieges_inclinables
				KIOSQUE -> R.string.placement_type_kiosque
				ESPACE_ENFANT_EUROSTAR -> R.string.placement_type_espace_enfant_eurostar
				PANORAMA -> R.string.placement_type_panorama
				SALON -> R.string.placement_type_salon
				SOLO -> R.string.placement_type_solo
				SIEGE_AVEC_TABLE -> R.string.placement_type_siege_avec_table
				else -> R.string.empty
			}
		)
	
	val libelleEtage: String
		get() = CompagnonProApplication.instance.applicationContext.resources.getString(
			when (etage) {
				BAS -> R.string.placement_etage_bas
				HAUT -> R.string.placement_etage_haut
				else -> R.string.empty
			}
		)
	
	val libellePosition: String
		get() = CompagnonProApplication.instance.applicationContext.resources.getString(
			when (position) {
				FENETRE -> R.string.placement_position_fen
				COULOIR -> R.string.placement_position_cou
				ISOLE -> R.string.placement_position_fis
				else -> R.string.empty
			}
		)
	
	// The label depends on type. Only SURRESA and FIXE put the coach and seat texts into elements,
	// and those texts are later coloured and made bold.
	fun spannableLabel(): SpannableString {
		// Every highlight span uses this resolved colour int.
		val frenchberry = ContextCompat.getColor(CompagnonProApplication.instance.applicationContext, R.color.inoui_frenchberry)
		
		val elements = mutableListOf<String>()
		val label = when (type) {
			SANS_GARANTIE -> CompagnonProApplication.instance.applicationContext.resources.getString(R.string.placement_non_garantie_2)
			LIBRE -> CompagnonProApplication.instance.applicationContext.resources.getString(R.string.placement_libre)
			// For SURRESA the seat slot shows the overbooking text instead of a number. For FIXE
			// it shows numeroSiege. Null parts are left out of elements.
			SURRESA, FIXE -> {
				val siegeString = when (type) {
					SURRESA -> CompagnonProApplication.instance.applicationContext.getString(R.string.placement_surreservation)
					else -> numeroSiege
				}
				numeroVoiture?.let(elements::add)
				siegeString?.let(elements::add)
				// With no deck known, the format without a deck field is used, so no empty deck
				// label is inserted.
				if (etage == null) {
					CompagnonProApplication.instance.applicationContext.getString(R.string.placement_detail_sans_etage, numeroVoiture, siegeString, libellePosition, libelleEspace)
				} else {
					CompagnonProApplication.instance.applicationContext.getString(R.string.placement_detail, numeroVoiture, siegeString, libelleEtage, libellePosition, libelleEspace)
				}
			}
			// A missing type gives the error text with no highlighted parts.
			null -> CompagnonProApplication.instance.applicationContext.getString(R.string.placement_erreur)
		}
		// Each span starts at the first place its text occurs in label. The colour span and the
		// bold span cover the same range with flags 0.
		return SpannableString(label).apply {
			for (element in elements) {
				val frFROneSpan = ForegroundColorSpan(frenchberry)
				setSpan(frFROneSpan, label.indexOf(element), label.indexOf(element) + element.length, 0)
				val frFROneSpaneanBold = StyleSpan(Typeface.BOLD)
				setSpan(frFROneSpaneanBold, label.indexOf(element), label.indexOf(element) + element.length, 0)
			}
		}
	}
	
	// cle is the key that typeFromCle compares against in the newer API model.
	enum class TypeEnum(val cle: String) {
		SANS_GARANTIE("SANS_GARANTIE"),
		LIBRE("LIBRE"),
		SURRESA("SURRESA"),
		FIXE("FIXE")
	}
	
	// cleWdi is matched by the legacy constructor and cle by the newer one. For example, "Bas" and
	// "BAS" both give BAS.
	enum class EtageEnum(val cleWdi: String, val cle: String) {
		BAS("Bas", "BAS"),
		HAUT("Haut", "HAUT")
	}
	
	// The legacy position codes are short forms. For example, "FEN" gives FENETRE and "COU" gives
	// COULOIR.
	enum class PositionEnum(val cleWdi: String, val cle: String) {
		FENETRE("FEN", "FENETRE"),
		COULOIR("COU", "COULOIR"),
		ISOLE("FIS", "ISOLE")
	}
	
	// Several legacy codes can point to one value. For example, "CLUB2" and "DUOVV" both give
	// DUO_VIS_A_VIS, and "HAN" and "HDC" both give ESPACE_HANDICAPE.
	enum class EspaceEnum(val clesWdi: Array<String>, val cle: String) {
		CARRE_ENFANT(arrayOf("CARRE_ENFANT"), "CARRE_ENFANT"),
		CLUB_QUATRE(arrayOf("CLUB4"), "CLUB_QUATRE"),
		CLUB_SIX(arrayOf("CLUB6"), "CLUB_SIX"),
		DUO_VIS_A_VIS(arrayOf("CLUB2", "DUOVV"), "DUO_VIS_A_VIS"),
		DUO_COTE_A_COTE(arrayOf("DUO"), "DUO_COTE_A_COTE"),
		ESPACE_ACCOMPAGNATEUR(arrayOf("ACC"), "ESPACE_ACCOMPAGNATEUR"),
		ESPACE_CARRE_OU_FAMILLE(arrayOf("CARRE_OU_FAM"), "ESPACE_CARRE_OU_FAMILLE"),
		ESPACE_ENFANT(arrayOf("ENF"), "ESPACE_ENFANT"),
		ESPACE_ENFANT_EUROSTAR(arrayOf("NURS"), "ESPACE_ENFANT_EUROSTAR"),
		ESPACE_HANDICAPE(arrayOf("HAN", "HDC"), "ESPACE_HANDICAPE"),
		KIOSQUE(arrayOf("KIOS"), "KIOSQUE"),
		PANORAMA(arrayOf("PAN"), "PANORAMA"),
		SALON(arrayOf("SALON"), "SALON"),
		SIEGE_AVEC_TABLE(arrayOf("TAB"), "SIEGE_AVEC_TABLE"),
		SIEGES_INCLINABLES(arrayOf("INCLI"), "SIEGES_INCLINABLES"),
		SOLO(arrayOf("SOLO"), "SOLO")
	}
	
	companion object {
		/**
		 * These lookups scan values() and return the first match, or null when nothing matches. A
		 * null receiver never equals a code, so it also gives null.
		 */
		private val String?.etageFromWdi: EtageEnum?
			get() = EtageEnum.values().find { it.cleWdi == this }
		
		private val String.etageFromCle: EtageEnum?
			get() = EtageEnum.values().find { it.cle == this }
		
		/**
		 * Matches when any entry in clesWdi equals the code.
		 */
		private val String?.espaceFromWdi: EspaceEnum?
			get() = EspaceEnum.values().find { it.clesWdi.any { this == it } }
		
		private val String.espaceFromCle: EspaceEnum?
			get() = EspaceEnum.values().find { it.cle == this }
		
		private val String?.positionFromWdi: PositionEnum?
			get() = PositionEnum.values().find { it.cleWdi == this }
		
		private val String?.positionFromCle: PositionEnum?
			get() = PositionEnum.values().find { it.cle == this }
		
		private val String?.typeFromCle: TypeEnum?
			get() = TypeEnum.values().find { it.cle == this }
		
		/**
		 * Must read fields in the exact order writeToParcel writes them. valueOf throws if a
		 * stored name is not a constant of the enum.
		 */
		@JvmField
		val CREATOR = object : Parcelable.Creator<Placement> {
			// Nullable enums are preceded by a presence flag, as written by writeToParcel
			override fun createFromParcel(parcel: Parcel) =
				Placement(
					parcel.readString(),
					parcel.readString(),
					if (parcel.readInt() == 0) null else EtageEnum.valueOf(parcel.readString()!!),
					if (parcel.readInt() == 0) null else EspaceEnum.valueOf(parcel.readString()!!),
					if (parcel.readInt() == 0) null else PositionEnum.valueOf(parcel.readString()!!),
					if (parcel.readInt() == 0) null else TypeEnum.valueOf(parcel.readString()!!),
					parcel.readInt() != 0
				)
			
			override fun newArray(size: Int) = arrayOfNulls<Placement>(size)
		}
		
		/**
		 * Takes a missing number as 0. For example, coach -1 and seat -1 with trainComplet gives
		 * SANS_GARANTIE. Coach null or 0 gives LIBRE. Coach 5 with seat 0 gives SURRESA. Coach 5
		 * with seat 12 gives FIXE.
		 */
		@Suppress("DEPRECATION")
		private fun getTypeOfLegacy(placement: com.peltezo.tgvpro.android.backws.generated.legacy.models.Placement, dejaEchangeAccesPro: Boolean, trainComplet: Boolean) =
			when {
				(placement.coachNumber ?: 0) < 1 -> when {
					// Both numbers must be exactly -1, and one of the two flags must be set. Any
					// other coach number below 1 gives LIBRE.
					placement.coachNumber == -1 && placement.placeNumber == -1 && (dejaEchangeAccesPro || trainComplet) -> SANS_GARANTIE
					else -> LIBRE
				}
				(placement.placeNumber ?: 0) < 1 -> SURRESA
				else -> FIXE
			}
	}
	
	override fun describeContents() = 0
	
	// Enums are stored by name after a 1 flag, or as a lone 0 when null. Renaming an enum constant
	// breaks reading parcels written before the rename.
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(numeroVoiture)
		dest.writeString(numeroSiege)
		if (etage == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeString(etage.name)
		}
		if (espace == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeString(espace.name)
		}
		if (position == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeString(position.name)
		}
		if (type == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeString(type.name)
		}
		// The Boolean is stored as an int, and CREATOR reads any non-zero value as true.
		dest.writeInt(if (espaceBusiness) 1 else 0)
	}
}
