/*
 * Builds the app's HTTP stack and exposes one method per backend call, each returning an RxJava
 * Single or Completable that a caller must subscribe to before anything is sent. Every API_
 * property is a computed getter, so each call builds a fresh Retrofit over a fresh OkHttpClient
 * and reads its base URL and settings at that moment. Legacy calls have populateBaseInfo applied
 * to their request object in place before it is handed to the generated interface. The two backend
 * clients share one cookie jar and run MockInterceptor, which can swap a real response body for a
 * mock. All clients share one Moshi instance.
 */
package fr.velbemex.compagnonpro.network.api

import android.os.Build
import com.peltezo.tgvpro.android.backws.apis.OtherApi
import com.peltezo.tgvpro.android.backws.apis.SncfConnectApi
import com.peltezo.tgvpro.android.backws.apis.request.CreateAccountRequest
import com.peltezo.tgvpro.android.backws.apis.request.SncfConnectSearchRequest
import com.peltezo.tgvpro.android.backws.apis.response.MitanixChatResponse
import com.peltezo.tgvpro.android.backws.apis.response.SncfConnectAuthenticateResponse
import com.peltezo.tgvpro.android.backws.generated.api.ConfigControllerApi
import com.peltezo.tgvpro.android.backws.generated.api.SeatmapControllerApi
import com.peltezo.tgvpro.android.backws.generated.api.SynchroControllerApi
import com.peltezo.tgvpro.android.backws.generated.api.TravelControllerApi
import com.peltezo.tgvpro.android.backws.generated.api.UserControllerApi
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.ApplicationApi
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.ConnectApi
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.CriseApi
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.CustomerServiceApi
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.NSDApi
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.NotificationApi
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.PlaceApi
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.StationApi
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.TrainApi
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.TravelApi
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.UserApi
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.AutoCompleteRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.BaseRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.CancelExchangeRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.CancelRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.ConnectAuthenticateRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.ConnectInfosRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.CreateProfileRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.ExchangeProposalsRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.FinalizeExchangeRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.ModifyProfileRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.ObtainPhotoModulePermissionsRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.PlaceDetailsRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.QuoteExchangeRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.QuoteExchangeWithPlacementRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.StationsRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.SubscribeNotificationRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.TRTrainStopsRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.TokenRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.TrainSearchByNumberRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.UnsubscribeNotificationRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.UpdateTokenRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.CancelExchangeResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.CancelResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.ConnectAuthenticateResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.ConnectInfosResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.CreateProfileResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.CrisisServiceResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.ExchangeProposalsResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.FinalizeExchangeResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.GetContentResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.GoogleAutocompleteResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.GooglePlaceResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.ModifyProfileResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.ModulesStateResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.ObtainPhotoModulePermissionsResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.ObtainPhotoModuleTokenResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.QuoteExchangeResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.StationTrainsResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.StationsResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.SubscribeNotificationResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.TRTrainStopsResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.TrainCirculationResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.TrainSearchByNumberResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.UnsubscribeNotificationResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.UpdateTokenResponse
import com.peltezo.tgvpro.android.backws.generated.model.CreateUserRequest
import com.peltezo.tgvpro.android.backws.generated.model.CreateUserResponse
import com.peltezo.tgvpro.android.backws.generated.model.FeatureToggleReponse
import com.peltezo.tgvpro.android.backws.generated.model.FeatureToggleRequest
import com.peltezo.tgvpro.android.backws.generated.model.LoginRequest
import com.peltezo.tgvpro.android.backws.generated.model.LogoutRequest
import com.peltezo.tgvpro.android.backws.generated.model.LogoutResponse
import com.peltezo.tgvpro.android.backws.generated.model.SynchroJustificatifsRequest
import com.peltezo.tgvpro.android.backws.generated.model.SynchroJustificatifsResponse
import com.peltezo.tgvpro.android.backws.generated.model.SynchroTrajetsRequest
import com.peltezo.tgvpro.android.backws.generated.model.SynchroTrajetsResponse
import com.peltezo.tgvpro.android.backws.generated.model.SynchroTrajetsTempsReelRequest
import com.peltezo.tgvpro.android.backws.generated.model.VersionsRequest
import com.peltezo.tgvpro.android.backws.generated.model.VersionsResponse
import com.peltezo.tgvpro.android.backws.generated.model.WifiRequest
import com.peltezo.tgvpro.android.backws.generated.model.WifiResponse
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import fr.velbemex.compagnonpro.android.services.emeraude.DeviceProperty
import fr.velbemex.compagnonpro.data.model.other.CompagnonProModel
import fr.velbemex.compagnonpro.extension.addLogInterceptor
import fr.velbemex.compagnonpro.extension.addTimeout
import fr.velbemex.compagnonpro.extension.populateBaseInfo
import fr.velbemex.compagnonpro.network.Hosts
import fr.velbemex.compagnonpro.network.InMemoryCookieJar
import fr.velbemex.compagnonpro.network.adapter.LocalDateAdapter
import fr.velbemex.compagnonpro.network.adapter.OffsetDateTimeAdapter
import fr.velbemex.compagnonpro.network.adapter.ZonedDateTimeAdapter
import fr.velbemex.compagnonpro.network.mock.MockUtils
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.completable.CompletableError
import io.reactivex.internal.operators.single.SingleError
import java.net.HttpURLConnection
import java.util.Date
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.threeten.bp.LocalDate
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZonedDateTime
import retrofit2.Invocation
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Singleton holding the whole network setup; only the private getters and the public call methods
 * use its state.
 */
