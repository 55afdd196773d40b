/*
 * Fetches ManifestInfo from the manifest API, returning the Retrofit response wrapped in a Single.
 */
package com.garrero.utils.api.useCases.manifest

import com.garrero.utils.api.API
import com.zalrofen.models.ManifestInfo
import io.reactivex.Single
import retrofit2.Response

object GetManifest {
    fun execute(): Single<Response<ManifestInfo>> {
        return API.manifest.getManifest()
    }
}
