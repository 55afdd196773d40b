package com.garrero.modules.checkout

import timber.log.Timber

internal object CheckoutFragmentValidateForErrorsClosure1x1x5: ()-> Unit {
    override fun invoke() {
        Timber.e("Test")
    }

}
