/*
 * Handles the punch card part of the study screen: it fetches the punch card data into punchCard,
 * reports clock tab clicks and exposures, opens the card's web page, and submits course and punch
 * requests. Each user-dependent action wraps UserSession.getUser() in a Single observed on the
 * main thread and hands the user to a small consumer class, which does the work and reports back
 * through getView(). punchCard is shared with those classes: PunchCardObserver writes it, while
 * the clock consumers and openSkipUrl read it, so a successful queryPunchCard must come first.
 */
package com.evrirex.yummy.app.study;

import android.content.Context;

import com.evrirex.yummy.app.common.base.BasePresenter;
import com.evrirex.yummy.app.common.webview.WebViewActivity;
import com.evrirex.yummy.app.model.PunchCardBean;
import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.core.network.rx.transformer.ResponseTransformer;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.util.DeviceUtil;
import com.evrirex.yummy.app.util.StatisticsUtil;
import com.evrirex.yummy.app.util.UserSession;

import org.json.JSONObject;

import io.reactivex.Single;

public class PunchCardPresenter extends BasePresenter<StudyView> implements StudyPresenterBase {
    /**
     * Package-visible so the consumer classes can read it; it is null until queryPunchCard
     * succeeds, and a null response resets it.
     */
    PunchCardBean punchCard;

    @Override
    public boolean checkNetDevice() {
        // The same value is pushed to the view, if attached, and returned; LoginErrorConsumer uses
        // the return value to decide whether to show the login state.
        boolean isAvailable = DeviceUtil.isNetworkAvailable();

        StudyView v = getView();
        if (v != null) {
            v.isNetDeviceAvailable(isAvailable);
        }

        return isAvailable;
    }

    @Override
    public void loadPunchCard() {
        // getUser() is called on the caller's thread when the chain is built; subscribeOn only
        // moves the subscription, and both consumers run on the main thread.
        Single.just(UserSession.getUser())

                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

                .subscribe(new LoginConsumer(this),
                        new IgnoreErrorConsumer(this));
    }

    /**
     * The event object is filled by ClockClickConsumer. The tracking call is made after that
     * consumer has run and passes that same object.
     */
    @Override
    public void reportClockClick() {
        // Final so the anonymous tracker below and ClockClickConsumer share this one object.
        final JSONObject object = new JSONObject();

        Single.just(UserSession.getUser())

                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

                .doAfterSuccess(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object user) throws Exception {
                        StatisticsUtil.trackEvent("clock_tab_click", object);
                    }
                })
                .subscribe(new ClockClickConsumer(this, object), new ClockClickErrorConsumer(this));
    }

    /**
     * The event object is filled by ClockExposeConsumer. The tracking call is made after that
     * consumer has run and passes that same object.
     */
    @Override
    public void reportClockExpose() {
        // Final so the anonymous tracker below and ClockExposeConsumer share this one object.
        final JSONObject object = new JSONObject();

        Single.just(UserSession.getUser())

                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

                .doAfterSuccess(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object user) throws Exception {
                        StatisticsUtil.trackEvent("clock_tab_expose", object);
                    }
                })
                .subscribe(new ClockExposeConsumer(this, object), new ClockExposeErrorConsumer(this));
    }

    @Override
    public void queryPunchCard(boolean refreshListAfterLoad) {
        // refreshListAfterLoad is carried by the observer and given to the view's setRefreshState
        // once a non-null response arrives.
        RetrofitClient.getInstance().getApiService().getPunchCard()
                .compose(new ResponseTransformer<>())

                .subscribe(new PunchCardObserver(this, refreshListAfterLoad));
    }

    @Override
    public void showMessage(String msg) {
        StudyView v = getView();
        if (v != null) {
            v.showTitle(msg);
        }
    }

    @Override
    public void openSkipUrl(Context context) {
        // Both guards return silently, so nothing opens before queryPunchCard has stored a card.
        if (context == null) {
            return;
        }

        if (punchCard == null) {
            return;
        }

        // Query parameters are appended after a "?"; for example, a skip URL of "/punch", phase 3
        // and goods lid "g1" give "/punch?phase=3&goods_lid=g1".
        String skipUrl = punchCard.getSkipUrl()
                + "?phase=" + punchCard.getPhase()
                + "&goods_lid=" + punchCard.getGoodsLid();
        YMLog.warn("StudyPresenter", skipUrl);

        // The empty string is passed as the second text argument of the web view start intent.
        context.startActivity(WebViewActivity.getStartIntent(context, skipUrl, ""));
    }

    @Override
    public void onPunchResult(boolean showToast, String msg, int unReadCount) {
        // The unread count is always shown first; showToast then chooses between a toast and an
        // error message for the same text.
        StudyView v = getView();
        if (v != null) {
            v.showUnreadCount(unReadCount);
        }

        if (showToast) {
            if (v != null) {
                v.showToast(msg);
            }
        } else {
            if (v != null) {
                v.showErrorMessage(msg);
            }
        }

    }

    @Override
    public void showPunchError(String msg, int unReadCount, String phase) {
        // Shows the unread count and then the message together with phase; without a view, nothing
        // happens.
        StudyView v = getView();
        if (v != null) {
            v.showUnreadCount(unReadCount);
        }

        if (v != null) {
            v.showMessage(msg, phase);
        }
    }

    @Override
    public void submitCard(final String courseId, final int type, final int position, final String phase) {

        // Errors go to the one-argument LoginErrorConsumer, which shows the login state at once
        // without checking the network.
        Single.just(UserSession.getUser())

                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

                .subscribe(new StudyRequestConsumer(this, courseId, phase, type, position), new LoginErrorConsumer(this));
    }

    /**
     * Once the user is known, RefreshConsumer performs the submit. Failures go to
     * LoginErrorConsumer together with buttonType.
     */
    @Override
    public void submitPunch(int type, int id, int buttonType, boolean showToast) {


        // The last three constructor values go to RefreshConsumer, and buttonType also goes to
        // LoginErrorConsumer so it can end the matching refresh or load-more.
        Single.just(UserSession.getUser())

                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

                .subscribe(new RefreshConsumer(this, showToast, type, id, buttonType), new LoginErrorConsumer(this, buttonType));

    }

}
