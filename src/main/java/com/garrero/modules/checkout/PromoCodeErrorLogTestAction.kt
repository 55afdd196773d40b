/*
 * Logs a fixed error-level message through Timber each time it is invoked.
 */
package com.garrero.modules.checkout

import timber.log.Timber

internal object PromoCodeErrorLogTestAction: ()-> Unit {
    override fun invoke() {
        Timber.e("Test")
    }

}
