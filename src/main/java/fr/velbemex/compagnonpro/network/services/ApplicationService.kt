/*
 * Passes the same BaseRequest type to BaseApi for both content and module state, returning
 * BaseApi's result unchanged.
 */
package fr.velbemex.compagnonpro.network.services

import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.BaseRequest
import fr.velbemex.compagnonpro.network.api.BaseApi

object ApplicationService {

    fun getContent(baseRequest: BaseRequest) = BaseApi.getContent(baseRequest)

    fun modulesState(baseRequest: BaseRequest) = BaseApi.modulesState(baseRequest)
}
