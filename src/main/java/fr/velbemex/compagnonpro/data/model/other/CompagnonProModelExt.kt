/*
 * Reads a JSON-encoded map, whose values are lists of station codes, from one named device
 * property of the model, and flattens its values. The map reader falls back to an empty map when
 * the property is absent, blank or not parseable by Gson. The flattening function builds on it,
 * using the shared model instance.
 */
package fr.velbemex.compagnonpro.data.model.other

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import fr.velbemex.compagnonpro.android.services.emeraude.DeviceProperty

fun ICompagnonProModel.getMapJuxtapositionCodesGares(): HashMap<String, List<String>> {
    var mapJuxtapositionCodesGares: HashMap<String, List<String>>
    val juxtapositionCodesGares = deviceProperties?.firstOrNull { it.name == DeviceProperty.JUXTAPOSITION_CODES_GARES.propertyName }

    // A missing property makes the value null, which fails this check, so the `!!` below only runs
    // on a non-blank string.
    if (!juxtapositionCodesGares?.value.isNullOrBlank()) {
        val typeToken = object : TypeToken<HashMap<String, List<String>>>() {}.type
        try {
            mapJuxtapositionCodesGares = Gson().fromJson(juxtapositionCodesGares!!.value, typeToken)
        } catch (e: Exception) {
            Log.e("CompagnonProModel", e.message, e)
            mapJuxtapositionCodesGares = HashMap()
        }
    } else {
        mapJuxtapositionCodesGares = HashMap()
    }

    return mapJuxtapositionCodesGares
}

fun ICompagnonProModel.getAllJuxtapositionCodesGares(): List<String> {
    val listJuxtCodesGares = mutableListOf<String>()

    // Always reads from the shared model instance, not from the receiver
    val mapJuxtCodesGares = CompagnonProModel.getInstance().getMapJuxtapositionCodesGares()

    // Only the values are collected, not the keys, in map iteration order, and duplicates are
    // kept: {"A":["x","y"],"B":["x"]} gives [x, y, x].
    mapJuxtCodesGares.forEach {
        it.value.forEach {
            listJuxtCodesGares.add(it)
        }
    }
    return listJuxtCodesGares

}
