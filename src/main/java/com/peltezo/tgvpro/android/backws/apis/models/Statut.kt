/*
 * Moshi-mapped holder for one nullable statut string read from key statut.
 */
package com.peltezo.tgvpro.android.backws.apis.models

import com.squareup.moshi.Json

class Statut {

    @Json(name = "statut")
    var statut: String? = null
}
