/*
 * Wraps four account-merge endpoints as asynchronous calls on the shared FusionHttpClient. Each
 * method wraps the caller's ApiCallback in a TypedCallback that is told which response class to
 * parse into. It sends tal_token as a Cookie header, adds its own request parameters and returns
 * at once; results arrive only through the callback.
 */
package com.garrora.user.fusion.accountmerge;

import com.garrora.user.fusion.config.ApiUrls;
import com.garrora.user.fusion.entity.TalAccMergeResult;
import com.garrora.user.fusion.entity.TalAccResp;
import com.garrora.user.fusion.http.ApiCallback;
import com.garrora.user.fusion.http.FusionHttpClient;
import com.garrora.user.fusion.http.RequestParams;
import com.garrora.user.fusion.http.TypedCallback;

public class AccountApi {

    /**
     * Sends tal_tag to the manual merge URL. fetchTokenByCode uses the same URL and adds tal_code.
     */
    public void fetchTokenByTag(String talToken, String talTag, ApiCallback<TalAccResp.TokenResp> callback) {
        TypedCallback<TalAccResp.TokenResp> typedCallback = new TypedCallback<>(callback);
        typedCallback.setType(TalAccResp.TokenResp.class);
        RequestParams requestParams = new RequestParams();
        requestParams.putHeader("Cookie", "tal_token=" + talToken);
        requestParams.putParam("tal_tag", talTag);

        FusionHttpClient.getInstance().requestAsync(ApiUrls.getManualMergeUrl(), requestParams, typedCallback);
    }

    /**
     * Sends only the cookie, with no parameters, to the SMS-send merge URL and parses a string
     * response.
     */
    public void fetchStatus(String talToken, ApiCallback<TalAccResp.StringResp> callback) {
        TypedCallback<TalAccResp.StringResp> typedCallback = new TypedCallback<>(callback);
        typedCallback.setType(TalAccResp.StringResp.class);

        RequestParams requestParams = new RequestParams();
        requestParams.putHeader("Cookie", "tal_token=" + talToken);

        FusionHttpClient.getInstance().requestAsync(ApiUrls.getSmsSendMergeUrl(), requestParams, typedCallback);
    }

    public void fetchTokenByCode(String talToken, String talTag, String talCode, ApiCallback<TalAccResp.TokenResp> callback) {
        TypedCallback<TalAccResp.TokenResp> typedCallback = new TypedCallback<>(callback);
        typedCallback.setType(TalAccResp.TokenResp.class);
        RequestParams requestParams = new RequestParams();
        // Only this call overrides timeouts, with 3000 for connect and 1000 for read, in the units
        // RequestParams defines.
        requestParams.setConnectTimeout(3000);
        requestParams.setReadTimeout(1000);
        requestParams.putHeader("Cookie", "tal_token=" + talToken);
        requestParams.putParam("tal_tag", talTag);
        requestParams.putParam("tal_code", talCode);
        FusionHttpClient.getInstance().requestAsync(ApiUrls.getManualMergeUrl(), requestParams, typedCallback);
    }

    public void fetchMergeResult(String talToken, int talSign, ApiCallback<TalAccMergeResult> callback) {
        TypedCallback<TalAccMergeResult> typedCallback = new TypedCallback<>(callback);
        typedCallback.setType(TalAccMergeResult.class);
        RequestParams requestParams = new RequestParams();
        requestParams.putHeader("Cookie", "tal_token=" + talToken);
        // The int sign becomes text by string concatenation, so 2 becomes "2", and it goes to the
        // cancel merge URL.
        requestParams.putParam("tal_sign", talSign + "");
        FusionHttpClient.getInstance().requestAsync(ApiUrls.getCancelMergeUrl(), requestParams, typedCallback);
    }
}