object BaseApi {

  /**
   * Simple class name, exposed to other code through getTAG.
   */
  private val TAG = BaseApi::class.java.simpleName

  /**
   * Cookies set by the server are kept in memory and sent back on the following requests
   */
  private val cookieJar = InMemoryCookieJar()

  /**
   * Moshi instance used by all the Retrofit converters
   */
  private val moshi: Moshi = Moshi.Builder()
      .apply {
        // Factories added here are consulted in the order added, before Moshi's built-in adapters.
        add(KotlinJsonAdapterFactory())
        // nullSafe lets a JSON null decode to a null Date instead of failing the whole response.
        add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
        // Only ZonedDateTime is given an explicit pattern here; LocalDate and OffsetDateTime use
        // whatever their adapters define.
        add(ZonedDateTime::class.java, ZonedDateTimeAdapter("yyyy-MM-dd'T'HH:mm:ssZ"))
        add(LocalDate::class.java, LocalDateAdapter())
        add(OffsetDateTime::class.java, OffsetDateTimeAdapter())
      }.build()

  /**
   * Client with no header, mock or cookie interceptors, used by retrofitBasic and
   * retrofitSncfConnect. With redirects disabled, any 3xx response reaches the caller as it is
   * instead of being followed.
   */
  private val basicOkHttpClient: OkHttpClient
    get() = OkHttpClient
        .Builder()
        .addLogInterceptor()
        .addTimeout()
        .followRedirects(false)
        .followSslRedirects(false)
        .build()

  /**
   * Client for the newer backend. It is built anew on every access, so each Retrofit service
   * created from it gets its own client.
   */
  private val okHttpClient: OkHttpClient
    get() = OkHttpClient
        .Builder()
        .apply {
          // Application interceptors run in the order added, so the header interceptor below sits
          // inside this one. The real request still goes out with those headers, and the mock
          // replaces the body only afterwards.
          addInterceptor(BaseApi.MockInterceptor())
          // header() replaces any existing value of the same name, so these values win over
          // anything the generated interface sets for these headers.
          addInterceptor(Interceptor {
            val request = it.request()
                .newBuilder()
                .header("Accept-Language", Locale.getDefault().language)
                .header("X-Device-Type", "ANDROID")
                .header("Application-Version", "17.5.0")
                .header("User-Agent", "TGV INOUI PRO 17.5.0 (${Build.MODEL}; Android ${Build.VERSION.SDK_INT}; ${Locale.getDefault()})")
                .build()
            // The rewritten request, not the original, continues down the chain to the network.
            it.proceed(request)
          })

          // The same cookieJar instance is given to okHttpClientLegacy, so cookies stored through
          // one backend client are available to the other.
          cookieJar(BaseApi.cookieJar)
        }
        .addLogInterceptor()
        .addTimeout()
        .followRedirects(false)
        .followSslRedirects(false)
        .build()

