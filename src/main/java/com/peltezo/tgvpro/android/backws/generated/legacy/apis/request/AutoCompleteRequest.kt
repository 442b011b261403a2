/*
 * Request body that adds one free-text query string to the BaseRequest fields.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis.request

import com.squareup.moshi.Json

@Suppress("UNUSED")
public class AutoCompleteRequest : BaseRequest() {
    @Json(name = "query")
    public var query: String? = null
}
