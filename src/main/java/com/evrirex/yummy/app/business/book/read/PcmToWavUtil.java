package com.evrirex.yummy.app.business.book.read;

import com.evrirex.yummy.app.log.YMLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Wraps a page recording in a WAV header so the player can replay it. The recording is what the
 * microphone delivers: 16 kHz, mono, 16-bit PCM.
 */
class PcmToWavUtil {
    private static final String TAG = "PcmToWavUtil";
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNELS = 1;
    private static final int BITS_PER_SAMPLE = 16;

    private PcmToWavUtil() {
    }

    /**
     * Writes wavPath from pcmPath; a missing or unreadable pcm file leaves no wav file.
     *
     * @param deletePcm also delete the pcm file once the wav file is written
     */
    static boolean pcmToWav(String pcmPath, String wavPath, boolean deletePcm) {
        File pcmFile = new File(pcmPath);
        if (!pcmFile.isFile()) {
            YMLog.info(TAG, "pcm file not found: " + pcmPath);
            return false;
        }
        long dataLength = pcmFile.length();
        try (InputStream in = new FileInputStream(pcmFile);
             OutputStream out = new FileOutputStream(wavPath)) {
            out.write(buildHeader(dataLength));
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            YMLog.error(TAG, e, "pcmToWav failed");
            new File(wavPath).delete();
            return false;
        }
        if (deletePcm) {
            pcmFile.delete();
        }
        return true;
    }

    /**
     * The 44-byte RIFF/WAVE header for dataLength bytes of PCM, little-endian as the format asks.
     */
    static byte[] buildHeader(long dataLength) {
        long byteRate = (long) SAMPLE_RATE * CHANNELS * BITS_PER_SAMPLE / 8;
        int blockAlign = CHANNELS * BITS_PER_SAMPLE / 8;
        byte[] header = new byte[44];
        writeAscii(header, 0, "RIFF");
        writeInt(header, 4, dataLength + 36);
        writeAscii(header, 8, "WAVE");
        writeAscii(header, 12, "fmt ");
        writeInt(header, 16, 16);
        writeShort(header, 20, 1);
        writeShort(header, 22, CHANNELS);
        writeInt(header, 24, SAMPLE_RATE);
        writeInt(header, 28, byteRate);
        writeShort(header, 32, blockAlign);
        writeShort(header, 34, BITS_PER_SAMPLE);
        writeAscii(header, 36, "data");
        writeInt(header, 40, dataLength);
        return header;
    }

    private static void writeAscii(byte[] target, int offset, String text) {
        for (int i = 0; i < text.length(); i++) {
            target[offset + i] = (byte) text.charAt(i);
        }
    }

    private static void writeInt(byte[] target, int offset, long value) {
        target[offset] = (byte) (value & 0xff);
        target[offset + 1] = (byte) ((value >> 8) & 0xff);
        target[offset + 2] = (byte) ((value >> 16) & 0xff);
        target[offset + 3] = (byte) ((value >> 24) & 0xff);
    }

    private static void writeShort(byte[] target, int offset, int value) {
        target[offset] = (byte) (value & 0xff);
        target[offset + 1] = (byte) ((value >> 8) & 0xff);
    }
}
