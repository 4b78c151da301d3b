/*
 * Wraps the native assessment library and coordinates one recorder with a queue of decode threads.
 * Builder copies the license and model assets, verifies the license, sets parameters and
 * initialises the engine. Each startSingle or startMultiple call starts a fresh PcmRecordThread
 * and queues a DecodeThread in activeThreads; a thread is started only when the map was empty, and
 * onThreadEnd starts the next one. putPcmData holds back the newest buffer for one call,
 * forwarding the previous one to the head thread and the recorder as a normal chunk. stop and
 * finish then send the held buffer, or 100 zero samples, as the end chunk and stop the recorder.
 */
package com.evrirex.yummy.aitoolkit.assess;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.garrora.speech.asr.talAsrJni;
import com.evrirex.yummy.aitoolkit.AiLog;
import com.evrirex.yummy.aitoolkit.AppContextHolder;
import com.evrirex.yummy.aitoolkit.asset.AssetCopier;
import com.evrirex.yummy.aitoolkit.nativelib.NativeLibLoader;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 语音评测引擎封装类，管理评测的启停、录音线程和解码线程。
 * <p>
 *   评测结果通过 ResultListener 回调。
 * </p>
 */
public class TalAssessEngine implements AssessEngine, DecodeCallback {

    /**
     * Insertion order makes the first entry the oldest queued thread, which peekThread treats as
     * the running one. It is guarded by threadsLock.
     */
    private LinkedHashMap<DecodeThread, ResultListener> activeThreads = new LinkedHashMap<>();
    /**
     * The newest buffer from putPcmData, not yet sent anywhere. It is held back so stop or finish
     * can send it as the end chunk.
     */
    private short[] pendingPcm = null;
    /**
     * Serialises stop, finish and reset. stop and finish also run from onDecodeResult on a decode
     * thread.
     */
    private final Object stopLock = new Object();
    private final Object recorderLock = new Object();
    private final Object threadsLock = new Object();
    private PcmRecordThread recorder;
    private int resultCode;
    private long lastPcmTime = 0;

    /**
     * The constructor is package-private; instances come from Builder.build, which creates this
     * first so the native library is loaded before any talAsrJni call.
     */
    TalAssessEngine() {
        NativeLibLoader.loadLibrary();
        talAsrJni.SetLogLevel(1);
    }

    /**
     * 初始化评测引擎
     */
    private void initEngine(String mR) {
        AiLog.logMessage(TAG, "initial start...");
        // The result of initialisation is only logged; a failure does not throw.
        int rsAInit = talAsrJni.AssessInitial(1, mR);
        AiLog.logFormatted(TAG, "initial result:{}", rsAInit);
    }

    private void setParam(int param, String value) {
        talAsrJni.AssessSetParam(param, value);
    }

    /**
     * 构造参考文本
     *
     * @param index 评测编号
     * @param json  参考文本
     * @return 构建结果，小于0为失败
     */
    public int buildRef(int index, String json) {
        // DecodeThread treats a negative return as a failed build and reports code -4.
        AiLog.logMessage(TAG, "build id=" + index + ",refSen=" + json);
        //评测构建
        int ret = talAsrJni.AssessBuild(index, json);
        AiLog.logFormatted(TAG, "assess build result={}", ret);
        return ret;
    }

    /**
     * Returns the native output, which AssessResult.parseJson wraps in braces.
     */
    public String decodeChunk(int index, short[] rawData, int sizeInPCM, boolean isEnd) {
        String result = talAsrJni.AssessDecode(index, rawData, sizeInPCM, isEnd);
        return result;
    }

    private void verifyLicense(Context context, String uid, String certificate) {
        Log.d(TAG, "licenseFile=" + uid + "," + "certInfo=" + certificate);
        String licenseFile = uid; // 证书文件路径
        String certInfo = certificate;

        int verifyRet = talAsrJni.VerifyLicense(licenseFile, certInfo);
        AiLog.logFormatted(TAG, "verifyLicense:{}", verifyRet);
    }

    /**
     * Returns the oldest queued thread, or null when none is queued.
     */
    private DecodeThread peekThread() {
        synchronized (threadsLock) {
            Set<Entry<DecodeThread, ResultListener>> entrySet = activeThreads.entrySet();
            Iterator<Entry<DecodeThread, ResultListener>> iterator = entrySet.iterator();
            if (iterator.hasNext()) {
                Entry<DecodeThread, ResultListener> next = iterator.next();
                return next.getKey();
            }

            return null;
        }
    }

