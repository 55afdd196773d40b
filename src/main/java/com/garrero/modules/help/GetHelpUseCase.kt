/*
 * Fetches the help content for a help type key and an optional restaurant id, unwrapping the
 * response body.
 */
package com.garrero.modules.help

import com.garrero.utils.api.API
import com.zalrofen.models.Help
import io.reactivex.Single

object GetHelpUseCase {

    fun execute(helpTypeKey: String, restaurantId: String?): Single<Help> =
        API.manifest.getHelp(helpTypeKey, restaurantId).map { response -> response.body() }
}
