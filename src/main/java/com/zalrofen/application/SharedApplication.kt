package com.zalrofen.application

/*
Holds what the shared library needs to know about the app that uses it.
appType 1 is the marketplace app; the company apps use other values.
 */
object SharedApplication {

    var appType: Int = 0
        private set

    fun initialize(appType: Int) {
        this.appType = appType
    }
}