  /**
   * Client for the legacy relay. It differs from okHttpClient by having an authenticator and by
   * also forcing X-LB-Secure, Accept and Content-type headers.
   */
  private val okHttpClientLegacy: OkHttpClient
    get() = OkHttpClient
        .Builder()
        .apply {

          // Added first, as in okHttpClient, so mocks see the final response after authentication
          // and header rewriting.
          addInterceptor(BaseApi.MockInterceptor())

          // OkHttp calls the authenticator when a response comes back 401 and retries with
          // whatever request it returns. In the code shown here, only this client is given one.
          authenticator(i.c.a.a.b(i.c.a.a.a("p99/4YKcgb2Hn0BJsR4P00JqMkM1hQjSxP+roWkminVhgzeVaB0tdG7duiiDR+5ONsbxtRNg4SEHM8ldJM9X3dj8GNseHBrsYUE2wXJGahZm5JDBHiXibpmdZVf50nErmY8nvz1VAi8TEBTfBcFhZPalBI4i95/nHgrqLMwjMNid6gL9oVHO2BR9svbkMvLYrxFNB17YEXJTmGCNYV0rnjGpvogI++cmJx7LxXDcTy3oz+aZlIdurdYtu9JhvbT77eM2VjXCFDB7DPY2zhxCnCJAdlLZyVpsUwOnAIMjg4MJSjkJARbeQIAxnAXAVjJ1cVlFPitAnkSjohShvg4f/S==", "CLIENT_ID_PLACEHOLDER")))
          // Every legacy request is stamped with JSON Accept and Content-type headers, matching
          // retrofitBackLegacy, which has only the Moshi converter.
          addInterceptor(Interceptor {
            val request = it.request()
                .newBuilder()
                .header("Application-Version", "17.5.0")
                .header("X-LB-Secure", true.toString())
                .header("X-Device-Type", "ANDROID")
                .header("Accept", "application/json")
                .header("Content-type", "application/json")
                .header("Accept-Language", Locale.getDefault().language)
                .header("User-Agent", "TGV INOUI PRO 17.5.0 (${Build.MODEL}; Android ${Build.VERSION.SDK_INT}; ${Locale.getDefault()})")
                .build()
            // Only the rebuilt request is forwarded, so the headers above apply to each retry the
            // authenticator triggers as well.
            it.proceed(request)
          })

          // Shares the jar with okHttpClient, so cookies from the legacy relay are visible to
          // newer backend calls and the other way round.
          cookieJar(BaseApi.cookieJar)
        }
        .addLogInterceptor()
        .addTimeout()
        .followRedirects(false)
        .followSslRedirects(false)
        .build()

  /**
   * Converters are tried in the order added, so a String parameter or return type (compute returns
   * Single<String>) is handled as plain text by Scalars before Moshi sees it.
   */
  private val retrofitBack: Retrofit
    get() = Retrofit.Builder()
        .baseUrl(Hosts.url("https://ws.backend.example/"))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .client(okHttpClient)
        .build()

  /**
   * The base URL carries a path ending in a slash, so relative endpoint paths in the legacy
   * interfaces resolve under relay/api2/. It has no Scalars converter, so every body goes through
   * Moshi.
   */
  private val retrofitBackLegacy: Retrofit
    get() = Retrofit.Builder()
        .baseUrl(Hosts.url("https://wsl.backend.example/relay/api2/"))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .client(okHttpClientLegacy)
        .build()

  /**
   * Same host as retrofitBack but on basicOkHttpClient: no app headers, no mocks, no cookies.
   */
  private val retrofitBasic: Retrofit
    get() = Retrofit.Builder()
        .baseUrl(Hosts.url("https://ws.backend.example/"))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .client(basicOkHttpClient)
        .build()

