/*
 * Gold-reward overlay that inflates a layout with a "+N" label and five gold icons. When built
 * with a target view, target text and a positive amount, it posts a FlyGoldAnimRunner onto the
 * gold layout. The XML constructor leaves target, text and amount unset, so its call to
 * showAddAnimation does nothing. GoldAddListener waits for its animation to end, then pulses a
 * view up to 1.8 scale and adds an increment to the number shown in a text view.
 */
package com.evrirex.yummy.app.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.business.study.detail.StudyDetailView;

public class FlyGold extends RelativeLayout {

    RelativeLayout parentLayout;
    View target;//目标view
    TextView targetText;//目标text

    RelativeLayout goldLayout;
    TextView goldAddText;
    ImageView goldIcon1;
    ImageView goldIcon2;
    ImageView goldIcon3;
    ImageView goldIcon4;
    ImageView goldIcon5;
    int addNum;
    private RelativeLayout goldAnimLayout;

    private Context context;

    StudyDetailView goldInfo;

    public FlyGold(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Needs both target and text non-null and addNum above 0: addNum 5 shows "+5" and posts the
     * runner, which then runs later from the view's message queue, after construction has
     * returned.
     */
    private void showAddAnimation() {
        if (target != null && targetText != null) {
            if (addNum > 0) {
                goldAddText.setText("+" + addNum);
                goldAnimLayout.post(new FlyGoldAnimRunner(this));
            }
        }
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_fly_gold, null);
        view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));


        goldAddText = view.findViewById(R.id.goldAddTV);
        goldIcon1 = view.findViewById(R.id.goldIV1);
        goldIcon2 = view.findViewById(R.id.goldIV2);
        goldIcon3 = view.findViewById(R.id.goldIV3);
        goldIcon4 = view.findViewById(R.id.goldIV4);
        goldIcon5 = view.findViewById(R.id.goldIV5);
        goldLayout = view.findViewById(R.id.goldRL);

        // Same view id as goldLayout, so both fields hold the same layout.
        goldAnimLayout = view.findViewById(R.id.goldRL);

        addView(view);
        showAddAnimation();
    }

    public FlyGold(Context context, RelativeLayout parentLayout, View target, TextView targetText, int addNum, StudyDetailView goldInfo) {
        super(context);
        this.context = context;
        this.target = target;
        this.targetText = targetText;
        this.addNum = addNum;
        this.parentLayout = parentLayout;
        this.goldInfo = goldInfo;
        // initView must come after the field assignments, because showAddAnimation reads target,
        // targetText and addNum.
        initView();

    }

    class GoldAddListener implements Animator.AnimatorListener {
        private View view;
        private TextView textView;
        private int increment;

        public GoldAddListener(View view, TextView textView, int increment) {
            this.view = view;
            this.textView = textView;
            this.increment = increment;
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // animator1 and animator2 scale up together over 150 ms; animator3 starts after
            // animator1, with animator4, and snaps the view back to 1.0 in 1 ms.
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.8f).setDuration(150);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.8f).setDuration(150);
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(view, "scaleY", 1.8f, 1.0f).setDuration(1);
            ObjectAnimator animator4 = ObjectAnimator.ofFloat(view, "scaleX", 1.8f, 1.0f).setDuration(1);
            animatorSet.play(animator1).with(animator2);
            animatorSet.play(animator3).after(animator1);
            animatorSet.play(animator3).with(animator4);

            animatorSet.start();
            int goldsum = 0;
            try {
                // Text that is not a number leaves goldsum at 0 and is logged: "12" plus 5 shows
                // "17", but "abc" plus 5 shows "5".
                goldsum = Integer.parseInt(textView.getText().toString());
            } catch (Exception e) {
                YMLog.info("FlyGold", "error=" + e.toString());
            }
            textView.setText("" + (goldsum + increment));
            YMLog.debug("MONKEY_ABC", "addNum:" + increment);

        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }


}