    private int threadCount() {
        synchronized (threadsLock) {
            return activeThreads.size();
        }
    }

    private void stopRecorder() {
        synchronized (recorderLock) {
            if (recorder != null) {
                recorder.stopRecording();
                recorder = null;
            }
        }
    }

    /**
     * 获取评分模式
     *
     * @return 当前设置的评分模式
     */
    @Override
    public int getResultCode() {
        return resultCode;
    }

    /**
     * 释放评测引擎
     */
    @Override
    public void release() {
        // Queued threads are only removed from the map; none is cancelled or notified.
        int ret = talAsrJni.Free();
        AiLog.logFormatted(TAG, "release assess engine result:{}", ret);
        synchronized (threadsLock) {
            if (activeThreads != null) {
                activeThreads.clear();
            }
        }
    }

    /**
     * 评测停止
     */
    @Override
    public void stop() {
        synchronized (stopLock) {
            DecodeThread decodeThread = peekThread();
            if (decodeThread != null) {
                if (pendingPcm == null) {
                    // With nothing buffered, an array of 100 zero samples serves as the end chunk,
                    // so the decode thread still receives an end marker.
                    pendingPcm = new short[100];
                }
                // Only the sign of -1 matters; DecodeThread assigns its own sequence number.
                decodeThread.addDecodeTask(pendingPcm, -1, pendingPcm.length);
                AiLog.logMessage(TAG, "decode_thread_id stop3 = " + decodeThread.getId() + ",size =" + threadCount());
            }
            int sizeInPCM = pendingPcm == null ? 0 : pendingPcm.length;
            // A null buffer reaches the recorder only when nothing was buffered and no thread is
            // queued, and appendChunk ignores null.
            writePcm(pendingPcm, sizeInPCM);
            pendingPcm = null;
            stopRecorder();
        }
    }

    @Override
    public void reset() {
        // Every queued thread is removed before the head is cancelled, so nothing is left to
        // start, and the cancelled head no longer calls onThreadEnd. Waiting threads are dropped
        // without any result callback.
        synchronized (stopLock) {
            DecodeThread decodeThread = peekThread();
            synchronized (threadsLock) {
                activeThreads.clear();
            }
            if (decodeThread != null) {
                decodeThread.cancel();
            }
            pendingPcm = null;
            stopRecorder();
        }
    }

    private void writePcm(short[] pendingPcm, int sizeInPCM) {
        synchronized (recorderLock) {
            if (recorder != null) {
                recorder.appendChunk(pendingPcm, sizeInPCM);
            }
        }
    }

    @Override
    public void startMultiple(String[] refList, ResultListener listener) {
        lastPcmTime = System.currentTimeMillis();

        StringBuilder stringBuilder = new StringBuilder();
        // A single entry is used as it is. Otherwise each entry is followed by "|", so {"a","b"}
        // gives "a|b|", and an empty array gives "".
        if (refList.length == 1) {
            stringBuilder = new StringBuilder(refList[0]);
        } else {
            for (int i = 0; i < refList.length; i++) {
                stringBuilder.append(refList[i]);
                stringBuilder.append("|");
            }
        }

        // Any previous recorder is stopped first and reports its file path to its own listener.
        startRecorder(listener);
        synchronized (threadsLock) {
            DecodeThread thread = new DecodeThread(this, DecodeThread.Mode.multiple, stringBuilder.toString(), this, listener);
            // With another thread already queued, the new one only waits in the map until
            // onThreadEnd starts it.
            if (activeThreads.size() > 0) {
                AiLog.logFormatted(TAG, "decode thread has more,size={}", activeThreads.size());
                AiLog.logFormatted(TAG, "decode_thread_id start 1 id ={},size={}", thread.getId(), activeThreads.size());
                activeThreads.put(thread, listener);
            } else {
                AiLog.logFormatted(TAG, "decode_thread_id start 2 id ={},size={}", thread.getId(), activeThreads.size());
                activeThreads.put(thread, listener);
                thread.start();
            }
        }
    }

