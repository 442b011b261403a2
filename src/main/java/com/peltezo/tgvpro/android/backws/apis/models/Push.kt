/*
 * Plain holder for a push record, Moshi binding fid, date, status and name from same-named JSON
 * keys.
 */
package com.peltezo.tgvpro.android.backws.apis.models

import com.squareup.moshi.Json
import java.util.Date

class Push{

    @Json(name = "fid")
    var fid: String? = null

    @Json(name = "date")
    var date:Date? = null

    @Json(name = "status")
    var status: String? = null

    @Json(name = "name")
    var name: String? = null

}
