/*
 * Orders GareEntity instances by straight-line distance from origin, nearest first, and places
 * entities without a location after all located ones.
 */
package fr.velbemex.compagnonpro.persistance.model

import android.location.Location

class DistanceLocationComparator(var origin: Location) : Comparator<GareEntity> {

    override fun compare(gare1: GareEntity, gare2: GareEntity): Int {
        val gare1Location = gare1.location
        val gare2Location = gare2.location

        if (gare1Location == null && gare2Location == null) {
            return 0
        }

        if (gare1Location == null) {
            return 1
        }

        if (gare2Location == null) {
            return -1
        }

        // distanceTo returns metres as a Float, compared in ascending order.
        return origin.distanceTo(gare1Location)
                .compareTo(origin.distanceTo(gare2Location))
    }
}
