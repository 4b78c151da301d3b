package com.evrirex.yummy.app.network.api

import com.evrirex.yummy.app.core.prefs.AppPreferences

/**
 * One object: Java reaches it as UrlBuilder.INSTANCE or UrlBuilder.instance, and fullUrl and
 * build are the names some callers give buildUrl.
 */
object UrlBuilder {

    @JvmField
    val instance: UrlBuilder = this

    fun buildUrl(simpleUrl: String): String {

        // The host is chosen on every call, and simpleUrl is appended as-is after the trailing
        // slash.
        var url = if (AppPreferences.getInstance().isOnline) "https://app.example/" else "https://test.app.example/"
        url += simpleUrl
        return url
    }

    fun fullUrl(simpleUrl: String): String {
        return buildUrl(simpleUrl)
    }

    fun build(simpleUrl: String): String {
        return buildUrl(simpleUrl)
    }
}
