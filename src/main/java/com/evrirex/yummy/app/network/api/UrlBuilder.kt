package com.evrirex.yummy.app.network.api

import com.evrirex.yummy.app.network.storage.SharedPrefHelper

class UrlBuilder {

    companion object {

        fun buildUrl(simpleUrl: String): String {

            // The host is chosen on every call, and simpleUrl is appended as-is after the trailing
            // slash.
            var url = if (SharedPrefHelper.getInstance().isOnline) "https://app.example/" else "https://test.app.example/"
            url += simpleUrl
            return url
        }
    }


}
