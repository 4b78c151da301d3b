/*
 * Runs one assessment on its own thread. It first builds the reference text in the engine, then
 * repeatedly takes queued PCM chunks, decodes them, parses each output into an AssessResult and
 * passes it to both the DecodeCallback and the ResultListener. Other threads feed audio through
 * addDecodeTask; a negative index marks the end chunk, and input after it is ignored. The loop
 * ends in multiple mode on a positive result code or -4, and in single mode once markSingleDone
 * was called or the end chunk was decoded. On exit it calls onThreadEnd so the owner can start the
 * next queued thread.
 */
package com.evrirex.yummy.aitoolkit.assess;

import com.evrirex.yummy.aitoolkit.AiLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class DecodeThread extends Thread {

    @Override
    public void run() {
        super.run();
        int ret = engine.buildRef(0, refText);
        // After a failed build and a 2 second pause, a made-up result with code -4 goes to both
        // listeners, and the ResultListener sees it as final. The thread then returns without
        // reaching the onThreadEnd call at the end of run.
        if (ret < 0)//build失败，重置结果
        {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                AiLog.logException(TAG, e);
            }
            AssessResult result = new AssessResult();
            result.parseJson("\"result\":-4");
            if (listener != null) {
                listener.onDecodeResult(result, mode, singleDone);
            }
            if (resultListener != null) {
                boolean isFinish = result.getResultCode() > 0 || result.getResultCode() == -4;
                resultListener.onResult(result, isFinish, result.getResultCode(), result.getNewSentenceIndex(), result.getTotalScore(),
                        result.getRawJson(), result.getNbest(), result.getStartTime(), result.getEndTime(), result.getSpeechDuration());
            }
            return;
        }
        while (!stopped) {
            synchronized (decodeLock) {
                if (pendingTasks.size() > 0) {
                    DecodeTask dt = null;
                    if (pendingTasks.get(pendingTasks.size() - 1).index < 0) {//最后一包是结束包时，丢弃其余任务，只解码最后一包
                        AiLog.logFormatted(TAG, "decode will stop,other decode task has {}", pendingTasks.size());
                        dt = pendingTasks.get(pendingTasks.size() - 1);
                        // From here on, index holds the decode ordinal instead of the producer's
                        // sequence number, negated for the end chunk; for example, it is -3 when
                        // the end chunk is the third decode. Only its sign is used afterwards, to
                        // set isEnd and to end single mode.
                        dt.index = decodeCount * -1;
                        pendingTasks.clear();
                    } else {
                        AiLog.logFormatted(TAG, "total decode task count:{}", pendingTasks == null ? 0 : pendingTasks.size());
                        dt = pendingTasks.remove(0);
                        if (dt.index < 0) {
                            dt.index = decodeCount * -1;
                            AiLog.logFormatted(TAG, "decode index < 0,mDecodeTasks size:{}", pendingTasks == null ? 0 : pendingTasks.size());
                        } else {
                            dt.index = decodeCount;
                        }
                        AiLog.logFormatted(TAG, "has anthor decode task count:{}", pendingTasks == null ? 0 : pendingTasks.size());
                    }
                    AiLog.logFormatted(TAG, "engine decode,index={},dataLen={},rawData.len={}", dt.index,
                            dt.length, dt.samples.length);

                    long currentTimeMillis = System.currentTimeMillis();
                    // Engine id 0 matches the id used in buildRef. isEnd is true only for the end
                    // chunk.
                    String s = engine.decodeChunk(0/*{@see TalAssessEngine.buildRef}*/, dt.samples, dt.length, dt.index < 0 ? true : false);
                    AiLog.logFormatted(TAG, "语音评测花费的时间:{}", System.currentTimeMillis() - currentTimeMillis);

                    AiLog.logFormatted(TAG, "mEngine decode result={}", s);
                    lastResult = s;
                    AssessResult result = new AssessResult();
                    result.parseJson(s);
                    // The callback runs first, on this thread and under decodeLock. The engine's
                    // stop or finish, which it may trigger, therefore happens before the
                    // ResultListener sees this result.
                    if (listener != null) {
                        listener.onDecodeResult(result, mode, singleDone);
                    }
                    if (resultListener != null) {
                        // In single mode, finality comes only from the markSingleDone flag. An end
                        // chunk sent by stop without finish is still decoded, and it ends the
                        // loop, but it is reported with isFinish false.
                        boolean isFinish = false;
                        if (mode == Mode.multiple) {
                            isFinish = result.getResultCode() > 0 || result.getResultCode() == -4;
                        } else if (mode == Mode.single) {
                            isFinish = singleDone.get();
                        }
                        resultListener.onResult(result, isFinish, result.getResultCode(), result.getNewSentenceIndex(), result.getTotalScore(),
                                result.getRawJson(), result.getNbest(), result.getStartTime(), result.getEndTime(), result.getSpeechDuration());
                    }


                    if (mode == Mode.multiple) {
                        if (result.getResultCode() > 0 || result.getResultCode() == -4) {
                            // 如果已经拿到结果，或者是超时，就直接退出
                            stopped = true;
                            if (pendingTasks != null)
                                pendingTasks.clear();
                        }
                    } else if (mode == Mode.single) {
                        //单句模式：已标记结束或已解码结束包时退出，并清空剩余任务
                        if (singleDone.get() || dt.index < 0) {
                            stopped = true;
                        }

                        // In single mode, every chunk queued while this decode ran is discarded,
                        // unless the last one is the end chunk, which is kept for the final decode.
                        if (pendingTasks != null) {
                            synchronized (pendingTasks) {
                                // Locking the list itself uses the same monitor that
                                // Collections.synchronizedList uses internally. The emptiness
                                // check, the read of the last element and the clear therefore run
                                // without an add from addDecodeTask getting in between.
                                if (pendingTasks.isEmpty() || pendingTasks.get(pendingTasks.size() - 1).index >= 0)
                                    pendingTasks.clear();
                            }
                        }
                    }
                    // Starts at 1 and counts completed decodes, feeding the ordinal assigned to
                    // the next task.
                    decodeCount++;
                }
            }
        }

        AiLog.logFormatted(TAG, "tal assess decode thread end,the last result is {}", lastResult);

        // The callback and engine references are cleared only when a callback exists;
        // resultListener is always dropped.
        if (listener != null) {
            listener.onThreadEnd(this);
            engine = null;
            listener = null;
        }

        resultListener = null;
    }

    /**
     * Taking decodeLock makes this wait for a decode in progress to finish. Because listener is
     * null afterwards, the exiting loop does not call onThreadEnd.
     */
    public void cancel() {
        synchronized (decodeLock) {
            stopped = true;
            engine = null;
            listener = null;
            resultListener = null;
        }
    }

    /**
     * Copies the first sizeInPCM samples, so the caller may reuse rawData. The first negative
     * index sets stopRequested, and every later call returns at once. The end chunk is queued with
     * a negated sequence number: after chunks 1 to 4 it gets -5.
     */
    public void addDecodeTask(short[] rawData, int index, int sizeInPCM) {

        if (stopRequested) {
            AiLog.logMessage(TAG, "addDecodeTask has already add stop");
            return;
        }

        if (index < 0) {
            stopRequested = true;
        }

        if (inputEnded) {
            return;
        }

        synchronized (taskLock) {
            // Checked again under the lock because another caller may have queued the end chunk
            // between the unlocked check and taking taskLock.
            if (inputEnded) {
                return;
            }
            taskSeq++;

            if (index < 0) {
                taskSeq = -taskSeq;
                inputEnded = true;
                AiLog.logFormatted(TAG, "mDecodeTasks size:{}", pendingTasks == null ? 0 : pendingTasks.size());
            }

            // System.arraycopy throws if sizeInPCM exceeds rawData.length, and a negative size
            // fails at the allocation.
            short[] data = new short[sizeInPCM];
            System.arraycopy(rawData, 0, data, 0, sizeInPCM);
            DecodeTask dt = new DecodeTask(data, taskSeq, sizeInPCM);

            pendingTasks.add(dt);
        }
    }

    /**
     * compareAndSet only flips false to true, so repeated calls change nothing. In single mode,
     * the flag decides isFinish and the exit of the loop here, and whether the owner calls finish
     * in onDecodeResult.
     */
    public void markSingleDone() {
        singleDone.compareAndSet(false, true);
    }

    // -------------------------------------------------------------
    // 内部类
    // -------------------------------------------------------------
    private class DecodeTask {
        private short[] samples;
        private int index;
        private int length;

        public DecodeTask(short[] samples, int index, int length) {
            this.samples = samples;
            this.index = index;
            this.length = length;
        }
    }

    // -------------------------------------------------------------
    // 枚举
    // -------------------------------------------------------------
    enum Mode {
        single, multiple
    }

    private static final String TAG = "TALAssessDecodeThread";
    /**
     * Shared between producers in addDecodeTask and the decode loop; the synchronized wrapper
     * makes each single list call atomic.
     */
    private List<DecodeTask> pendingTasks = Collections.synchronizedList(new ArrayList<DecodeTask>());

    // -------------------------------------------------------------
    // 字段
    // -------------------------------------------------------------

    private boolean stopped = false;
    /**
     * decodeLock guards the body of the decode loop and cancel, while taskLock only serialises
     * producers. The two sides share no lock except the list's own monitor.
     */
    private Object decodeLock = new Object();
    private Object taskLock = new Object();
    private String lastResult = null;
    private int decodeCount = 1;
    private boolean inputEnded = false;
    private boolean stopRequested = false;
    private int taskSeq = 0;
    private Mode mode = Mode.multiple;
    private AtomicBoolean singleDone = new AtomicBoolean(false);
    private String refText;
    private TalAssessEngine engine;
    private DecodeCallback listener;
    private ResultListener resultListener;

    /**
     * The thread is not started here; the owner starts it when it reaches the head of its queue.
     */
    public DecodeThread(TalAssessEngine engine, Mode mode, String refText, DecodeCallback listener, ResultListener resultListener) {
        this.refText = refText;
        this.engine = engine;
        this.listener = listener;
        this.resultListener = resultListener;
        this.stopped = false;
        this.lastResult = "";
        this.decodeCount = 1;
        this.inputEnded = false;
        this.mode = mode;
    }
}
