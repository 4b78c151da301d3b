/*
 * Saves the recorded audio of one assessment to a .pcm file in the app's external files directory,
 * named by the time the recorder was created. appendChunk copies samples into a queue on the
 * caller's thread, and run drains that queue, appending each chunk to the file as 16-bit
 * little-endian samples. The loop runs until stopRecording sets the volatile flag. After it ends,
 * run hands the file path to the listener's onPcmRecord.
 */
package com.evrirex.yummy.aitoolkit.assess;

import android.util.Log;

import com.evrirex.yummy.aitoolkit.AppContextHolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class PcmRecordThread extends Thread {
    public volatile boolean stopped = false;//停止录音标记,true 停止,默认false
    private SimpleDateFormat mDateFormatter = new SimpleDateFormat("yyyy_MM_dd_HHmmss");
    private File outputFile = null;//录音文件
    private List<PcmChunk> chunks = Collections.synchronizedList(new ArrayList<PcmChunk>());
    private ResultListener listener;

    /**
     *构造器
     * @param listener 录音结束后接收文件路径的回调
     */
    public PcmRecordThread(ResultListener listener) {
        this.listener = listener;
        String fileName = mDateFormatter.format(new Date()) + ".pcm";
        File mExternalPath = AppContextHolder.getAppContext().getExternalFilesDir(null);
        outputFile = new File(mExternalPath + "/" + fileName);//外部文件目录下新建的录音文件
    }

    // 入队的数据块结构
    private class PcmChunk {
        private short[] samples;
        private int length;

        public PcmChunk(short[] samples, int length) {
            this.samples = samples;
            this.length = length;
        }
    }

    /**
     * 录音数据入队，由线程写入文件
     *
     * @param rawData   录音数据
     * @param sizeInPCM 数据长度
     */
    public void appendChunk(short[] rawData, int sizeInPCM) {
        // A null or empty array is dropped silently. Otherwise the first sizeInPCM samples are
        // copied, so the caller can reuse its buffer.
        if (rawData != null && rawData.length > 0) {
            short[] tmp = new short[sizeInPCM];
            System.arraycopy(rawData, 0, tmp, 0, sizeInPCM);
            chunks.add(new PcmChunk(tmp, sizeInPCM));
        }
    }

    /**
     * 写入本地文件
     * @param rawData   录音数据
     * @param sizeInPCM 数据长度
     */
    private void writeChunk(short[] rawData, int sizeInPCM) {
        // The file is reopened in append mode for every chunk, so chunks land in the order they
        // were queued.
        try (FileOutputStream outputStream = new FileOutputStream(outputFile, true);
             RandomAccessFile randomAccessFile = new RandomAccessFile(outputFile, "rw")) {
            // Two bytes per sample. In little-endian order each short is written low byte first,
            // so 0x1234 is stored as 34 12.
            ByteBuffer tBuf = ByteBuffer.allocate(sizeInPCM * 2);
            tBuf.order(ByteOrder.LITTLE_ENDIAN);
            // rawData is the exact-length copy from appendChunk, so put fills the buffer exactly.
            // Writing through the short view leaves tBuf's position at 0, so write sends every
            // byte.
            tBuf.asShortBuffer().put(rawData);
            FileChannel fc = outputStream.getChannel();
            fc.write(tBuf);
            fc.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止录音
     */
    public void stopRecording() {
        // Only sets the flag; the path callback comes later, from run on the recorder's own
        // thread.
        stopped = true;
        Log.d("TALKeywordRecordThread","stopRecord..file:"+outputFile.getPath());
    }

    @Override
    public void run() {
        super.run();

        while (!stopped) {
            if (chunks.size() > 0) {
                PcmChunk poll = chunks.remove(0);
                writeChunk(poll.samples, poll.length);
            }
        }

        // The listener is cleared after one call, so the path is delivered at most once.
        if (listener!=null) {
            Log.d("TALKeywordRecordThread","run finish,has listener..file:"+outputFile.getPath());
            listener.onPcmRecord(outputFile.getPath());
            listener = null;
        }else{
            Log.d("TALKeywordRecordThread","run finish,no listener..file:"+outputFile.getPath());
        }
    }
}