    @Override
    public void startSingle(String refText, ResultListener listener) {
        lastPcmTime = System.currentTimeMillis();
        startRecorder(listener);
        synchronized (threadsLock) {
            DecodeThread thread = new DecodeThread(this, DecodeThread.Mode.single, refText, this, listener);
            if (activeThreads.size() > 0) {
                AiLog.logFormatted(TAG, "decode thread has more,size={}", activeThreads.size());
                AiLog.logFormatted(TAG, "decode_thread_id start 1 id ={},size={}", thread.getId(), activeThreads.size());
                activeThreads.put(thread, listener);
            } else {
                AiLog.logFormatted(TAG, "decode_thread_id start 2 id ={},size={}", thread.getId(), activeThreads.size());
                activeThreads.put(thread, listener);
                thread.start();
            }
        }
    }

    @Override
    public void finish() {
        synchronized (stopLock) {
            DecodeThread decodeThread = peekThread();
            if (decodeThread != null) {
                decodeThread.markSingleDone();
                if (pendingPcm == null) {
                    pendingPcm = new short[100];
                }
                decodeThread.addDecodeTask(pendingPcm, -1, pendingPcm.length);
                AiLog.logMessage(TAG, "decode_thread_id stop3 = " + decodeThread.getId() + ",size =" + threadCount());
            }
            int sizeInPCM = pendingPcm == null ? 0 : pendingPcm.length;
            writePcm(pendingPcm, sizeInPCM);
            pendingPcm = null;
            stopRecorder();
        }
    }

    /**
     * Holding recorderLock keeps writePcm and stopRecorder from seeing a recorder between the stop
     * of the old one and the start of the new one.
     */
    private void startRecorder(ResultListener listener) {
        synchronized (recorderLock) {
            if (recorder != null) {
                recorder.stopRecording();
            }
            recorder = new PcmRecordThread(listener);
            recorder.start();
        }
    }

    @Override
    public void putPcmData(short[] rawData, int sizeInPCM) {
        // Each call sends the previous buffer and keeps the new one, so audio is forwarded one
        // call late. For calls with A, B and C followed by stop, A and B go out as normal chunks
        // and C goes out as the end chunk.
        if (pendingPcm != null && pendingPcm.length > 0) {
            DecodeThread decodeThread = peekThread();
            if (decodeThread != null) {
                decodeThread.addDecodeTask(pendingPcm, 1, pendingPcm.length);
            }
            // The recorder gets the audio even when no decode thread is queued.
            writePcm(pendingPcm, pendingPcm.length);
        }
        pendingPcm = new short[sizeInPCM];
        System.arraycopy(rawData, 0, pendingPcm, 0, sizeInPCM);

        long currentTimeMillis = System.currentTimeMillis();
        long timeConsuming = currentTimeMillis - lastPcmTime;
        // Calls more than 25 ms apart are only logged; no audio is dropped.
        if (timeConsuming > 25) {
            AiLog.logFormatted(TAG, "putPcmAudioData timeout. [time]:{}", timeConsuming);
        }
        lastPcmTime = currentTimeMillis;
    }

    @Override
    public void setScoreMode(int score) {
        // The stored value is what getResultCode returns.
        resultCode = score;
        setParam(16, String.valueOf(score));
    }

    @Override
    public void onDecodeResult(AssessResult result, DecodeThread.Mode mode, AtomicBoolean singleDone) {
        // Runs on the decode thread after every result. In multiple mode, a final code triggers
        // stop, which stops the recorder and sends an end chunk; DecodeThread ignores that chunk
        // if one was already queued. In single mode, once finish has set the flag, finish runs
        // again here, and its end chunk is ignored because stopRequested is already set.
        if (mode == DecodeThread.Mode.multiple) {
            if (result.getResultCode() > 0 || result.getResultCode() == -4) {
                // 如果已经拿到结果，或者是超时，就直接退出
                stop();
            }
        } else if (mode == DecodeThread.Mode.single) {
            //单句模式：已标记结束时结束评测
            if (singleDone.get()) {
                finish();
            }
        }
    }

