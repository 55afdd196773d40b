package com.garrero.application

internal class SplashActivitySetupViewModelsClosure7x1x1(private val activity: SplashActivity) : () -> Unit {

    override fun invoke() {
        activity.customerViewModel.loginWithSession()
    }

}
