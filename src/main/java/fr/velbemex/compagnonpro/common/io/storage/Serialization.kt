/*
 * Converts objects to and from JSON with the shared mapper from JsonUtil; deserialize is inline
 * and reified so the target class is known at the call site.
 */
package fr.velbemex.compagnonpro.common.io.storage

import fr.velbemex.compagnonpro.utils.JsonUtil

class Serialization<T : Any> {

    fun serialize(dataToSerialize: T): String {
        return JsonUtil.getJsonMapper().writeValueAsString(dataToSerialize)
    }

    inline fun <reified T : Any> deserialize(stringToDeserialize: String): T? {
        return JsonUtil.getJsonMapper().readValue(stringToDeserialize, T::class.java)
    }

}
