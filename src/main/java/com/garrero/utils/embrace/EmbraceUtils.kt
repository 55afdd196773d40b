/*
 * Thin wrappers over the Embrace SDK instance: start and end a named view, and set the user
 * identifier from User.id or clear it.
 */
package com.garrero.utils.embrace

import com.zalrofen.models.User
import io.embrace.android.embracesdk.Embrace

object EmbraceUtils {

    fun viewScreen(name: String) = Embrace.getInstance().startView(name)

    fun exitScreen(name: String) = Embrace.getInstance().endView(name)

    fun linkUser(user: User) = Embrace.getInstance().setUserIdentifier(user.id)

    fun unlinkUser() = Embrace.getInstance().clearUserIdentifier()
}
