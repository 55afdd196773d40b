/*
 * Retry callback that asks the splash activity's view model to fetch the company again.
 */
package com.garrero.application

internal class RetryGetCompanyAction(private val activity: SplashActivity) : () -> Unit {

    override fun invoke() {
        activity.companyViewModel.getCompany()
    }

}
