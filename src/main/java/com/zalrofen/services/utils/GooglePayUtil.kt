/*
 * Builds a payments client once, at construction, in the production or test environment chosen by
 * isLive. checkGooglePayAvailability asks asynchronously and publishes the answer on the two
 * subjects. PublishSubject delivers only to current subscribers, so observers must subscribe
 * before the check is called or they miss its result.
 */
package com.zalrofen.services.utils

import android.app.Activity
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.zalrofen.models.GooglePayData
import io.reactivex.subjects.PublishSubject

/*
Asks Google Pay whether it can pay here, and reports through its observables
 */
class GooglePayUtil(activity: Activity, isLive: Boolean, currencyCode: String) {

    /**
     * Holds either payment data or the error that stopped it, with the other null.
     */
    class GooglePayResult(val data: GooglePayData?, val error: Throwable?)

    val googlePayAvailabilityObserver: PublishSubject<Boolean> = PublishSubject.create()
    val googleDataObserver: PublishSubject<GooglePayResult> = PublishSubject.create()

    private val paymentsClient = Wallet.getPaymentsClient(
            activity,
            Wallet.WalletOptions.Builder()
                    .setEnvironment(if (isLive) WalletConstants.ENVIRONMENT_PRODUCTION else WalletConstants.ENVIRONMENT_TEST)
                    .build()
    )

    fun checkGooglePayAvailability() {
        /**
         * The request JSON is parsed again on every call.
         */
        paymentsClient.isReadyToPay(IsReadyToPayRequest.fromJson(IS_READY_TO_PAY_REQUEST))
                .addOnCompleteListener { task ->
                    val isAvailable = task.isSuccessful && task.result == true
                    googlePayAvailabilityObserver.onNext(isAvailable)
                    // On failure, subscribers first get false for availability and then the
                    // exception on the data subject.
                    task.exception?.let { googleDataObserver.onNext(GooglePayResult(null, it)) }
                }
    }

    companion object {
        // the card networks and authentication methods the app takes, in Google Pay's API version 2
        private const val IS_READY_TO_PAY_REQUEST = """{"apiVersion":2,"apiVersionMinor":0,"allowedPaymentMethods":[{"type":"CARD","parameters":{"allowedAuthMethods":["PAN_ONLY","CRYPTOGRAM_3DS"],"allowedCardNetworks":["AMEX","DISCOVER","MASTERCARD","VISA"]}}]}"""
    }
}