    @Override
    public void onThreadEnd(DecodeThread currentThread) {
        synchronized (threadsLock) {
            activeThreads.remove(currentThread);
            // When several threads wait after the removal, only the newest is started. The older
            // ones are removed and get a final -4 result with a null AssessResult and "{error}".
            // With three waiting, size counts 2, 1, 0, so the first two are rejected and the third
            // is started.
            if (activeThreads.size() > 1) {
                int size = activeThreads.size() - 1;
                Set<Entry<DecodeThread, ResultListener>> entrySet = activeThreads.entrySet();
                Iterator<Entry<DecodeThread, ResultListener>> iterator = entrySet.iterator();
                while (iterator.hasNext()) {
                    Entry<DecodeThread, ResultListener> next = iterator.next();
                    if (size == 0) {
                        if (next != null) {
                            DecodeThread key = next.getKey();
                            key.start();
                        }
                    } else {
                        next.getValue().onResult(null, true, -4, null, null, "{error}", null, null, null, null);
                        iterator.remove();
                    }
                    size--;
                }
            } else if (activeThreads.size() == 1) {
                Set<Entry<DecodeThread, ResultListener>> entrySet = activeThreads.entrySet();
                Iterator<Entry<DecodeThread, ResultListener>> iterator = entrySet.iterator();
                if (iterator.hasNext()) {
                    Entry<DecodeThread, ResultListener> next = iterator.next();
                    if (next != null) {
                        DecodeThread key = next.getKey();
                        key.start();
                    }
                }
            }
        }
    }

    private static final String TAG = "TALAssessEngine";

    public static class Builder {
        /**
         * Defaults: level 1 and score mode 1. An empty path means setParam(10, ...) is skipped in
         * build.
         */
        private int level = 1;
        private String mF6path = "";
        private int mScoreMode = 1;

        public Builder(Context context) {
            AppContextHolder.setAppContext(context);
        }

        public TalAssessEngine.Builder setLevel(int l) {
            level = l;
            return this;
        }

        /**
         * Stores the value that build applies through setScoreMode.
         */
        public TalAssessEngine.Builder setF6Mode(int f6Mode) {
            AiLog.logFormatted(TAG, "Builder setF6Path={}", f6Mode);
            mScoreMode = f6Mode;
            return this;
        }

        public TalAssessEngine.Builder setF6Path(String f6Path) {
            AiLog.logFormatted(TAG, "Builder setF6Path={}", f6Path);
            mF6path = f6Path;
            return this;
        }

        /**
         * Any exception, such as a missing external files directory or model asset, yields null,
         * which callers report as an error. Exceptions are only printed.
         */
        public TalAssessEngine build() {
            AiLog.logFormatted(TAG, "Builder build,mF6path={}", mF6path);
            File externalFilesDir = AppContextHolder.getAppContext().getExternalFilesDir(null);
            TalAssessEngine talAssessEngine = null;
            try {
                if (externalFilesDir == null) {
                    throw new RuntimeException("externalFilesDir is null,please check it again!!!");
                }

                // Steps run in this order: the constructor loads the native library, then assets
                // are copied, the license is verified and parameters are set, and initEngine runs
                // last with the model path.
                talAssessEngine = new TalAssessEngine();
                String certificateName = "license_monkeyabc_android";
                // Both assets are copied before either null check, so the model copy is attempted
                // even when the certificate copy failed.
                File certFile = AssetCopier.copyAssetToFile(AppContextHolder.getAppContext(), certificateName, externalFilesDir.getPath());
                String modelName = "s_assess_quick_1108";
                File modelFile = AssetCopier.copyAssetToFile(AppContextHolder.getAppContext(), modelName, externalFilesDir.getPath());
                if (certFile == null) {
                    throw new RuntimeException("语音评测证书路径为空,请核查");
                }
                // The verification result is only logged, so a failed verification does not make
                // build return null.
                talAssessEngine.verifyLicense(AppContextHolder.getAppContext(), certFile.getAbsolutePath(), "YOUR_CERT_INFO");
                if (!TextUtils.isEmpty(mF6path)) {
                    talAssessEngine.setParam(10, mF6path);
                } else {
                    AiLog.logMessage(TAG, "");
                }
                talAssessEngine.setParam(0, "" + level);
                talAssessEngine.setParam(3, "240");
                talAssessEngine.setParam(4, "90");
                talAssessEngine.setParam(13, "60");
                talAssessEngine.setParam(1, "1");
                talAssessEngine.setScoreMode(mScoreMode);

                // This check comes after the parameters are already set on the native side, yet a
                // missing model still makes build return null.
                if (modelFile == null) {
                    throw new RuntimeException("语音评测模型路径为空,请核查");
                }
                talAssessEngine.initEngine(modelFile.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
                talAssessEngine = null;
            }
            return talAssessEngine;
        }
    }
}
