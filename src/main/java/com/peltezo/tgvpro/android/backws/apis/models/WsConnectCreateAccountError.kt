/*
 * Holds the subCode, details and message of an account-creation error, all nullable.
 */
package com.peltezo.tgvpro.android.backws.apis.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WsConnectCreateAccountError(

    val subCode: String?,
    val details: String?,
    val message: String?
) {
    /**
     * These constants are subCode values for the three kinds of password failure.
     */
    companion object {
        const val password_length = "10004"
        const val password_rules = "10005"
        const val password_login = "10006"
    }
}
