/*
 * Retry callback that repeats session login through the splash activity's customer view model.
 */
package com.garrero.application

internal class RetryLoginWithSessionAction(private val activity: SplashActivity) : () -> Unit {

    override fun invoke() {
        activity.customerViewModel.loginWithSession()
    }

}
