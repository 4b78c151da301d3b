/*
 * Callbacks an exercise uses to report advancing, round results and completion.
 */
package com.evrirex.yummy.app.business.speaking.exercise;

public interface ExerciseListener {

    void onNext();

    void onResult(int round);

    void onFinish();

}
