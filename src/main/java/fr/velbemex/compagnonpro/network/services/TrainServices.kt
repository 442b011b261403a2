package fr.velbemex.compagnonpro.network.services

import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.StationsRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.TRTrainStopsRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.TrainSearchByNumberRequest
import fr.velbemex.compagnonpro.network.api.BaseApi
import org.threeten.bp.LocalDate

/**
 * Function names differ from the BaseApi calls they forward to. For example, perturbations calls
 * getTrainCirculation.
 */
object TrainServices {
    /**
     * Récupère la circulation d'un train à partir de son numéro
     * @param trainNumber le numéro du train
     * @param circulationDate la date de circulation du train
     * @param departureStationUic le code uic de la gare de départ (facultatif)
     * @param arrivalStationUic le code uic de la gare d'arrivée (facultatif)
     */
    fun perturbations(
        trainNumber: String,
        circulationDate: LocalDate,
        departureStationUic: String?,
        arrivalStationUic: String?
    ) =
            BaseApi.getTrainCirculation(
                    trainNumber,
                    circulationDate,
                    departureStationUic,
                    arrivalStationUic
            )

    /**
     * This searches by number through a request object, unlike perturbations, which takes separate
     * values.
     */
    fun rechercheTrain(trainSearchByNumberRequest: TrainSearchByNumberRequest) = BaseApi.trainSearchByNumber(trainSearchByNumberRequest)

    fun stations(stationsRequest: StationsRequest) = BaseApi.stations(stationsRequest)

    /**
     * The Tr variant forwards to trTrainStops, not trainSearchByNumber.
     */
    fun rechercheTrainTr(trTrainStopsRequest: TRTrainStopsRequest) = BaseApi.trTrainStops(trTrainStopsRequest)
}