  /**
   * The host is read from CompagnonProModel on each access and "/" is appended because Retrofit
   * requires a base URL ending in a slash. An invalid value makes baseUrl throw while
   * API_SNCF_CONNECT is being built, which is why the callers below wrap it in try.
   */
  private val retrofitSncfConnect: Retrofit
    get() = Retrofit.Builder()
        .baseUrl(CompagnonProModel.getInstance().getSncfConnectQueryHost() + "/")
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .client(basicOkHttpClient)
        .build()

  /**
   * Each API_ getter calls create on a Retrofit that is itself rebuilt on access, so no service
   * instance is cached between calls.
   */
  private val API_APPLICATION: ApplicationApi
    get() = retrofitBackLegacy.create(ApplicationApi::class.java)

  private val API_CONNECT: ConnectApi
    get() = retrofitBackLegacy.create(ConnectApi::class.java)

  private val API_CONFIG: ConfigControllerApi
    get() = retrofitBack.create(ConfigControllerApi::class.java)

  private val API_CRISE: CriseApi
    get() = retrofitBackLegacy.create(CriseApi::class.java)

  private val API_CUSTOMER_SERVICE: CustomerServiceApi
    get() = retrofitBackLegacy.create(CustomerServiceApi::class.java)

  private val API_NOTIFICATION: NotificationApi
    get() = retrofitBackLegacy.create(NotificationApi::class.java)

  private val API_NSD: NSDApi
    get() = retrofitBackLegacy.create(NSDApi::class.java)

  /**
   * OtherApi goes through the basic client, so its calls carry none of the app headers or cookies
   * and are never mocked.
   */
  private val API_OTHER: OtherApi
    get() = retrofitBasic.create(OtherApi::class.java)

  private val API_PLACE: PlaceApi
    get() = retrofitBackLegacy.create(PlaceApi::class.java)

  private val API_SEATMAP: SeatmapControllerApi
    get() = retrofitBack.create(SeatmapControllerApi::class.java)

  /**
   * Because this getter runs inside the try blocks of createAccount, search and
   * authenticate(username, password), failures while building the service become error streams
   * rather than thrown exceptions.
   */
  private val API_SNCF_CONNECT: SncfConnectApi
    get() = retrofitSncfConnect.create(SncfConnectApi::class.java)

  private val API_STATION: StationApi
    get() = retrofitBackLegacy.create(StationApi::class.java)

  private val API_SYNCHRONISATION: SynchroControllerApi
    get() = retrofitBack.create(SynchroControllerApi::class.java)

  private val API_TRAIN: TrainApi
    get() = retrofitBackLegacy.create(TrainApi::class.java)

  private val API_TRAVEL: TravelControllerApi
    get() = retrofitBack.create(TravelControllerApi::class.java)

  private val API_TRAVEL_LEGACY: TravelApi
    get() = retrofitBackLegacy.create(TravelApi::class.java)

  private val API_USER: UserControllerApi
    get() = retrofitBack.create(UserControllerApi::class.java)

  private val API_USER_LEGACY: UserApi
    get() = retrofitBackLegacy.create(UserApi::class.java)

  /**
   * apply runs populateBaseInfo on the caller's object and returns that same object, so the
   * caller's request is changed before it is sent. The other legacy methods follow the same
   * pattern.
   */
  fun authenticate(request: ConnectAuthenticateRequest): Single<ConnectAuthenticateResponse> {
    return API_CONNECT
        .authenticate(request.apply { populateBaseInfo() })
  }

  fun autocomplete(request: AutoCompleteRequest): Single<GoogleAutocompleteResponse> {
    return API_PLACE
        .autocomplete(request.apply { populateBaseInfo() })
  }

  /**
   * The URL is passed through Hosts.url and the raw ResponseBody is returned, so the subscriber
   * must read or close it to release the connection.
   */
  fun barCarteImageService(url: String): Single<ResponseBody> = API_OTHER.barCarteImageService(Hosts.url(url))

  fun cancel(request: CancelRequest): Single<CancelResponse> {
    return API_TRAVEL_LEGACY
        .cancel(request.apply { populateBaseInfo() })
  }

  fun cancelExchange(request: CancelExchangeRequest): Single<CancelExchangeResponse> {
    return API_TRAVEL_LEGACY
        .cancelExchange(request.apply { populateBaseInfo() })
  }

