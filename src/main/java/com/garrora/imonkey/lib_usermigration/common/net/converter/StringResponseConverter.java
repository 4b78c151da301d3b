/*
 * Returns the whole response body as raw text, with no JSON parsing; GsonConverterFactory picks it
 * when the requested type is String.
 */
package com.garrora.imonkey.lib_usermigration.common.net.converter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class StringResponseConverter implements Converter<ResponseBody, String> {

    @Override
    public String convert(ResponseBody value) throws IOException {
        //对参数进行关闭操作
        try {
            String string = value.string();
            return string;
        } finally {
            value.close();
        }
    }
}
