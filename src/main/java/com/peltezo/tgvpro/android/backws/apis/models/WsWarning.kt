/*
 * Groups warning code strings as compile-time constants, covering empty or expired synchronization
 * results, an orders failure, and unsupported orders or trips.
 */
package com.peltezo.tgvpro.android.backws.apis.models

object WsWarning {

        const val warning_synchro_empty_result_all_loisir_and_user_not_pro = "warning.synchro.empty_result.all_loisir_and_user_not_pro"

        const val warning_synchro_trajet_expired = "warning.synchro.trajet.expired"

        const val warning_rood_orders_failure = "warning.rood.orders.failure"

        const val warning_synchro_unsupported_order = "warning.synchro.unsupported.order"

        const val warning_synchro_unsupported_trip = "warning.synchro.unsupported.trip"
}
