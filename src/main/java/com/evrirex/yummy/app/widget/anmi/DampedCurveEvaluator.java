/*
 * Precomputes a damped oscillation sampled at 60 values per second and maps an animation fraction
 * to the sample just below it, ignoring the start and end objects it is given. Sample 0 equals
 * start (end minus range times 1 times 1), and later samples swing around end with shrinking
 * amplitude.
 */
package com.evrirex.yummy.app.widget.anmi;

import android.animation.TypeEvaluator;

/**
 * 弹性曲线计算类
 * @解题思路
 * 1.提前计算，就是根据弹性的公式，将一段距离（end--start）,分成帧时间段数（一帧一个值）这里是60帧一秒去计算
 */
public class DampedCurveEvaluator implements TypeEvaluator {
    //阻尼值 (频率值 越大，阻尼约大，回弹的路程就越短...阻尼越小搞，每次位置小于上个动画，更像一个接近上个动画的动画)
    private float damping = 5.0f;
    //频率
    private float frequency = 30.0f;
    //存储计算的每一帧的值
    private float[] curve;
    private int steps;

    public DampedCurveEvaluator(long duration, float start, float end) {
        //取平滑的动画效果，每秒取60帧
        steps =(int) duration * 60 / 1000;
        float range = end - start;
        //一帧一个值
        curve = new float[steps];
        for (int i = 0; i < steps; i++) {
            float step = (float) i / steps;
            //按照弹性公式求出每帧的y值
            float y = end - (float) (range * Math.pow(Math.E, -damping * step) * Math.cos(frequency * step));
            curve[i] = y;
        }
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        //根据比例得出step，取动画值
        int step = (int) ((steps - 1) * fraction);
        return curve[step];
    }
}