  /**
   * Parameters are reordered to the interface's order, with the train number first. The
   * Single<String> result is decoded by the Scalars converter on retrofitBack.
   */
  fun compute(departureDate: OffsetDateTime, originStationCode: String, destinationStationCode: String, trainNumber: String): Single<String> {
    return API_SEATMAP
        .compute(trainNumber, departureDate, originStationCode, destinationStationCode)
  }

  /**
   * The try catches only exceptions thrown while building the service or the Completable, such as
   * a bad base URL or a failing property lookup. Network errors arrive later through the
   * Completable itself.
   */
  fun createAccount(request: CreateAccountRequest): Completable {
    return try {
      API_SNCF_CONNECT
          .createAccount("MBL", request, CompagnonProModel.getInstance().getPropertyByName(DeviceProperty.ACTIVATION_REDIRECT_URI))
    } catch (e: Exception) {
      // On subscription this delivers e to onError instead of throwing to the caller, so callers
      // handle every failure in one place.
      CompletableError(e)
    }

  }

  fun createProfile(request: CreateProfileRequest): Single<CreateProfileResponse> {
    return API_USER_LEGACY
        .createProfile(request.apply { populateBaseInfo() })
  }

  /**
   * Calls on the newer backend send their request object unchanged, without populateBaseInfo.
   */
  fun createUser(request: CreateUserRequest): Single<CreateUserResponse> {
    return API_USER
        .create(request)
  }

  fun details(request: PlaceDetailsRequest): Single<GooglePlaceResponse> {
    return API_PLACE
        .details(request.apply { populateBaseInfo() })
  }

  /**
   * Unlike faq and barCarteImageService, the URL is handed over without going through Hosts.url.
   */
  fun mitanixChat(url: String): Single<MitanixChatResponse> = API_OTHER.mitanixChat(url)

  fun exchangeProposals(request: ExchangeProposalsRequest): Single<ExchangeProposalsResponse> {
    return API_TRAVEL_LEGACY
        .exchangeProposals(request.apply { populateBaseInfo() })
  }

  /**
   * Raw body, as with barCarteImageService; the subscriber owns closing it.
   */
  fun faq(url: String): Single<ResponseBody> = API_OTHER.faq(Hosts.url(url))

  /**
   * No base info is added; the request goes to the config controller as given.
   */
  fun featureToggles(request: FeatureToggleRequest): Single<FeatureToggleReponse> {
    return API_CONFIG
        .featureToggles(request)
  }

  /**
   * Synchronisation calls go to retrofitBack, so MockInterceptor can replace their responses; see
   * its rule for /synchro/trajets.
   */
  fun fetchsJustificatifs(request: SynchroJustificatifsRequest): Single<SynchroJustificatifsResponse> {
    return API_SYNCHRONISATION
        .fetchJustificatifs(request)
  }

  fun fetchsTrajets(request: SynchroTrajetsRequest): Single<SynchroTrajetsResponse> {
    return API_SYNCHRONISATION
        .fetchTrajets(request)
  }

  /**
   * Returns the same response type as fetchsTrajets, so callers can handle both results alike.
   */
  fun fetchsTrajetsTempsReel(request: SynchroTrajetsTempsReelRequest): Single<SynchroTrajetsResponse> {
    return API_SYNCHRONISATION
        .fetchTrajetsTempsReel(request)
  }

  fun finalizeExchange(request: FinalizeExchangeRequest): Single<FinalizeExchangeResponse> {
    return API_TRAVEL_LEGACY
        .finalizeExchange(request.apply { populateBaseInfo() })
  }

  /**
   * Takes the plain BaseRequest, which only needs the base info filled in.
   */
  fun getContent(request: BaseRequest): Single<GetContentResponse> {
    return API_APPLICATION
        .getContent(request.apply { populateBaseInfo() })
  }

  /**
   * Sends no request body and no base info, unlike most legacy calls.
   */
  fun getCrises(): Single<CrisisServiceResponse> {
    return API_CRISE.getCrises()
  }

  /**
   * The station identifier is passed straight through with no base info.
   */
  fun getStationArrivals(stationUic: String): Single<StationTrainsResponse> {
    return API_STATION.getStationArrivals(stationUic)
  }

