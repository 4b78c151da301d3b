/*
 * Runs a speaking lesson as numbered rounds of exercises. loadRounds builds BaseExercise objects
 * per round, startRound shows a round's first exercise, and each exercise's onFinish calls
 * advanceExercise. After a round's last exercise, the script is reported on io threads and the
 * round-finish animation plays through RoundView. NextRoundTask then starts the following round or
 * shows the result. Progress goes to ProgressListener as (total steps in round, current step).
 */
package com.evrirex.yummy.app.business.speaking;

import android.content.Context;
import android.view.ViewGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.business.speaking.exercise.BaseExercise;
import com.evrirex.yummy.app.business.speaking.exercise.ExerciseListener;
import com.evrirex.yummy.app.business.speaking.exercise.FlashCardExercise;
import com.evrirex.yummy.app.business.speaking.exercise.ListenAndAnswerExercise;
import com.evrirex.yummy.app.business.speaking.exercise.ListenAndChoiceExercise;
import com.evrirex.yummy.app.business.speaking.exercise.RepeatExercise;
import com.evrirex.yummy.app.business.speaking.model.SpeakingMsg;
import com.evrirex.yummy.app.util.UserSession;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeakingRoundManager implements ExerciseListener {

    private Context context;
    private ViewGroup container;
    private String tag;
    private ProgressListener progressListener;
    /**
     * Maps a round number to that round's exercises in question order. Insertion order is kept,
     * and a later round with a duplicate number replaces the earlier list.
     */
    LinkedHashMap<Integer, List<BaseExercise>> roundExercises = new LinkedHashMap<>();
    /**
     * Sum of count() over the current round's exercises, recomputed in startRound.
     */
    private int totalCount = 0;
    /**
     * 1-based step within the current round. startRound resets it to 1, and it rises on onNext and
     * on each move to the next exercise.
     */
    private int progress = 1;
    /**
     * Current round key; NextRoundTask reads it to pick the next round.
     */
    int roundIndex;
    private int exerciseIndex;
    private BaseExercise currentExercise = null;
    private SpeakingMsg speakingMsg;
    /**
     * Io-scheduler worker created on the first subscribeRoundEvents call and reused after that.
     */
    io.reactivex.Scheduler.Worker disposable;
    RoundView roundView;
    /**
     * Set once startRound is asked for a round that was not loaded. From then on finishRound skips
     * the tracking event and the animation and runs its callback at once.
     */
    private boolean finalRound = false;
    private String courseName;
    String courseId;

    public SpeakingRoundManager(Context context, ViewGroup container, String tag, ProgressListener progressListener) {
        this.context = context;
        this.container = container;
        this.tag = tag;
        this.progressListener = progressListener;
    }

    /**
     * An exercise calls this to move the step counter on without changing exercise; nothing caps
     * the counter at totalCount.
     */
    @Override
    public void onNext() {
        progress++;
        notifyProgress();
    }

    public void notifyAllEnd() {
        if(roundView != null){
            roundView.showAllEnd();
        }
    }

    /**
     * Only a value of exactly 1 counts as a right answer; 0, 2 or more notify nothing.
     */
    @Override
    public void onResult(int rightNum) {
        if (rightNum == 1) {
            if (progressListener != null) {
                progressListener.onRightAnswer();
            }
        }
    }

    /**
     * NextRoundTask calls this right after startRound, which has already sent (total, 1), so the
     * listener receives that pair twice.
     */
    public void notifyProgress() {
        if (progressListener != null) {
            progressListener.onProgress(totalCount, progress);
        }
    }

    public void destroyCurrentExercise() {
        if (currentExercise != null) {
            currentExercise.destory();
        }
    }

    /**
     * Exercise completion goes through advanceExercise, which either starts the next exercise or
     * closes the round.
     */
    @Override
    public void onFinish() {
        advanceExercise();
    }

    /**
     * Adds to roundExercises without clearing it, so a second call merges rounds and replaces any
     * repeated round numbers. Every exercise for every round is created and initialised here, up
     * front.
     */
    public void loadRounds(SpeakingMsg speakingMsg) {
        this.speakingMsg = speakingMsg;
        for (SpeakingMsg.SpeakingRound round : this.speakingMsg.speakingList) {

            List<BaseExercise> exercises = new ArrayList<>();

            for (SpeakingMsg.BaseSpeakingQuestion baseSpeakingQuestion : round.questionTypeList) {
                BaseExercise exercise = null;
                switch (baseSpeakingQuestion.questionType) {
                    case 1:
                        exercise = createRepeat(((SpeakingMsg.RepeatQuestion) baseSpeakingQuestion).exercisesList);
                        break;
                    case 2:
                        exercise = createListenAndChoice(((SpeakingMsg.ListenAndChoiceQuestion) baseSpeakingQuestion).exercisesList);
                        break;
                    case 3:
                        exercise = createListenAndAnswer(((SpeakingMsg.ListenAndAnswerQuestion) baseSpeakingQuestion).exercisesList);
                        break;
                    case 4:
                        exercise = createFlashCard(((SpeakingMsg.FlashCardQuestion) baseSpeakingQuestion).exercisesList);
                        break;
                    // An unknown question type produces no exercise and is dropped from its round.
                    default:

                }
                if (null != exercise) {
                    exercises.add(exercise);
                }
            }
            roundExercises.put(round.round, exercises);
        }

    }

    /**
     * courseId is passed to each exercise's init when loadRounds builds it, so call this before
     * loadRounds.
     */
    public void setDataSource(String courseId) {
        this.courseId = courseId;
    }
    /**
     * Each factory wires the exercise to this manager both as its round manager and as the
     * listener in init's last argument. That is how onNext, onResult and onFinish reach this
     * class.
     */
    private BaseExercise createRepeat(List<List<SpeakingMsg.SpeakingExercise>> sourceData) {
        BaseExercise exercise = new RepeatExercise();
        exercise.setSpeakingRoundManager(this);
        exercise.setSourceData(sourceData);
        exercise.init(context, container, courseId, tag, this);
        return exercise;
    }

    private BaseExercise createListenAndChoice(List<List<SpeakingMsg.SpeakingExercise>> sourceData) {
        BaseExercise exercise = new ListenAndChoiceExercise();
        exercise.setSourceData(sourceData);
        exercise.setSpeakingRoundManager(this);
        exercise.init(context, container, courseId, tag, this);
        return exercise;
    }

    private BaseExercise createFlashCard(List<List<SpeakingMsg.SpeakingExercise>> sourceData) {
        BaseExercise exercise = new FlashCardExercise();
        exercise.setSourceData(sourceData);
        exercise.setSpeakingRoundManager(this);
        exercise.init(context, container, courseId, tag, this);
        return exercise;
    }

    private BaseExercise createListenAndAnswer(List<List<SpeakingMsg.SpeakingExercise>> sourceData) {
        BaseExercise exercise = new ListenAndAnswerExercise();
        exercise.setSourceData(sourceData);
        exercise.setSpeakingRoundManager(this);
        exercise.init(context, container, courseId, tag, this);
        return exercise;
    }

    /**
     * Starts a round by its number, showing stars for all earlier rounds first.
     */
    public void startRound(int round) {
        // A round number that was not loaded switches to final-round mode: all three stars are
        // shown and round 1 is replayed. Example: with rounds 1 to 3 loaded, startRound(4) shows
        // stars 1, 2 and 3 and restarts round 1.
        if (!roundExercises.containsKey(round)) {
            finalRound = true;
            if (roundView != null) {
                roundView.showRoundStarIndex(1);
                roundView.showRoundStarIndex(2);
                roundView.showRoundStarIndex(3);
            }
            round = 1;
        }
        // Marks rounds 1 to round-1 as done; for round 3 that shows stars 1 and 2, and for round 1
        // it shows none.
        for (int roundId = 1; roundId <= round - 1; roundId++) {
            if (roundView != null) {
                roundView.showRoundStarIndex(roundId);
            }
        }
        roundIndex = round;
        exerciseIndex = 0;
        progress = 1;
        totalCount = 0;
        // With exercises whose count() is 3 and 2, totalCount is 5 and the listener gets
        // onProgress(5, 1).
        List<BaseExercise> exercises = roundExercises.get(roundIndex);
        for (BaseExercise exercise : exercises) {
            totalCount += exercise.count();
        }

        if (progressListener != null) {
            progressListener.onProgress(totalCount, 1);
        }
        // The previous exercise is destroyed before the new round's first exercise is shown and
        // started.
        if (currentExercise != null) {
            currentExercise.destory();
            currentExercise = null;
        }
        List<BaseExercise> list = roundExercises.get(roundIndex);
        currentExercise = list.get(exerciseIndex);
        currentExercise.showUI();
        currentExercise.start();
    }


    /**
     * Schedules SpeakingCleanupRunnable on an io-thread worker. The worker is created on the first
     * call and reused afterwards, so repeated calls queue on the same worker.
     */
    public void subscribeRoundEvents() {
        if (disposable == null) {
            disposable = io.reactivex.schedulers.Schedulers.io()
                    .createWorker()
            ;
        }
        disposable.schedule(new SpeakingCleanupRunnable(this));
    }

    public void advanceExercise() {
        // Fires showAllEnd when the exercise that just ended is the second-to-last or last of the
        // final loaded round. Example: a final round with 3 exercises and exerciseIndex 1 gives
        // 1+2 >= 3, so it runs as the last exercise starts. It fires again at index 2.
        if (exerciseIndex + 2 >= roundExercises.get(roundIndex).size() && !roundExercises.containsKey(roundIndex + 1)) {
            notifyAllEnd();
        }
        // If another exercise remains, the step and index advance and the old exercise is
        // destroyed before the next is shown and started. The return skips the round-end work.
        if (exerciseIndex + 1 < roundExercises.get(roundIndex).size()) {
            // 本轮还有exercise
            progress++;
            notifyProgress();
            exerciseIndex++;
            if (currentExercise != null) {
                currentExercise.destory();
                currentExercise = null;
            }
            List<BaseExercise> list = roundExercises.get(roundIndex);
            currentExercise = list.get(exerciseIndex);
            currentExercise.showUI();
            currentExercise.start();
            return;
        }

        // At round end the user goes through ScriptReportFunction into ScriptSaveCallback,
        // subscribed and observed on io threads. The finish animation below starts without waiting
        // for that result.
        io.reactivex.Single.just(UserSession.getUser())
                .flatMapObservable(new ScriptReportFunction(this))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new ScriptSaveCallback(this));

        // roundIndex is passed as the star count, so finishing round 2 reports and animates 2
        // stars.
        finishRound(roundIndex, new NextRoundTask(this));
    }

    /**
     * showBackground and showExcellent log when no RoundView is set; the other display helpers
     * simply do nothing in that case.
     */
    public void showBackground(int backgroundId) {
        if (roundView != null) {
            roundView.displayBackgound(backgroundId);
        } else {
            YMLog.info(SpeakingRoundManager.class.getSimpleName(), "mIRoundManagerImpl is null");
        }
    }

    public void showExcellent(final Runnable runnable) {
        if (roundView != null) {
            roundView.displayExcellentAnmi(runnable);
        } else {
            YMLog.info(SpeakingRoundManager.class.getSimpleName(), "mIRoundManagerImpl is null");
        }
    }

    public void showGoodjob(Runnable runnable) {
        if (roundView != null) {
            roundView.displayGoodjobAnmi(runnable);
        }
    }

    public void showCoinFly(int coin, Runnable runnable) {
        if (roundView != null) {
            roundView.displayCoinFly(coin, runnable);
        }
    }

    /**
     * Same as showCoinFly but with no completion callback.
     */
    public void showCoinFlyOnly(int coin) {
        if (roundView != null) {
            roundView.displayCoinFly(coin, null);
        }
    }

    public void finishRound(final int star, Runnable runnable) {
        // In final-round mode the callback runs at once on the calling thread and no event is
        // tracked.
        if (finalRound) {
            runnable.run();
            return;
        }

        // Tracks a speakingStatus event with the star count and course name. A JSONException is
        // printed and the animation still runs.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("star_count", star);
            jsonObject.put("course_name",courseName);
            SensorsDataAPI.sharedInstance().track("speakingStatus",jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Without a RoundView the callback is never run, so NextRoundTask does not advance the
        // lesson.
        if (roundView != null) {
            roundView.displayRoundFinishAnmi(star, runnable);
        }
    }

    public void showTips() {
        if (roundView != null) {
            roundView.displayTipsAnim();
        }
    }

    public void cancelTips() {
        if (roundView != null) {
            roundView.cancelTipsAnmi();
        }
    }


    /**
     * Receives step progress and right answers; onProgress gets the total steps in the round and
     * the current 1-based step.
     */
    public interface ProgressListener {
        void onProgress(int total, int currentProgress);

        void onRightAnswer();
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    /**
     * Most display calls in this class check for null first, so with no view set they are skipped.
     */
    public void setRoundView(RoundView roundView){
        this.roundView = roundView;
    }
    // 回合接口，负责处理星级和动画展示等。
    public interface RoundView {
        // 显示回合完成后的信息
        void showResult(final int star, final Runnable runnable) ;

        /**
         * Shows the star for the given round number; startRound passes 1-based rounds.
         */
        void showRoundStarIndex(int round);

        /**
         * 结果显示完毕
         */
        void onResultEnd();

        /**
         * 全部结束
         */
        void showAllEnd();

        void displayGoodjobAnmi(Runnable runnable);

        void displayExcellentAnmi(Runnable runnable);

        void displayCoinFly(int coin, Runnable runnable);

        void displayTipsAnim();

        void cancelTipsAnmi();

        /**
         * starNumId receives the round number that advanceExercise passes through finishRound.
         */
        void displayRoundFinishAnmi(int starNumId, Runnable runnable);

        void displayBackgound(int backgroundId);

    }
}
