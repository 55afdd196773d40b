package com.zalrofen.services.utils

import android.content.Intent
import android.net.Uri

object SMSUtils {

    class SMSMessage(val phoneNumber: String, nullableMessage: String?) {
        val message: String = nullableMessage ?: ""
    }

    /*
    Opens the messaging app with the message written to the number
     */
    fun buildSendSMSMessageIntent(message: SMSMessage): Intent =
            Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:${PhoneUtils.getPhoneNumber(message.phoneNumber)}"))
                    .putExtra("sms_body", message.message)
}