  fun getStationDepartures(stationUic: String): Single<StationTrainsResponse> {
    return API_STATION.getStationDepartures(stationUic)
  }

  /**
   * Gives other classes access to the private TAG.
   */
  fun getTAG(): String {
    return TAG
  }

  /**
   * Both station identifiers are nullable and are passed through unchanged, so the interface
   * decides how a missing one is sent.
   */
  fun getTrainCirculation(trainNumber: String, circulationDate: LocalDate, departureStationUic: String?, arrivalStationUic: String?): Single<TrainCirculationResponse> {
    return API_TRAIN.getTrainCirculation(trainNumber, circulationDate, departureStationUic, arrivalStationUic)
  }

  fun infos(request: ConnectInfosRequest): Single<ConnectInfosResponse> {
    return API_CONNECT
        .infos(request.apply { populateBaseInfo() })
  }

  /**
   * Completable: success carries no payload; only completion or an error reaches the subscriber.
   */
  fun login(request: LoginRequest): Completable {
    return API_USER
        .login(request)
  }

  fun logout(request: LogoutRequest): Single<LogoutResponse> {
    return API_USER
        .logout(request)
  }

  /**
   * The two flags travel next to the request object and are not part of populateBaseInfo.
   */
  fun modifyProfile(request: ModifyProfileRequest, updateRCU: Boolean, forceActivationKeyResend: Boolean): Single<ModifyProfileResponse> {
    return API_USER_LEGACY
        .modifyProfile(request.apply { populateBaseInfo() }, updateRCU, forceActivationKeyResend)
  }

  /**
   * Uses the same BaseRequest type as getContent but a different ApplicationApi endpoint.
   */
  fun modulesState(request: BaseRequest): Single<ModulesStateResponse> {
    return API_APPLICATION
        .modulesState(request.apply { populateBaseInfo() })
  }

  /**
   * Both photo module calls go through NSDApi on the legacy client and get base info filled in.
   */
  fun obtainPhotoModulePermissions(request: ObtainPhotoModulePermissionsRequest): Single<ObtainPhotoModulePermissionsResponse> {
    return API_NSD
        .obtainPhotoModulePermissions(request.apply { populateBaseInfo() })
  }

  fun obtainPhotoModuleToken(request: TokenRequest): Single<ObtainPhotoModuleTokenResponse> {
    return API_NSD
        .obtainPhotoModuleToken(request.apply { populateBaseInfo() })
  }

  fun quoteExchange(request: QuoteExchangeRequest): Single<QuoteExchangeResponse> {
    return API_TRAVEL_LEGACY
        .quoteExchange(request.apply { populateBaseInfo() })
  }

  /**
   * Yields the same response type as quoteExchange, so callers can treat both quotes alike.
   */
  fun quoteExchangeWithPlacement(request: QuoteExchangeWithPlacementRequest): Single<QuoteExchangeResponse> {
    return API_TRAVEL_LEGACY
        .quoteExchangeWithPlacement(request.apply { populateBaseInfo() })
  }

  /**
   * Same try pattern as createAccount. Two fixed string arguments come ahead of the request, and
   * exceptions thrown while building the service become a failed Completable.
   */
  fun search(request: SncfConnectSearchRequest): Completable {
    return try {
      API_SNCF_CONNECT
          .search("MBL", "Basic BASIC_AUTH_CREDENTIALS_PLACEHOLDER", request)
    } catch (e: Exception) {
      CompletableError(e)
    }

  }

  /**
   * Station lookup goes through TrainApi, not StationApi.
   */
  fun stations(request: StationsRequest): Single<StationsResponse> {
    return API_TRAIN
        .stations(request.apply { populateBaseInfo() })
  }

  /**
   * subscribe, unsubscribe and updateToken all go through NotificationApi with base info filled
   * in.
   */
  fun subscribe(request: SubscribeNotificationRequest): Single<SubscribeNotificationResponse> {
    return API_NOTIFICATION
        .subscribe(request.apply { populateBaseInfo() })
  }

  fun trTrainStops(request: TRTrainStopsRequest): Single<TRTrainStopsResponse> {
    return API_TRAIN
        .trTrainStops(request.apply { populateBaseInfo() })
  }

