/*
 * Normalizes an entered phone string through PhoneUtils and writes the result into the given
 * user's phone number in place.
 */
package com.garrero.modules.checkout

import com.zalrofen.models.User
import com.zalrofen.services.utils.PhoneUtils

internal class SetUserPhoneNumberAction(
    private val user: User
): (String) -> Unit {
    override fun invoke(phone: String) {
        user.apply { this.phone.number = PhoneUtils.getPhoneNumber(phone) }
    }
}
