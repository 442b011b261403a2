/*
 * Holds a process-wide map from request path to asset file name; after initMocks installs it,
 * getMockFor reads the mapped file from the assets mocks folder as text, and removeMocks switches
 * every lookup off again.
 */
package fr.velbemex.compagnonpro.network.mock

import fr.velbemex.compagnonpro.android.application.CompagnonProApplication

class MockUtils {
    companion object {
        const val GENERATE_TICKET = "/travel/generateTicket"
        const val RETRIEVE_TRAVELS = "/travel/retrieveTravels"
        const val SYNCHRO_TRAJETS = "/synchro/trajets"

        const val GENERATE_TICKET_JSON = "DV1_generateTicket.json"
        const val RETRIEVE_TRAVEL_JSON = "DV1_retrieveTravels.json"
        const val SYNCHRO_TRAJETS_JSON = "DV1_synchroTrajets.json"
        const val SYNCHRO_TRAJETS_MULTI_PRESTATIONS_JSON = "DV1_synchroTrajetsMultiPrestations.json"

        private var mocks: Map<String, String>? = null

        private fun readFromFile(fileName: String): String {
            return CompagnonProApplication.instance.applicationContext.assets.open("mocks/$fileName").bufferedReader().use { it.readText() }
        }

        /**
         * Null when no map is set or the path has no entry; otherwise the asset is read again on
         * every call.
         */
        fun getMockFor(path: String): String? = mocks?.let {
            it[path]?.run(::readFromFile)
        }

        fun initMocks(mocksToUse: Map<String, String>?) {
            mocks = mocksToUse
        }

        fun removeMocks() {
            mocks = null
        }

        fun isUrlInMocks(path: String) = mocks?.run {
            keys.contains(path)
        } ?: false

        /**
         * False for both a null map and an empty one.
         */
        fun areMocksInitialized() = mocks?.isNotEmpty() ?: false
    }
}