  fun trainSearchByNumber(request: TrainSearchByNumberRequest): Single<TrainSearchByNumberResponse> {
    return API_TRAIN
        .trainSearchByNumber(request.apply { populateBaseInfo() })
  }

  fun unsubscribe(request: UnsubscribeNotificationRequest): Single<UnsubscribeNotificationResponse> {
    return API_NOTIFICATION
        .unsubscribe(request.apply { populateBaseInfo() })
  }

  fun updateToken(request: UpdateTokenRequest): Single<UpdateTokenResponse> {
    return API_NOTIFICATION
        .updateToken(request.apply { populateBaseInfo() })
  }

  fun versions(request: VersionsRequest): Single<VersionsResponse> {
    return API_CONFIG
        .versions(request)
  }

  /**
   * The only call made through TravelControllerApi; legacy travel operations use TravelApi.
   */
  fun wifi(request: WifiRequest): Single<WifiResponse> {
    return API_TRAVEL
        .wifi(request)
  }

  /**
   * Overload of authenticate told apart by its parameter types: it takes raw credentials and goes
   * through the connect service on the basic client.
   */
  fun authenticate(username: String, password: String): Single<SncfConnectAuthenticateResponse> {
    return try {
      API_SNCF_CONNECT
          .authenticate("MBL", username, password)
    } catch (e: Exception) {
      // SingleError takes a Callable, so justCallable wraps e. Subscribers get e through onError
      // on subscription instead of the exception being thrown here.
      SingleError<SncfConnectAuthenticateResponse>(Functions.justCallable(e))
    }

  }

  /**
   * Replaces the response with a mocked one when MockUtils holds a mock for the endpoint
   */
  class MockInterceptor : Interceptor {
    /**
     * Because proceed runs first, a mock is applied only after the real server has answered. If
     * proceed throws, the exception propagates and no mock is used.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
      val request = chain.request()
      val response = chain.proceed(request)

      // Strips whichever backend prefix matches; removePrefix leaves the string unchanged when the
      // prefix is absent. The legacy prefix has no trailing slash, so an address made of it
      // followed by "/foo" becomes "/foo", the same shape as newer backend paths. Query strings
      // stay in endPoint.
      val endPoint = request.url.toString()
          .removePrefix(Hosts.url("https://wsl.backend.example/relay/api2"))
          .removePrefix(Hosts.url("https://ws.backend.example"))

      // Retrofit tags the requests it builds with an Invocation holding the interface method's
      // arguments. The safe cast yields null for any endpoint whose first argument is not a
      // SynchroTrajetsRequest, and for requests without a tag.
      val synchroTrajetsRequest = (request.tag(Invocation::class.java)?.arguments()?.firstOrNull() as? SynchroTrajetsRequest)

      // /synchro/trajets is only mocked for requests on given journeys that leave out the account's journeys
      val isMockedRequest = endPoint != "/synchro/trajets"
          || (!synchroTrajetsRequest?.identifiantsVoyages.isNullOrEmpty()
          && synchroTrajetsRequest?.ajouterTrajetsDuCompte == false)

      // Example: a call to "/synchro/trajets" with an empty identifiantsVoyages list makes
      // isMockedRequest false, so the real response is returned even when a mock exists for that
      // path.
      if (MockUtils.areMocksInitialized() && MockUtils.isUrlInMocks(endPoint) && isMockedRequest) {
        val mock = MockUtils.getMockFor(endPoint)
        // The mock text reuses the real body's content type, so converters see the media type the
        // server declared.
        val newResponse = mock?.toResponseBody(response.body?.contentType())
        // The real body is closed before being replaced; an unclosed body would keep its
        // connection from being reused.
        response.body?.close()

        // The status is forced to 200 whatever the server returned, while the real headers are
        // kept, so a mocked call always reaches Retrofit as a success.
        return response.newBuilder()
            .code(HttpURLConnection.HTTP_OK)
            .body(newResponse)
            .build()
      }

      // With no mock, or a /synchro/trajets request that fails the rule, the real response passes
      // through untouched.
      return response
    }
  }
}
