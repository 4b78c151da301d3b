package com.garrora.imonkey.lib_usermigration.widget.network.api;

/**
 * A failed migration request: a transport error (code -1) or an answer whose envelope code is not
 * success.
 */
public class IMonkeyException extends Exception {
    public static final int CODE_NETWORK = -1;

    private final int code;

    public IMonkeyException(int code, String message) {
        super(message);
        this.code = code;
    }

    public IMonkeyException(Throwable cause) {
        super(cause.getMessage() != null ? cause.getMessage() : cause.toString(), cause);
        this.code = CODE_NETWORK;
    }

    public int getCode() {
        return code;
    }
}
