/*
 * Declares a runtime-retained annotation whose companion holds the string keys for help contexts.
 * The keys are grouped into auth and unauth, then by confirmation, receipt or profile screen.
 * Confirmation and receipt keys are split further into pickup, in-house delivery and third-party
 * delivery.
 */
package com.garrero.modules.help

@Retention(value = AnnotationRetention.RUNTIME)
annotation class HelpType {
    companion object {
        const val AuthConfirmationPickup = "help_auth_confirmation_pickup"
        const val AuthConfirmationDeliveryInhouse = "help_auth_confirmation_delivery_inhouse"
        const val AuthConfirmationDeliveryThirdparty = "help_auth_confirmation_delivery_thirdparty"

        const val AuthReceiptPickup = "help_auth_receipt_pickup"
        const val AuthReceiptDeliveryInhouse = "help_auth_receipt_delivery_inhouse"
        const val AuthReceiptDeliveryThirdparty = "help_auth_receipt_delivery_thirdparty"

        const val AuthProfile = "help_auth_profile"

        /**
         * The unauth group has only confirmation and profile keys, with no receipt keys.
         */
        const val UnauthConfirmationPickup = "help_unauth_confirmation_pickup"
        const val UnauthConfirmationDeliveryInhouse = "help_unauth_confirmation_delivery_inhouse"
        const val UnauthConfirmationDeliveryThirdparty = "help_unauth_confirmation_delivery_thirdparty"

        const val UnauthProfile = "help_unauth_profile"
    }
}
