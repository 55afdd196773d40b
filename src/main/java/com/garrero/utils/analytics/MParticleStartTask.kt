/*
 * Starts the mParticle SDK when invoked. Because it implements () -> Unit, it can be passed
 * wherever a no-argument function is expected. The environment comes from
 * MParticleAnalytics.getEnvironment().
 */
package com.garrero.utils.analytics

import android.content.Context
import com.mparticle.MParticle
import com.mparticle.MParticleOptions

internal class MParticleStartTask(
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        MParticle.start(
            MParticleOptions.builder(context)
                .environment(MParticleAnalytics.getEnvironment())
                .credentials(
                    "YOUR_MPARTICLE_API_KEY",
                    "YOUR_MPARTICLE_API_SECRET"
                )
                .build()
        )
    }
}
