/*
 * Maps a category code, given as text, to its Mode and falls back to UNKNOWN when nothing matches.
 */
package fr.velbemex.compagnonpro.data.model.train

/**
 * Disturbances categories
 * @param category the category code
 */
enum class Mode(var category: Int) {
    PERTURBATION(1), RETARD(2), TRAVAUX(3), INFO(4), UNKNOWN(99);

    companion object {
        fun getModeByIvCategory(category: String?): Mode {
            val modes = Mode.values()
            var result: Mode? = null
            // Indexes 0..4 cover all five values, so "99" matches UNKNOWN directly. The comparison
            // is against exact decimal text, so "2" gives RETARD, while "02", " 2" or null give
            // UNKNOWN.
            modes@ for (i in 0..4) {
                val mode = modes[i]
                if (mode.category.toString() == category) {
                    result = mode
                    break@modes
                }
            }
            return result ?: UNKNOWN
        }
    }
}
