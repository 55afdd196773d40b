/*
 * Starts the user confirmation MapView: registers the fragment for the asynchronous map callback,
 * restores state through onCreate, marks the fragment's map view ready, then moves it to started
 * and resumed.
 */
package com.garrero.modules.order.confirmation.user

import android.os.Bundle
import com.garrero.databinding.FragmentUserConfirmationBinding

internal class StartConfirmationMapAction(
    private val binding: FragmentUserConfirmationBinding,
    private val fragment: UserConfirmationFragment,
    private val savedInstanceState: Bundle?
) : () -> Unit {
    override fun invoke() {
        binding.userconfirmationMapview.getMapAsync(fragment)
        binding.userconfirmationMapview.onCreate(savedInstanceState)
        fragment.isMapViewReady = true
        binding.userconfirmationMapview.onStart()
        binding.userconfirmationMapview.onResume()
    }
}
