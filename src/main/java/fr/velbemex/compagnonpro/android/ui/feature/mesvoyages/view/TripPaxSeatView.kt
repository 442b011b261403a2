/*
 * Shows the icon for one passenger seat as the view's background, chosen from a Placement's space
 * and position, with a grey icon for cancelled seats. setPosition first checks the spaces that
 * have one icon for every position, then matches the (space, position) pair against groups of
 * pairs. Each group shares one drawable, and any pair not listed gets the grey icon.
 * setDescription only sets the accessibility text, so callers must set the icon and the text
 * separately.
 */
package fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.persistance.model.Placement
import fr.velbemex.compagnonpro.persistance.model.Placement.EspaceEnum
import fr.velbemex.compagnonpro.persistance.model.Placement.PositionEnum

class TripPaxSeatView : AppCompatImageView {
    /**
     * Passes null attributes on to the two-argument constructor.
     */
    constructor(context: Context) : this(context, null)

    /**
     * Passes a default style attribute of 0 on to the three-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The other constructors chain here, so this is the one that calls the superclass.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun setDescription(description: String) {
        // Accessibility services read contentDescription aloud for this image.
        contentDescription = description
    }

    /**
     * isCancelled wins over the placement: a cancelled seat gets ic_place_gris without its space
     * or position being read.
     */
    fun setPosition(placement: Placement, isCancelled: Boolean = false) {
        if (isCancelled) {
            setBackgroundResource(R.drawable.ic_place_gris)
        } else {
            // The pair table is read only when the first when returns null, so (SOLO, COULOIR)
            // still gets ic_places_solo.
            setBackgroundResource(
                // Some spaces have a dedicated icon whatever the seat position
                when (placement.espace) {
                    EspaceEnum.SOLO -> R.drawable.ic_places_solo
                    EspaceEnum.DUO_VIS_A_VIS -> R.drawable.ic_places_solo_face_a_face
                    else -> null
                } ?: when (Pair(placement.espace, placement.position)) {

                    // Pairs are compared by equals on both parts, branch by branch, and the first
                    // match wins; (PANORAMA, FENETRE) or a window seat with a null space gives
                    // ic_places_duo_fenetre.
                    Pair(
                        EspaceEnum.DUO_COTE_A_COTE,
                        PositionEnum.FENETRE
                    ),
                    Pair(
                        EspaceEnum.SALON,
                        PositionEnum.FENETRE
                    ),
                    Pair(
                        EspaceEnum.KIOSQUE,
                        PositionEnum.FENETRE
                    ),
                    Pair(
                        EspaceEnum.ESPACE_ENFANT_EUROSTAR,
                        PositionEnum.FENETRE
                    ),
                    Pair(
                        EspaceEnum.ESPACE_ENFANT,
                        PositionEnum.FENETRE
                    ),
                    Pair(
                        EspaceEnum.SIEGES_INCLINABLES,
                        PositionEnum.FENETRE
                    ),
                    Pair(
                        EspaceEnum.ESPACE_HANDICAPE,
                        PositionEnum.FENETRE
                    ),
                    Pair(
                        EspaceEnum.PANORAMA,
                        PositionEnum.FENETRE
                    ),
                    Pair(
                        EspaceEnum.SIEGE_AVEC_TABLE,
                        PositionEnum.FENETRE
                    ),
                    Pair(
                        EspaceEnum.ESPACE_ACCOMPAGNATEUR,
                        PositionEnum.FENETRE
                    ),
                    Pair("", PositionEnum.FENETRE),
                    Pair(null, PositionEnum.FENETRE) -> R.drawable.ic_places_duo_fenetre

                    // The same spaces as the window group above, for aisle positions; (SALON,
                    // COULOIR) gives ic_places_duo_couloir.
                    Pair(
                        EspaceEnum.DUO_COTE_A_COTE,
                        PositionEnum.COULOIR
                    ),
                    Pair(
                        EspaceEnum.SALON,
                        PositionEnum.COULOIR
                    ),
                    Pair(
                        EspaceEnum.KIOSQUE,
                        PositionEnum.COULOIR
                    ),
                    Pair(
                        EspaceEnum.ESPACE_ENFANT_EUROSTAR,
                        PositionEnum.COULOIR
                    ),
                    Pair(
                        EspaceEnum.ESPACE_ENFANT,
                        PositionEnum.COULOIR
                    ),
                    Pair(
                        EspaceEnum.SIEGES_INCLINABLES,
                        PositionEnum.COULOIR
                    ),
                    Pair(
                        EspaceEnum.ESPACE_HANDICAPE,
                        PositionEnum.COULOIR
                    ),
                    Pair(
                        EspaceEnum.PANORAMA,
                        PositionEnum.COULOIR
                    ),
                    Pair(
                        EspaceEnum.SIEGE_AVEC_TABLE,
                        PositionEnum.COULOIR
                    ),
                    Pair(
                        EspaceEnum.ESPACE_ACCOMPAGNATEUR,
                        PositionEnum.COULOIR
                    ),
                    Pair("", PositionEnum.COULOIR),
                    Pair(null, PositionEnum.COULOIR) -> R.drawable.ic_places_duo_couloir

                    // The four carré and club spaces at a window share ic_places_carre_fenetre,
                    // for example (CLUB_SIX, FENETRE).
                    Pair(
                        EspaceEnum.CARRE_ENFANT,
                        PositionEnum.FENETRE
                    ),
                    Pair(
                        EspaceEnum.ESPACE_CARRE_OU_FAMILLE,
                        PositionEnum.FENETRE
                    ),
                    Pair(
                        EspaceEnum.CLUB_QUATRE,
                        PositionEnum.FENETRE
                    ),
                    Pair(EspaceEnum.CLUB_SIX, PositionEnum.FENETRE) -> R.drawable.ic_places_carre_fenetre

                    // The same four spaces on the aisle; (CLUB_QUATRE, COULOIR) gives
                    // ic_places_carre_couloir.
                    Pair(
                        EspaceEnum.CARRE_ENFANT,
                        PositionEnum.COULOIR
                    ),
                    Pair(
                        EspaceEnum.ESPACE_CARRE_OU_FAMILLE,
                        PositionEnum.COULOIR
                    ),
                    Pair(
                        EspaceEnum.CLUB_QUATRE,
                        PositionEnum.COULOIR
                    ),
                    Pair(EspaceEnum.CLUB_SIX, PositionEnum.COULOIR) -> R.drawable.ic_places_carre_couloir

                    // DUO_COTE_A_COTE and the four carré and club spaces are not in this list, so
                    // (DUO_COTE_A_COTE, ISOLE) or (CLUB_SIX, ISOLE) falls through to
                    // ic_place_gris.
                    Pair(EspaceEnum.SALON, PositionEnum.ISOLE),
                    Pair(EspaceEnum.KIOSQUE, PositionEnum.ISOLE),
                    Pair(
                        EspaceEnum.ESPACE_ENFANT_EUROSTAR,
                        PositionEnum.ISOLE
                    ),
                    Pair(EspaceEnum.ESPACE_ENFANT, PositionEnum.ISOLE),
                    Pair(
                        EspaceEnum.SIEGES_INCLINABLES,
                        PositionEnum.ISOLE
                    ),
                    Pair(EspaceEnum.ESPACE_HANDICAPE, PositionEnum.ISOLE),
                    Pair(EspaceEnum.PANORAMA, PositionEnum.ISOLE),
                    Pair(EspaceEnum.SIEGE_AVEC_TABLE, PositionEnum.ISOLE),
                    Pair(
                        EspaceEnum.ESPACE_ACCOMPAGNATEUR,
                        PositionEnum.ISOLE
                    ) -> R.drawable.ic_places_solo

                    // An isolated seat with a null space gets ic_places_solo_face_a_face, not
                    // ic_places_solo. A null position, or a space not named in any branch, reaches
                    // the grey fallback.
                    Pair("", PositionEnum.ISOLE),
                    Pair(null, PositionEnum.ISOLE) -> R.drawable.ic_places_solo_face_a_face

                    else -> R.drawable.ic_place_gris
                }
            )
        }
    }
}
