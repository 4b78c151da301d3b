/*
 * Pairs an integralMall flag with integralMallUrl. The two are set separately, so turning the flag
 * off leaves any stored URL in place, and a true flag does not guarantee a URL.
 */
package com.evrirex.yummy.app.model;

import java.io.Serializable;

public class IntegralMallBean implements Serializable {
    private boolean integralMall;
    private String integralMallUrl;

    public String getIntegralMallUrl() {
        return integralMallUrl;
    }

    public boolean isIntegralMall() {
        return integralMall;
    }

    public void setIntegralMall(boolean integralMall) {
        this.integralMall = integralMall;
    }

    public void setIntegralMallUrl(String integralMallUrl) {
        this.integralMallUrl = integralMallUrl;
    }
}
