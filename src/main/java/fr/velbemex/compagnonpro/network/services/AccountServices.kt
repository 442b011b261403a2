/*
 * Groups account calls, each forwarding its request unchanged to the matching BaseApi method and
 * returning whatever BaseApi returns, so callers depend on this object rather than on BaseApi
 * itself. Nothing is stored between calls and no call order is enforced here; any sequencing among
 * authenticate, login, infos and logout is left to the caller and BaseApi.
 */
package fr.velbemex.compagnonpro.network.services

import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.ConnectAuthenticateRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.ConnectInfosRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.CreateProfileRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.ModifyProfileRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.ObtainPhotoModulePermissionsRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.TokenRequest
import com.peltezo.tgvpro.android.backws.generated.model.CreateUserRequest
import com.peltezo.tgvpro.android.backws.generated.model.LoginRequest
import com.peltezo.tgvpro.android.backws.generated.model.LogoutRequest
import fr.velbemex.compagnonpro.network.api.BaseApi

object AccountServices {

    fun authenticate(connectAuthenticateRequest: ConnectAuthenticateRequest) = BaseApi.authenticate(connectAuthenticateRequest)

    fun createProfile(createProfileRequest: CreateProfileRequest) = BaseApi.createProfile(createProfileRequest)

    fun createUser(createUserRequest: CreateUserRequest) = BaseApi.createUser(createUserRequest)

    fun infos(connectInfosRequest: ConnectInfosRequest) = BaseApi.infos(connectInfosRequest)

    fun login(loginRequest: LoginRequest) = BaseApi.login(loginRequest)

    fun logout(logoutRequest: LogoutRequest) = BaseApi.logout(logoutRequest)

    /**
     * Both flags are passed through by position, so swapping updateRCU and
     * forceActivationKeyResend at a call site still compiles because both are Boolean.
     */
    fun modifyProfile(modifyProfileRequest: ModifyProfileRequest, updateRCU: Boolean, forceActivationKeyResend: Boolean) = BaseApi.modifyProfile(modifyProfileRequest, updateRCU, forceActivationKeyResend)

    /**
     * Permissions and token are separate calls with their own request types; nothing here chains
     * one into the other.
     */
    fun obtainPhotoModulePermissions(obtainPhotoModulePermissionsRequest: ObtainPhotoModulePermissionsRequest) = BaseApi.obtainPhotoModulePermissions(obtainPhotoModulePermissionsRequest)

    fun obtainPhotoModuleToken(tokenRequest: TokenRequest) = BaseApi.obtainPhotoModuleToken(tokenRequest)
}
