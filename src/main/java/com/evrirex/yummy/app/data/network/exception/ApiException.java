/*
 * Converts any failure from a network call into an HttpThrowable that carries a numeric code and
 * the original message. Retrofit HTTP errors keep their status for eight listed statuses. Other
 * exception types map to codes in the 1000s, checked in a fixed order. ApiException itself holds
 * only the static mapper and two exception types of the same shape.
 */
package com.evrirex.yummy.app.data.network.exception;

import android.net.ParseException;

import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonEncodingException;

import java.io.InterruptedIOException;
import java.io.NotSerializableException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ApiException {

    /**
     * A null argument falls through to the last branch and throws NullPointerException from
     * getMessage. Only the message is kept; the original exception is not attached as a cause.
     */
    public static HttpThrowable fromThrowable(Throwable e) {
        HttpThrowable httpThrowable;
        if (e instanceof HttpException) {
            int code = (((HttpException) e).code());
            // Statuses 401, 403, 404, 408, 500, 502, 503 and 504 pass through unchanged; any other
            // status, such as 400 or 429, becomes 1000.
            switch (code) {
                case 401:
                    httpThrowable = new HttpThrowable(401,e.getMessage());
                    break;
                case 403:
                    httpThrowable = new HttpThrowable(403,e.getMessage());
                    break;
                case 404:
                    httpThrowable = new HttpThrowable(404,e.getMessage());
                    break;
                case 500:
                    httpThrowable = new HttpThrowable(500,e.getMessage());
                    break;
                case 502:
                    httpThrowable = new HttpThrowable(502,e.getMessage());
                    break;
                case 503:
                    httpThrowable = new HttpThrowable(503,e.getMessage());
                    break;
                case 504:
                    httpThrowable = new HttpThrowable(504,e.getMessage());
                    break;
                case 408:
                    httpThrowable = new HttpThrowable(408,e.getMessage());
                    break;
                default:
                    httpThrowable = new HttpThrowable(1000,e.getMessage());
                    break;
            }
        } else if (e instanceof UnknownHostException) {
            httpThrowable = new HttpThrowable(1003,e.getMessage());
        } else if (e instanceof SocketTimeoutException) {
            httpThrowable = new HttpThrowable(1005,e.getMessage());
        } else if (e instanceof InterruptedIOException) {
            httpThrowable = new HttpThrowable(1006,e.getMessage());
        } else if (e instanceof ParseException) {
            httpThrowable = new HttpThrowable(1001,e.getMessage());
        } else if (e instanceof JsonEncodingException || e instanceof JSONException ||
                e instanceof JsonDataException || e instanceof NotSerializableException) {
            httpThrowable = new HttpThrowable(1002,e.getMessage());
        } else if (e instanceof SSLHandshakeException) {
            httpThrowable = new HttpThrowable(1007,e.getMessage());
        } else if (e instanceof SSLPeerUnverifiedException) {
            httpThrowable = new HttpThrowable(1008,e.getMessage());
        } else {
            httpThrowable = new HttpThrowable(1010,e.getMessage());
        }
        return httpThrowable;
    }

    /**
     * Public code and message fields; message holds the same text that getMessage returns.
     */
    public static class HttpThrowable extends Exception{

        public int code;
        public String message;

        public HttpThrowable(int code,String msg){
            super(msg);
            this.code = code;
            this.message = msg;
        }
    }

    /**
     * Same shape as HttpThrowable, but built directly from a code and message instead of through
     * fromThrowable.
     */
    public static class ResponseThrowable extends Exception{
        public int code;
        public String message;

        public ResponseThrowable(int code,String message){
            super(message);
            this.code = code;
            this.message = message;
        }
    }
}
