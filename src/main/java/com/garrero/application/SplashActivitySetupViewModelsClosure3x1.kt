package com.garrero.application

internal class SplashActivitySetupViewModelsClosure3x1(private val activity: SplashActivity) : () -> Unit {

    override fun invoke() {
        activity.companyViewModel.getCompany()
    }

}
