/*
 * Declares Retrofit POSTs to subscribe to notifications, unsubscribe from them, and update their
 * token. Each posts its own request model as the JSON body, adds a fixed X-Operation-ID header and
 * returns an RxJava Single of its own response model. The calls share no state here. Each one is a
 * separate request, sent only when its Single is subscribed.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.apis

import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.SubscribeNotificationRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.UnsubscribeNotificationRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.UpdateTokenRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.SubscribeNotificationResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.UnsubscribeNotificationResponse
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.response.UpdateTokenResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Subscribing twice to the same returned Single sends the request twice, since each subscription
 * runs a new call. Cache or share the Single to avoid repeated posts.
 */
interface NotificationApi {
    /**
     * Subscribe to notifications
     *
     * @param request
     * @return [Single]<[SubscribeNotificationResponse]>
     */
    @Headers("X-Operation-ID: subscribe")
    @POST("notification/subscribe")
    fun subscribe(@Body request: SubscribeNotificationRequest): Single<SubscribeNotificationResponse>

    /**
     * Unsubscribe from notifications
     *
     * @param request
     * @return [Single]<[UnsubscribeNotificationResponse]>
     */
    @Headers("X-Operation-ID: unsubscribe")
    @POST("notification/unsubscribe")
    fun unsubscribe(@Body request: UnsubscribeNotificationRequest): Single<UnsubscribeNotificationResponse>

    /**
     * Update token for notification
     *
     * @param request
     * @return [Single]<[UpdateTokenResponse]>
     */
    @Headers("X-Operation-ID: updateToken")
    @POST("notification/updateToken")
    fun updateToken(@Body request: UpdateTokenRequest): Single<UpdateTokenResponse>

}
