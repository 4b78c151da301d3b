/*
 * Carries a session token, a temporary secret id and a temporary secret key as three Serializable
 * strings. Each is set and read on its own with no validation, so any of them may be null.
 */
package com.evrirex.yummy.app.model;

import java.io.Serializable;

public class CredentialsModel implements Serializable
{
    private String sessionToken;
    private String tmpSecretId;
    private String tmpSecretKey;

    public String getSessionToken()
    {
        return sessionToken;
    }

    public String getTmpSecretId()
    {
        return tmpSecretId;
    }

    public String getTmpSecretKey()
    {
        return tmpSecretKey;
    }

    public void setSessionToken(String sessionToken)
    {
        this.sessionToken = sessionToken;
    }

    public void setTmpSecretId(String tmpSecretId)
    {
        this.tmpSecretId = tmpSecretId;
    }

    public void setTmpSecretKey(String tmpSecretKey)
    {
        this.tmpSecretKey = tmpSecretKey;
    }
}
