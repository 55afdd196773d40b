/*
 * Stand-in for Google Pay's client (com.google.android.gms:play-services-wallet), which no registry serves here.
 * It holds only what GooglePayUtil calls, in the shape of the real API, and answers that Google Pay is not
 * available unless a test calls PaymentsClient.setReadyToPay(true).
 */
package com.google.android.gms.wallet

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object WalletConstants {
    const val ENVIRONMENT_PRODUCTION = 1
    const val ENVIRONMENT_TEST = 3
}

object Wallet {

    class WalletOptions private constructor(val environment: Int) {
        class Builder {
            private var environment = WalletConstants.ENVIRONMENT_TEST

            fun setEnvironment(environment: Int): Builder = apply { this.environment = environment }

            fun build(): WalletOptions = WalletOptions(environment)
        }
    }

    @JvmStatic
    fun getPaymentsClient(activity: Activity, options: WalletOptions): PaymentsClient = PaymentsClient()
}

class IsReadyToPayRequest private constructor(val json: String) {
    companion object {
        @JvmStatic
        fun fromJson(json: String): IsReadyToPayRequest = IsReadyToPayRequest(json)
    }
}

class PaymentsClient internal constructor() {

    fun isReadyToPay(request: IsReadyToPayRequest): Task<Boolean> = Tasks.forResult(readyToPay)

    companion object {
        private var readyToPay = false

        @JvmStatic
        fun setReadyToPay(ready: Boolean) {
            readyToPay = ready
        }
    }
}
