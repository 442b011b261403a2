/*
 * Forwards trip, exchange, cancellation and wifi calls to BaseApi, returning BaseApi's results
 * unchanged and keeping no state. Most methods take a single request object, but compute takes
 * four separate values. The exchange methods map to separate BaseApi calls, and any order among
 * proposals, quotes, finalize and cancel is left to the caller.
 */
package fr.velbemex.compagnonpro.network.services

import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.CancelExchangeRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.CancelRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.ExchangeProposalsRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.FinalizeExchangeRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.QuoteExchangeRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.QuoteExchangeWithPlacementRequest
import com.peltezo.tgvpro.android.backws.generated.model.SynchroJustificatifsRequest
import com.peltezo.tgvpro.android.backws.generated.model.SynchroTrajetsRequest
import com.peltezo.tgvpro.android.backws.generated.model.SynchroTrajetsTempsReelRequest
import com.peltezo.tgvpro.android.backws.generated.model.WifiRequest
import fr.velbemex.compagnonpro.network.api.BaseApi
import org.threeten.bp.OffsetDateTime

object TravelServices {

    fun cancel(request: CancelRequest) = BaseApi.cancel(request)

    /**
     * The arguments keep the same order in both signatures; the three String parameters can be
     * swapped at a call site without a compile error.
     */
    fun compute(
        departureDate: OffsetDateTime,
        originStationCode: String,
        destinationStationCode: String,
        trainNumber: String
    ) = BaseApi.compute(departureDate, originStationCode, destinationStationCode, trainNumber)

    /**
     * fetchTrajets calls BaseApi.fetchsTrajets, so the two names differ by one letter, and a
     * search for either one alone misses the other.
     */
    fun fetchTrajets(synchroTrajetsRequest: SynchroTrajetsRequest) = BaseApi.fetchsTrajets(synchroTrajetsRequest)

    fun fetchsJustificatifs(synchroJustificatifsRequest: SynchroJustificatifsRequest) = BaseApi.fetchsJustificatifs(synchroJustificatifsRequest)

    fun fetchsTrajetsTempsReel(synchroTrajetsTempsReelRequest: SynchroTrajetsTempsReelRequest) = BaseApi.fetchsTrajetsTempsReel(synchroTrajetsTempsReelRequest)

    fun wifi(request: WifiRequest) = BaseApi.wifi(request)

    fun cancelExchange(request: CancelExchangeRequest) = BaseApi.cancelExchange(
        request
    )

    fun exchangeProposals(request: ExchangeProposalsRequest) = BaseApi.exchangeProposals(request)

    fun finalizeExchange(request: FinalizeExchangeRequest) = BaseApi.finalizeExchange(request)

    fun quoteExchange(request: QuoteExchangeRequest) = BaseApi.quoteExchange(request)

    /**
     * Takes its own request type rather than a QuoteExchangeRequest with extra fields.
     */
    fun quoteExchangeWithPlacement(request: QuoteExchangeWithPlacementRequest) = BaseApi.quoteExchangeWithPlacement(request)
}
