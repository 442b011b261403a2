/*
 * Passes feature-toggle and version requests straight to BaseApi; the inferred return types follow
 * BaseApi's signatures, so changing those changes this object too.
 */
package fr.velbemex.compagnonpro.network.services

import com.peltezo.tgvpro.android.backws.generated.model.FeatureToggleRequest
import com.peltezo.tgvpro.android.backws.generated.model.VersionsRequest
import fr.velbemex.compagnonpro.network.api.BaseApi

object ConfigServices {
    fun featureToggles(featureToggleRequest: FeatureToggleRequest) = BaseApi.featureToggles(featureToggleRequest)

    fun versions(versionsRequest: VersionsRequest) = BaseApi.versions(versionsRequest)
}
