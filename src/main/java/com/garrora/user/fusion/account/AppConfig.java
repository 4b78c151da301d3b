/*
 * Read access to the current token and its type, the account id and the login source.
 */
package com.garrora.user.fusion.account;

public interface AppConfig {
    String getToken();

    boolean isValidToken(String invalidToken);

    boolean isSupportedType(int type);

    String getId();

    int getType();

    int getSource();
}
