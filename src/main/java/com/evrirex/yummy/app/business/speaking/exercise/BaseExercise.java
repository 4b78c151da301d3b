/*
 * Base for speaking exercises over source data of type T. init stores the context, parent view,
 * lesson room id, resource path and listener, and measures the screen so that hzdpToDp and
 * hzdpToPx can scale design sizes. Subclasses supply the data, UI and flow methods. The base
 * routes microphone audio into the keyword engine and posts coin awards for the room. init must
 * run before the sizing helpers, because they read the metrics and screen size it fills in.
 */
package com.evrirex.yummy.app.business.speaking.exercise;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.evrirex.yummy.aitoolkit.AiToolkit;
import com.evrirex.yummy.aitoolkit.KeywordListener;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.business.aiclass.AIClassConfig;
import com.evrirex.yummy.app.business.speaking.SpeakingRoundManager;
import com.evrirex.yummy.app.common.mic.MicManager;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.util.UserSession;

import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;
import io.reactivex.Single;

/**
 * 练习基类。
 */

public abstract class BaseExercise<T> {

    private static final String TAG = "BaseExercise";

    protected LayoutInflater mLayoutInflater;
    protected String mResourceDirPath;
    protected Context mContext;
    protected SpeakingRoundManager mSpeakingRoundManager;

    protected ExerciseListener mExerciseListener;
    protected String mLessonModuleRoomLid;
    protected ViewGroup mParent;

    protected DisplayMetrics dm = null;
    protected Point mOutPoint;
    protected boolean isDestory=false;
    /**
     * The mic listener that forwards PCM audio to the keyword engine; each listenToKeyword call
     * replaces it.
     */
    protected MicManager.MicListener2 mShortListener;

    /**
     * Marks the exercise destroyed and stops keyword listening, detaching the mic listener.
     */
    public void destory() {
        isDestory=true;
        stopListenToKeyword();
    }

    /**
     * 将以 375 宽为基准的设计尺寸按屏幕宽度换算
     *
     * @param pixel 设计图指定尺寸
     * @return 换算后的尺寸
     */
    public int hzdpToDp(int pixel) {
        // Screen width in dp divided by 375 gives the scale, using float division because density
        // is a float. For example, 1080 px at density 3 is 360 dp, so 100 design units become
        // (int)(0.96*100) = 96 dp.
        return (int) (mOutPoint.x / dm.density / 375 * pixel);
    }

    /**
     * Uses the same 375-based scale as hzdpToDp, converted back to pixels. For example, 1080 px at
     * density 3 maps 100 design units to 0.96*100*3 + 0.5 = 288 px.
     */
    public int hzdpToPx(int pixel) {
        float widthDip = mOutPoint.x / dm.density / 375;
        // add 0.5f 四舍五入
        return (int) (widthDip * pixel * dm.density + 0.5f);
    }

    /**
     * params: context
     * params: parent:父view
     * params: lessonRoomID
     * params: resourceDirPath
     * params: exerciseListener
     */
    public void init(Context context, ViewGroup parent, String lessonRoomID, String resourceDirPath, ExerciseListener exerciseListener) {

        mContext = context;
        mExerciseListener = exerciseListener;
        mResourceDirPath = resourceDirPath;
        mParent = parent;
        mLessonModuleRoomLid = lessonRoomID;
        mLayoutInflater = LayoutInflater.from(context);


        // Reuses an existing metrics object, so repeated init calls refill it rather than allocate
        // a new one.
        if (dm == null) {
            dm = new DisplayMetrics();
        }
        // Metrics come from the application's window manager, not from the context that was passed
        // in.
        WindowManager windowManager = (WindowManager) YMApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);

        mOutPoint = new Point();
        if (Build.VERSION.SDK_INT >= 19) {
            // 包含虚拟按键在内的真实尺寸
            windowManager.getDefaultDisplay().getRealSize(mOutPoint);
        } else {
            // Older devices report the usable size, which can leave out the area taken by system
            // bars.
            windowManager.getDefaultDisplay().getSize(mOutPoint);
        }
    }

    /**
     * 设置源数据
     *
     * @param sourceData 源数据
     */
    public abstract void setSourceData(T sourceData);

    public abstract void start();

    public abstract void showUI();

    public abstract int count();

    public abstract void reset();

    public abstract void refreshCurrentExerciseUI();

    /**
     * Does nothing by default, so subclasses override it only when needed.
     */
    public void pause() {
    }

    public abstract void next();

    public abstract void tryAgain();

    /**
     * Any earlier forwarding listener is removed first so that mic audio is not written to the
     * engine twice. The engine is then started with these words, and a new listener passes each
     * short PCM buffer to AiToolkit.
     */
    public void listenToKeyword(String[] str, final KeywordListener listener) {
        YMLog.debug(TAG, "- listenToKeyword -");
        for (int i = 0, len = str.length; i < len; i++) {
            Log.d(TAG, "keywords" + str[i]);
        }

        if(mShortListener!=null){
            MicManager.getInstance().removeListener(mShortListener);
        }

        AiToolkit.listenToKeyword(mContext, str, listener);
        mShortListener =new MicManager.MicListener2(){
            @Override
            public void onAudio(short[] data) {
                AiToolkit.writePcm(data, data.length);
            }
        };
        MicManager.getInstance().addListener(mShortListener);
    }

    /**
     * mShortListener keeps its reference after removal, so a later listenToKeyword removes it
     * again harmlessly before adding a new one.
     */
    public void stopListenToKeyword() {
        YMLog.debug(TAG, "- stopListenToKeyword -");
        AiToolkit.stopKeywordEngine();
        MicManager.getInstance().removeListener(mShortListener);
    }

    public void setSpeakingRoundManager(SpeakingRoundManager srm) {
        mSpeakingRoundManager = srm;
    }

    /**
     * Reads the current user on an IO thread, then sends its token and uid with the room id,
     * exercise id and coin count to claimModuleAward. Both callbacks are empty.
     */
    public void onCoinCommit(final String exerciseId , final int coinNum) {
        AIClassConfig.getInstance().getEventUrl();
        Single.just(UserSession.getUser())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMapObservable(new Function<User, ObservableSource<BaseRespMsg<String>>>() {
                    @Override
                    public ObservableSource<BaseRespMsg<String>> apply(User user) throws Exception {
                        return RetrofitClient.getInstance().getApiService().claimModuleAward(user.getUserToken(), user.getUserUid(), mLessonModuleRoomLid, exerciseId, coinNum);
                    }
                })
                .subscribe(new BaseObserver<BaseRespMsg<String>>() {
                    @Override
                    public void onSuccess(BaseRespMsg<String> s) {

                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }
}
