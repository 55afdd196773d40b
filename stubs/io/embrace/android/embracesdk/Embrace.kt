// Stand-in of the Embrace SDK, which no registry serves: it keeps the screen in view and the user
// that sessions are linked to, and sends nothing.
package io.embrace.android.embracesdk

class Embrace private constructor() {

    var currentView: String? = null
        private set
    var userIdentifier: String? = null
        private set

    fun startView(name: String) {
        currentView = name
    }

    fun endView(name: String) {
        if (currentView == name) currentView = null
    }

    fun setUserIdentifier(userId: String?) {
        userIdentifier = userId
    }

    fun clearUserIdentifier() {
        userIdentifier = null
    }

    companion object {
        private val instance = Embrace()

        @JvmStatic
        fun getInstance() = instance
    }
}
