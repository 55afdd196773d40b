package com.garrero.modules.checkout

import timber.log.Timber

internal object CheckoutFragmentValidateForErrorsClosure1x1x6: ()-> Unit {
    override fun invoke() {
        Timber.e("Test")
    }

}
