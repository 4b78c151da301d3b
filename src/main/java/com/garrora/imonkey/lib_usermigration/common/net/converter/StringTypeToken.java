/*
 * Captures String as a reflective Type, which GsonConverterFactory compares against requested
 * response types.
 */
package com.garrora.imonkey.lib_usermigration.common.net.converter;

import com.google.gson.reflect.TypeToken;

class StringTypeToken extends TypeToken<String> {
    final GsonConverterFactory factory;

    StringTypeToken(GsonConverterFactory factory) {
        this.factory = factory;
    }

}
