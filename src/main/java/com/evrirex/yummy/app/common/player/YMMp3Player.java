/*
 * Singleton that plays audio files, or raw resources copied to disk, as 16-bit PCM through
 * AudioTrack. A request first decodes the file with MediaCodec into a cache directory, unless a
 * PCM file for the same content MD5 is already there. The PCM bytes are kept in an in-memory LRU
 * cache keyed by PCM path. Each request gets its own PlayThread, stored by playId in a map under
 * mapLock. Starting a new request with the same id stops the old one; stop and stopAll only set a
 * flag. Each thread removes its own map entry and posts a StopRunnable to the main-thread worker
 * when it ends.
 */
package com.evrirex.yummy.app.common.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.text.TextUtils;

import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.util.FileUtil;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class YMMp3Player {
    /**
     * End-of-stream flags for decodeMp3, reset at the start of each call. They are shared instance
     * fields, and every decode goes through startPlayback under playLock, so only one decode uses
     * them at a time.
     */
    boolean inputEnded = false;
    boolean outputEnded = false;
    /**
     * Held for the whole of startPlayback: existence checks, decoding, cache lookup, thread
     * creation and start for one request all finish before the next request begins.
     */
    private Object playLock = new Object();

    /**
     * PlayThread uses PLAYING while its loop runs, STOP_PLAY just before posting its StopRunnable,
     * and IDLE before and after a run.
     */
    public enum WindState {
        ERROR, /* 错误 */
        IDLE, /* 空闲状态 */
        RECORDING, /* 录音状态 */
        STOP_RECORD, /* 停止录制 */
        PLAYING, /* 播放状态 */
        STOP_PLAY /* 停止播放 */
    }

    /**
     * onError(100) is raised on the caller's thread by playFile when the file is missing. onStop
     * is raised by startPlayback when no PCM path could be obtained. onStart is raised on the play
     * thread.
     */
    public static interface PlaybackCallback {
        void onStart();

        void onStop(String playId);

        void onError(int errorCode);
    }

    // 多线程操作容器时，加锁保护（前提：对容器内数据一致性、可见性等要求不是太严格的情况下）
    private Object mapLock = new Object();
    /**
     * Holds the latest PlayThread for each playId. Entries are added in startPlayback, removed by
     * a thread at the end of run only while it is still the mapped one, and all cleared by
     * stopAll.
     */
    private HashMap<String, PlayThread> playThreads = new HashMap<>();

    /**
     * The holder class is initialized on the first getInstance call, so the constructor runs once,
     * lazily, under the JVM's class-initialization locking.
     */
    private static class InstanceHolder {
        private static YMMp3Player instance = new YMMp3Player();
    }

    /**
     * Field initializers, including those declared further down, run before this body, so
     * rawDirectory and audioCache are always unset here and both get filled.
     */
    private YMMp3Player() {
        // Main-thread worker through which each PlayThread posts its StopRunnable when playback
        // ends.
        scheduler = AndroidSchedulers.mainThread().createWorker();
        if (TextUtils.isEmpty(rawDirectory)) {
            File externalFileDir = YMApplication.getInstance().getExternalFilesDir(null);
            // Raw resources are copied here by playRawAtVolume so they can be decoded like
            // ordinary files.
            rawDirectory = externalFileDir.getPath() + File.separator + "rawTmp";
        }
        if (audioCache == null) {
            //获取系统分配给应用程序的最大内存
            long maxMemory = Runtime.getRuntime().maxMemory();
            // One eighth of the heap limit becomes the cache's max size; e.g. 268,435,456 / 8 =
            // 33,554,432.
            int mCacheSize = (int) (maxMemory / 8);
            //给缓存分配1/8
            audioCache = new ByteArrayCache(this, mCacheSize);
        }
    }

    public static YMMp3Player getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * key        pcm文件路径
     * value      pcm数据
     */
    private androidx.collection.LruCache<String, byte[]> audioCache;
    private Scheduler.Worker scheduler = null;
    private String rawDirectory = null;

    /**
     * 处理音频解码
     *
     * @param src 要处理的文件全路径
     * @return 返回解码后文件存第路径
     */
    private String resolvePcmPath(String src) {
        // Returns null when the source is missing. Otherwise it returns the cached PCM path if any
        // file in the cache directory has the source's MD5 in its name, or else the result of a
        // fresh decode, which can also be null.
        File srcFile = new File(src);
        if (!srcFile.exists()) {
            YMLog.debug(TAG, "mp3 file is no exist,path:{}", src);
            return null;
        }
        String decodeFilePath = "";
        // The cache key is the content hash, not the path, so the same audio at two paths shares
        // one PCM file, and changed content at the same path leads to a new decode.
        String md5Value = computeMd5(srcFile);
        YMLog.debug(TAG, "decode mp3 file,srcPath={},fileMd5={}", src, md5Value);
        //查看文件是否已经解码
        File fileDir = new File(getPcmCachePath(""));
        if (!fileDir.exists()) {
            // getPcmCachePath("") names the audioPcm directory itself; mkdir creates only that
            // last level.
            fileDir.mkdir();
        }
        if (fileDir.isDirectory() && fileDir.list() != null && fileDir.list().length > 0) {
            String fileNames[] = fileDir.list();
            for (String fileName : fileNames) {
                //存在解码缓存
                if (fileName.indexOf(md5Value) > -1) {
                    decodeFilePath = getPcmCachePath(fileName);
                    return decodeFilePath;
                }
            }
        }
        // decodeMp3 writes the PCM file and returns its path, or null on failure.
        decodeFilePath = decodeMp3(src, md5Value);
        return decodeFilePath;
    }

    /**
     * Plays once at the track's default volume.
     */
    public void play(final String playId, String audioPath, PlaybackCallback callback_2) {
        playFile(playId, audioPath, 1, callback_2);
    }

    /**
     * A volume of -1 is outside 0..1, so createTrack leaves the track volume unchanged.
     */
    private void playFileAtDefaultVolume(final String playId, String audioPath, int loopCount, PlaybackCallback callback_2) {
        startPlayback(playId, audioPath, loopCount, -1.0f, callback_2);
    }

    /**
     * loopCount 1 plays once, n > 1 plays n times, and 0 or less repeats until stopped; see
     * PlayThread.run. A missing file calls onError(100) and returns. A non-mp3 extension is only
     * logged, and playback is still attempted.
     */
    public void playFile(final String playId, String audioPath, int loopCount, PlaybackCallback callback_2) {
        File audioFile = new File(audioPath);
        if (!audioFile.exists()) {
            YMLog.info(TAG, "play audio error, file no exist, path={}, playId={}", audioPath, playId);
            callback_2.onError(100);
            return;
        }
        String audioName = audioFile.getName();
        // The suffix keeps the dot, e.g. "a.MP3" gives ".MP3", which matches after lowercasing; a
        // name with no dot gives an empty suffix and no warning.
        String suffix = audioName.lastIndexOf(".") < 0 ? "" : audioName.substring(audioName.lastIndexOf("."), audioName.length());
        if (!TextUtils.isEmpty(suffix)) {
            if (suffix.toLowerCase().indexOf("mp3") == -1) {
                YMLog.verbose(TAG, "play audio warn, file type is not mp3, filename={}", audioName);
            }
        }
        playFileAtDefaultVolume(playId, audioPath, loopCount, callback_2);
    }

    private String getPcmCachePath(String fileName) {
        // The path has the form <external cache dir>/audioPcm/<fileName>.
        return YMApplication.getInstance().getExternalCacheDir() +
                File.separator + "audioPcm" + File.separator + fileName;
    }

    public void playRaw(final String playId, int rawId, String rawName, PlaybackCallback callback_2) {
        // Plays once at the default volume.
        playRawAtVolume(playId, rawId, rawName, -1, callback_2);
    }

    /**
     * The resource is copied once into rawDirectory as <rawName>.mp3. An existing file with that
     * name is reused without copying again, and the path then follows the normal file path with a
     * loop count of 1.
     */
    public void playRawAtVolume(final String playId, int rawId, String rawName, float volume, PlaybackCallback callback_2) {
        YMLog.debug(TAG, "playRaw=>rawName={}", rawName);
        String rawPath = rawDirectory + File.separator + rawName + ".mp3";
        boolean isExist = new File(rawPath).exists();
        //copy到缓存目录
        if (!isExist) {
            FileUtil.copyRawResource(YMApplication.getInstance().getApplicationContext(), rawId, rawName + ".mp3", rawDirectory);
        }

        File audioFile = new File(rawPath);
        String audioName = audioFile.getName();
        // The name always ends in ".mp3" here, so lastIndexOf cannot return -1.
        String suffix = audioName.substring(audioName.lastIndexOf("."), audioName.length());
        if (!TextUtils.isEmpty(suffix)) {
            if (suffix.toLowerCase().indexOf("mp3") == -1) {
                YMLog.verbose(TAG, "play audio warn, file type is not mp3, filename={}", audioName);
            }
        }
        startPlayback(playId, rawPath, 1, volume, callback_2);
    }

    private void startPlayback(final String playId, String audioPath, int loopCount, float volume, PlaybackCallback callback_2) {
        synchronized (playLock) {
            YMLog.debug(TAG, "play mp3 audio,path:{}，loopCount={}", audioPath, loopCount);
            // Decoding happens synchronously on the calling thread while playLock is held, so a
            // first play of a long file blocks the caller and any other play request until the
            // decode finishes.
            String filePath = resolvePcmPath(audioPath);
            if (!TextUtils.isEmpty(filePath)) {

                File file = new File(filePath);
                // PCM names have the form md5_rate_channels.pcm. For <md5>_44100_2.pcm, clips[1]
                // is "44100", and clips[2] is "2.pcm", whose first character gives 2 channels.
                String clips[] = file.getName().split("_");
                // The memory cache is checked first and the file is read on a miss. If the read
                // fails, cacheData stays null and the thread streams from the file instead (mode
                // 2).
                byte[] cacheData = audioCache.get(filePath);
                if (cacheData == null || cacheData.length <= 0) {
                    try {
                        cacheData = FileUtil.readFileBytes(filePath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (cacheData != null && cacheData.length > 0) {
                    audioCache.put(filePath, cacheData);
                }
                // The constructor copies the bytes and builds the AudioTrack on this thread,
                // before the play thread starts.
                PlayThread playThread = new PlayThread(loopCount, playId, cacheData, file,
                        Integer.parseInt(clips[1]), Integer.parseInt(clips[2].substring(0, 1)), volume, callback_2);
                synchronized (mapLock) {
                    // Reusing a playId replaces the map entry for that id and stops the clip it held.
                    PlayThread previous = playThreads.put(playId, playThread);
                    if (previous != null) {
                        previous.requestStop();
                    }
                }
                // The thread starts only after it is in the map, so its end-of-run check finds
                // itself unless a newer request replaced it.
                playThread.start();
            } else {
                // Reached when the source is missing or decoding failed; the callback gets onStop
                // rather than onError.
                YMLog.error(TAG, null, "playMp3 audioPath is null");
                if (callback_2 != null) {
                    callback_2.onStop(playId);
                }
            }
        }
    }

    /**
     * Only raises the flag on the mapped thread. That thread leaves its loop after the current
     * write, releases its track and removes itself. Unknown ids are ignored.
     */
    public void stop(String playId) {
        YMLog.debug(TAG, "stop,playid:{}", playId);
        synchronized (mapLock) {
            if (playThreads.containsKey(playId)) {
                playThreads.get(playId).requestStop();
            }
        }
    }

    /**
     * Copies the map under the lock, then requests stops outside it and clears the map. Threads
     * that end later find no entry for their id, so their own removal does nothing.
     */
    public void stopAll() {
        YMLog.debug(TAG, "clear mp3 player,size={}", playThreads == null ? 0 : playThreads.size());
        if (playThreads != null && playThreads.size() > 0) {
            final HashMap<String, PlayThread> tmpThreads = new HashMap<>();
            synchronized (mapLock) {
                tmpThreads.putAll(playThreads);
            }
            if (tmpThreads.entrySet() != null && tmpThreads.entrySet().size() > 0) {
                for (Map.Entry<String, PlayThread> entry : tmpThreads.entrySet()) {
                    if (entry != null && entry.getValue() != null) {
                        entry.getValue().requestStop();
                        YMLog.debug(TAG, "{} mp3 is stop...", entry.getKey());
                    }
                }
            }
            tmpThreads.clear();
            synchronized (mapLock) {
                playThreads.clear();
            }
        }
        YMLog.debug(TAG, "clear mp3 player finish...");
    }


    /**
     * 解码mp3（指定文件路径）
     *
     * @param mp3FilePath
     * @param mp3FileMd5  mp3文件md5值，主要是为了给解码后pcm重命名
     * @return 解码后文件路径
     */
    private String decodeMp3(String mp3FilePath, String mp3FileMd5) {
        // Both flags must be false for the feed and drain loop below to start.
        inputEnded = false;
        outputEnded = false;
        YMLog.debug(TAG, "decodeMp3 start,mp3FilePath={},mp3FileMd5={}", mp3FilePath, mp3FileMd5);
        String decodeFilePath = null;
        MediaExtractor mediaExtractor = null;
        MediaCodec mediaCodec = null;
        try {
            mediaExtractor = new MediaExtractor();
            mediaExtractor.setDataSource(mp3FilePath);
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            String mime = null;
            MediaFormat mediaFormat = null;
            // Only the first audio track is used. Sample rate defaults to 44100 and channel count
            // to 2 when the format lacks them. Both go into the output name that startPlayback
            // parses.
            for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
                MediaFormat trackFormat = mediaExtractor.getTrackFormat(i);
                mime = trackFormat.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("audio/")) {
                    mediaExtractor.selectTrack(i);
                    mediaFormat = trackFormat;
                    //pcm音频采用率字节采用率
                    int mSampleRate = mediaFormat.containsKey(MediaFormat.KEY_SAMPLE_RATE) ? mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE) : 44100;
                    //pcm音频通道数
                    int mChannelCount = mediaFormat.containsKey(MediaFormat.KEY_CHANNEL_COUNT) ? mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT) : 2;
                    decodeFilePath = getPcmCachePath(mp3FileMd5 + "_" + mSampleRate + "_" + mChannelCount + ".pcm");
                    break;
                }
            }
            // With no audio track, decodeFilePath is still null, so null is returned; finally
            // still releases the extractor.
            if (mediaFormat == null) {
                return decodeFilePath;
            }
            mediaCodec = MediaCodec.createDecoderByType(mime);
            mediaCodec.configure(mediaFormat, null, null, 0);
            mediaCodec.start();
            ByteBuffer inputBuffer = null;
            // Each pass feeds at most one input buffer and drains at most one output buffer, each
            // waiting up to 8000 µs (8 ms), until the codec emits its end-of-stream buffer.
            while (!outputEnded) {
                if (!inputEnded) {
                    int iInputBufferId = mediaCodec.dequeueInputBuffer(1000 * 8);
                    if (iInputBufferId >= 0) {
                        inputBuffer = null;
                        // Before Lollipop, buffers come from the shared array and must be cleared
                        // by hand; the newer getInputBuffer call returns a cleared buffer.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            inputBuffer = mediaCodec.getInputBuffers()[iInputBufferId];
                            inputBuffer.clear();
                        } else {
                            inputBuffer = mediaCodec.getInputBuffer(iInputBufferId);
                        }
                        int bufferSize = mediaExtractor.readSampleData(inputBuffer, 0);
                        // A negative size means the extractor is drained. Queueing an empty buffer
                        // with the end-of-stream flag makes the codec later mark its last output,
                        // which ends the loop.
                        if (bufferSize < 0) {
                            inputEnded = true;
                            mediaCodec.queueInputBuffer(iInputBufferId, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        } else {
                            long presentationTimeUs = 0;
                            presentationTimeUs = mediaExtractor.getSampleTime();
                            mediaCodec.queueInputBuffer(iInputBufferId, 0, bufferSize, presentationTimeUs, 0);
                            mediaExtractor.advance();
                        }
                    }
                }

                // Negative ids (try again later, format changed, buffers changed) are ignored and
                // the loop simply retries.
                int iOutputBufferId = mediaCodec.dequeueOutputBuffer(bufferInfo, 1000 * 8);
                if (iOutputBufferId >= 0) {
                    // Codec-config buffers carry setup data, not PCM, so they are returned without
                    // being written.
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        mediaCodec.releaseOutputBuffer(iOutputBufferId, false);
                        continue;
                    }
                    if (bufferInfo.size != 0) {
                        ByteBuffer outPutBuffer = null;
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            outPutBuffer = mediaCodec.getOutputBuffers()[iOutputBufferId];
                        } else {
                            outPutBuffer = mediaCodec.getOutputBuffer(iOutputBufferId);
                        }
                        // Limits the buffer to the valid region so get copies exactly
                        // bufferInfo.size bytes.
                        outPutBuffer.position(bufferInfo.offset);
                        outPutBuffer.limit(bufferInfo.offset + bufferInfo.size);

                        byte[] dataBytes = new byte[bufferInfo.size];
                        outPutBuffer.get(dataBytes);
                        appendToFile(dataBytes, decodeFilePath);
                    }
                    mediaCodec.releaseOutputBuffer(iOutputBufferId, false);
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        YMLog.debug("", "saw output EOS.");
                        outputEnded = true;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure deletes the partial PCM file and returns null, so a truncated file is
            // never matched later by its MD5.
            e.printStackTrace();
            YMLog.error(TAG, null, "decodeMp3 error = " + e.toString());
            if (decodeFilePath != null) {
                new File(decodeFilePath).delete();
                decodeFilePath = null;
            }
        } finally {
            // stop can throw if the codec never reached the started state; it is caught so release
            // still runs.
            if (mediaCodec != null) {
                try {
                    mediaCodec.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mediaCodec.release();
            }
            if (mediaExtractor != null) {
                mediaExtractor.release();
            }
        }
        YMLog.debug(TAG, "decodeMp3 end,decodeFilePath={}", decodeFilePath);
        return decodeFilePath;
    }

    /**
     * 每次解码都会传入一个文件路径。
     * 判断下，如果这个文件路径存在，说明不是第一次往这个文件里面写入数据，就追加写入就好了。
     * 如果是第一次，就是创建一个文件，再写入
     *
     * @param buffer
     * @param path
     */
    private String appendToFile(byte[] buffer, String path) {
        // Opens the file in append mode for each chunk, so the PCM file grows across calls.
        // Failures are only printed, and the path is returned unchanged.
        FileOutputStream fileOutputStream = null;
        try {
            // 第二个参数为true，标识能够不覆盖原文件尾部，直接添加。
            fileOutputStream = new FileOutputStream(path, true);
            fileOutputStream.write(buffer, 0, buffer.length);
            fileOutputStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return path;
    }

    /**
     * 计算文件MD5
     *
     * @param file
     * @return
     */
    private static String computeMd5(File file) {
        // Returns null for anything that is not an existing regular file, or on any read or digest
        // error.
        if (!file.isFile()) {
            YMLog.error(TAG, null, "no a file...");
            return null;
        }
        if (!file.exists()) {
            YMLog.info(TAG, "file no exist={}", file.getAbsolutePath());
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // A positive signum makes the 16-byte digest read as an unsigned number before it is
        // turned into hex.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return bigInt.toString(16);
    }

    private static final String TAG = "YMMp3Player";

    /**
     * One thread per play request. It owns its AudioTrack from construction until releaseTrack,
     * and reads either its private copy of the PCM bytes or the PCM file.
     */
    class PlayThread extends Thread {
        /**
         * volatile because it is set in run and read by other threads through the map.
         */
        private volatile WindState state = WindState.IDLE;
        AudioTrack audioTrack;
        /**
         * Bytes per write; at 44,100 Hz stereo 16-bit (176,400 bytes/s), 10,240 bytes is about 58
         * ms of sound.
         */
        int bufferSize = 10 * 1024;
        File file = null;
        String playId = null;
        PlaybackCallback callback;
        /**
         * Set from other threads by requestStop and checked before every chunk.
         */
        private volatile boolean stopRequested = false;
        private byte[] cacheData = null;
        // 1：从缓存数据播放，2：从文件播放
        private int mode = 1;
        /**
         * Index of the next unplayed byte in cacheData; reset to 0 for each new loop.
         */
        private int cacheOffset = 0;

        private float volume = -1f;
        private int loopCount;
        private int sampleRate;
        private int channelConfig;

        /**
         * channelCount 1 maps to mono and 2 to stereo. MAX_PRIORITY helps the thread keep the
         * track fed.
         */
        PlayThread(int loopCount, String playId, byte[] data, File file, int sampleRate, int channelCount, float volume,
                   PlaybackCallback callback) {
            stopRequested = false;
            this.loopCount = loopCount;
            this.playId = playId;
            this.callback = callback;
            this.sampleRate = sampleRate;
            this.volume = volume;
            if (channelCount == 1) {
                this.channelConfig = AudioFormat.CHANNEL_OUT_MONO;
            } else if (channelCount == 2) {
                this.channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
            }
            setPriority(Thread.MAX_PRIORITY);
            this.file = file;
            if (data != null && data.length > 0) {
                mode = 1;
                cacheData = new byte[data.length];
                // The bytes are copied into this thread's own array, so later changes to the
                // cached array do not affect playback.
                System.arraycopy(data, 0, cacheData, 0, data.length);
            } else {
                mode = 2;
            }
            createTrack();
        }

        /**
         * stop is called only on an initialized track, because AudioTrack.stop throws
         * IllegalStateException otherwise. Setting the field to null makes later calls do nothing.
         */
        private void releaseTrack() {
            boolean b = audioTrack != null;
            if (b) {
                if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                    audioTrack.stop();
                }
                audioTrack.release(); // 释放audioTrack资源
                audioTrack = null;
            }
        }

        private void createTrack() {
            // Uses the minimum buffer size for this rate, channel layout and 16-bit encoding; the
            // multiplier of 1 keeps it at that minimum.
            int bs = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT) * 1;
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, // 指定流的类型
                    sampleRate,
                    channelConfig, AudioFormat.ENCODING_PCM_16BIT, bs, // 音频数据块为16位
                    AudioTrack.MODE_STREAM);// 播放模式设置为流模式
            // Volume is applied only inside 0..1, so the -1 passed by default callers leaves the
            // track at its default level.
            if (audioTrack != null && volume >= 0 && volume <= 1) {
                audioTrack.setStereoVolume(volume, volume);
            }
        }

        /**
         * A track that failed to initialize is rebuilt once before play is called.
         */
        private void startTrack() {
            if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
                releaseTrack();
                createTrack();
            }
            if (audioTrack != null) {
                audioTrack.play();
            }
        }

        @Override
        public void run() {
            // Thread.run only runs a Runnable target, and this thread is created without one.
            super.run();
            state = WindState.PLAYING;
            // onStart runs on this play thread, not on the main thread.
            callback.onStart();
            // 要播放的文件
            if (mode == 2) {
                YMLog.debug(TAG, "will play from file...");
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                    startTrack();
                    byte[] tempBuffer = new byte[bufferSize];
                    // File mode: read up to 10 KiB, write it, and at end of file apply the loop
                    // rule. With loopCount 3, the count goes 3 to 2 to 1, then stops, giving three
                    // passes.
                    while (state.equals(WindState.PLAYING) && !stopRequested) {
                        int readCount = fis.read(tempBuffer);
                        if (readCount >= 0) {
                            writeToTrack(tempBuffer, 0, readCount);
                        } else {
                            if (loopCount == 1) {
                                break;
                            } else if (loopCount <= 0) {
                                fis.close();
                                fis = new FileInputStream(file);
                                continue;
                            } else if (loopCount > 1) {
                                loopCount--;
                                if (loopCount <= 0) {
                                    fis.close();
                                    break;
                                } else {
                                    fis.close();
                                    fis = new FileInputStream(file);
                                    continue;
                                }
                            }
                        }
                    }
                    // The track is released on both the normal and the exception path.
                    releaseTrack();
                } catch (Exception e) {
                    e.printStackTrace();
                    releaseTrack();
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (mode == 1) {
                YMLog.debug(TAG, "will play from cache...");
                byte[] tempBuffer = new byte[bufferSize];
                int readCount = 0;
                try {
                    startTrack();
                    while (state.equals(WindState.PLAYING) && !stopRequested) {
                        readCount = 0;
                        // Cache mode: full chunks first, then the shorter tail, then the
                        // end-of-data branch. For 25,000 bytes the writes are 10,240, 10,240 and
                        // 4,520, after which cacheOffset equals the length.
                        if (cacheOffset + tempBuffer.length <= cacheData.length) {
                            System.arraycopy(cacheData, cacheOffset, tempBuffer, 0, tempBuffer.length);
                            cacheOffset = cacheOffset + tempBuffer.length;
                            readCount = tempBuffer.length;
                        } else if (cacheOffset + tempBuffer.length > cacheData.length && cacheOffset < cacheData.length) {
                            readCount = cacheData.length - cacheOffset;
                            System.arraycopy(cacheData, cacheOffset, tempBuffer, 0, readCount);
                            cacheOffset = cacheData.length;
                        } else {
                            if (loopCount == 1) {
                                break;
                            } else if (loopCount <= 0) {
                                // Zero or negative loopCount rewinds without limit, so only
                                // requestStop ends playback.
                                cacheOffset = 0;
                                continue;
                            } else if (loopCount > 1) {
                                loopCount--;
                                if (loopCount <= 0) {
                                    break;
                                } else {
                                    cacheOffset = 0;
                                    continue;
                                }
                            }
                        }
                        if (readCount != 0) {
                            writeToTrack(tempBuffer, 0, readCount);
                        }
                    }
                    releaseTrack();
                } catch (Exception e) {
                    YMLog.error(TAG, null, e.toString());
                    releaseTrack();
                }
            }
            // STOP_PLAY is set before the StopRunnable is posted to the main-thread worker. The
            // map entry is then removed only if it still points at this thread, so a newer thread
            // with the same id keeps its entry.
            state = WindState.STOP_PLAY;
            scheduler.schedule(new StopRunnable(this));
            state = WindState.IDLE;
            synchronized (mapLock) {
                if (playThreads != null && playThreads.get(playId) == this) {
                    playThreads.remove(playId);
                }
            }
        }

        /**
         * In stream mode AudioTrack.write blocks until the bytes are queued, which paces both
         * loops to playback speed.
         */
        private void writeToTrack(byte[] bytes, int offset, int length) {
            if (audioTrack != null) {
                audioTrack.write(bytes, offset, length);
            }
        }

        /**
         * Only sets the flag; a write already in progress finishes, and the loop exits before the
         * next chunk.
         */
        public void requestStop() {
            stopRequested = true;
        }
    }
}
