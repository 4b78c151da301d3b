/*
 * Holds the generic result callback that the login and SMS-code calls report back through.
 */
package com.evrirex.yummy.app.common.udc;

public class LoginCallbacks {

    public interface ResultCallback<T, E> {

        void onSuccess(T result, boolean showTip);

        void onFailure(E error);
    }
}
