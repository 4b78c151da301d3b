/*
 * Hosts an empty-state or error screen: a Lottie animation, a tips text and a clickable action
 * text, all from a layout chosen at run time. An ILottie implementation calls initView with a
 * layout id and then one of the setAnimationJson methods. That layout must hold views with the ids
 * lottie_view, tv_action and tv_tips. The text and listener setters also need initView first,
 * since the child fields stay null until then. Cached folder and json paths let repeat calls skip
 * reloading the same animation.
 */
package com.evrirex.yummy.app.widget.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.evrirex.monkeyabc.app.R;

/**
 * @描述: lottie的数据显示view
 */
public class LottieTipsView extends ConstraintLayout {
    /**
     * Empty rather than null, so the equals checks in setAnimationJsonWithLoop never see null.
     * Reset to empty whenever the layout is replaced.
     */
    private String animationJson = "";
    private String imageAssetsFolder = "";
    private TextView mActionTv;
    private Context context;
    private ConstraintLayout mParentView;
    private LottieAnimationView mLottieAnimationView;
    private TextView mTipsTv;
    /**
     * Starts at 0, so the first initView with a real layout id inflates. A call with the current
     * id skips all work.
     */
    private int layoutId;

    public LottieTipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public LottieTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public LottieTipsView(Context context) {
        super(context);
        this.context = context;
    }

    public void initView(int layoutId) {
        if (this.layoutId==layoutId) {
            return;
        }
        // Clears the old children and the cached paths first, so the next animation call always
        // loads, even when its paths match the previous screen's.
        this.resetLottieTipsView();
        this.layoutId = layoutId;
        // With attachToRoot true, inflate returns the root, so mParentView is this view itself and
        // the lookups find the newly added children.
        mParentView = (ConstraintLayout) LayoutInflater.from(context).inflate(layoutId, this, true);
        mLottieAnimationView = mParentView.findViewById(R.id.lottie_view);
        mActionTv = mParentView.findViewById(R.id.tv_action);
        mTipsTv = mParentView.findViewById(R.id.tv_tips);
        if (mLottieAnimationView.isAnimating()) {
            mLottieAnimationView.cancelAnimation();
        }
    }

    public void resetLottieTipsView() {
        removeAllViews();
        animationJson = "";
        imageAssetsFolder = "";
    }

    public void setActionText(String text) {
        mActionTv.setText(text);
    }

    /**
     * Updates the cached paths, so the skip check in setAnimationJsonWithLoop compares against
     * the animation loaded here.
     */
    public void setAnimationJson(String imageAssetsFolder, String json) {
        setVisibility(VISIBLE);
        mLottieAnimationView.setImageAssetsFolder(imageAssetsFolder);
        mLottieAnimationView.setAnimation(json);
        this.imageAssetsFolder = imageAssetsFolder;
        this.animationJson = json;
        if (!mLottieAnimationView.isAnimating()) {
            mLottieAnimationView.playAnimation();
        }
    }

    /**
     * Shows the view and loads the animation only when the folder or the json differs from the
     * cached pair. It then sets infinite repeat and plays if idle. For example, two calls with the
     * net_error paths load once; the second call only makes sure playback runs.
     */
    public void setAnimationJsonWithLoop(String imageAssetsFolder, String json) {
        setVisibility(VISIBLE);
        //json path 相同的情况下 不再重新加载
        if (!this.imageAssetsFolder.equals(imageAssetsFolder) || !this.animationJson.equals(json)) {
            mLottieAnimationView.setImageAssetsFolder(imageAssetsFolder);
            mLottieAnimationView.setAnimation(json);
        }
        //一直执行动画
        mLottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
        if (!mLottieAnimationView.isAnimating()) {
            mLottieAnimationView.playAnimation();
        }
        this.imageAssetsFolder = imageAssetsFolder;
        this.animationJson = json;
    }

    public void setOnActionClickListener(OnClickListener onClickListener) {
        mActionTv.setOnClickListener(onClickListener);
    }

    public void setTipsText(String text) {
        mTipsTv.setText(text);
    }

    /**
     * No-argument overload that only makes the view visible. It does not replace
     * View.setVisibility(int).
     */
    public void setVisibility(){
        this.setVisibility(VISIBLE);
    }

}
