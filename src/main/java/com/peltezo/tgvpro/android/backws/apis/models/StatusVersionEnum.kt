/*
 * Lists version status values; each value's cle string is spelled exactly like its constant name.
 */
package com.peltezo.tgvpro.android.backws.apis.models

enum class StatusVersionEnum (val cle: String){

    UPDATE_AVAILABLE("UPDATE_AVAILABLE"),
    MANDATORY_UPDATE("MANDATORY_UPDATE"),
    OS_UPDATE_ADVISED("OS_UPDATE_ADVISED"),
    END_OF_SUPPORT("END_OF_SUPPORT")
}
