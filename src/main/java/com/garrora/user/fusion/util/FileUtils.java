/*
 * Static file helpers that make sure a directory exists, replace a file with a Base64 text of its
 * gzip-compressed bytes in the same folder, and read a whole text file with an optional charset.
 * compressFile and readText log I/O failures through Logger2 instead of throwing.
 */
package com.garrora.user.fusion.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Base64;

import com.welvilio.agent.android.engine.external.Instrumented;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

@SuppressLint("NewApi")
@Instrumented
public class FileUtils {

    private static final char[] hexDigits = {'0',
            '1',
            '2',
            '3',
            '4',
            '5',
            '6',
            '7',
            '8',
            '9',
            'A',
            'B',
            'C',
            'D',
            'E',
            'F'};

    public static boolean ensureDirectory(String directory) {
        return ensureDirectory(toFile(directory));
    }

    public static File toFile(String filename) {
        return TextUtils.isEmpty(filename) ? null : new File(filename);
    }

    /**
     * Returns true only when the path ends up as a directory. An existing regular file gives
     * false, a missing path is created along with its parents, and a null dir gives false.
     */
    public static boolean ensureDirectory(File dir) {
        return dir != null && (dir.exists() ? dir.isDirectory()
                : dir.mkdirs());
    }

    /**
     * On success the original file is deleted and replaced by a randomly named sibling:
     * /logs/a.txt becomes /logs/<uuid>.gz. On an exception the original stays in place.
     */
    public static void compressFile(File file) {
        String upPath = file.getParentFile().toString();
        String fileName = UUID.randomUUID().toString() + ".gz";
        String gzFileName = upPath + "/" + fileName;
        File gzFile = new File(gzFileName);
        // 创建字节输出流对象
        ByteArrayOutputStream arr = new ByteArrayOutputStream();
        ByteArrayOutputStream arr2 = new ByteArrayOutputStream();
        FileInputStream fs = null;
        FileOutputStream gzOutputStream = null;
        try {
            fs = new FileInputStream(file);
            gzOutputStream = new FileOutputStream(gzFile);
            // The whole file is loaded into one in-memory buffer sized from file.length().
            int len = (int) file.length();
            byte[] buf = new byte[len];
            fs.read(buf);
            arr.write(buf);
            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(arr2);
            //写字节数组
            arr.writeTo(gzipOutputStream);
            // finish() writes the gzip trailer into arr2, so toByteArray below holds a complete
            // gzip stream.
            gzipOutputStream.finish();
            //获取压缩之后的字节数组
            byte[] byteArray = arr2.toByteArray();
            // Base64.DEFAULT wraps its output into lines, so the .gz file holds text rather than
            // raw gzip bytes.
            String encodeData = new String(Base64.encode(byteArray, Base64.DEFAULT));
            fs.close();
            gzOutputStream.write(encodeData.getBytes());
            gzOutputStream.flush();
            gzOutputStream.close();
            file.delete();
        } catch (Exception e) {
            Logger2.getLogger("").info(Thread.currentThread().getStackTrace()[1].getMethodName() + "发生的异常是: " + e);
        } finally {
            IoUtils.close(fs);
            IoUtils.close(gzOutputStream);
        }
    }

    /**
     * Joins lines with CRLF whatever their original endings, then drops the final CRLF, so
     * "a\nb\n" reads as "a\r\nb". An empty encode uses the platform default charset, and a null
     * file or an I/O error returns null.
     */
    public static String readText(File file, String encode) {
        if (file == null) {
            return null;
        }
        BufferedReader bufferedReader = null;
        try {
            final StringBuilder sb = new StringBuilder();
            if (TextUtils.isEmpty(encode)) {
                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            } else {
                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), encode));
            }
            String line = null;
            while (null != (line = bufferedReader.readLine())) {
                sb.append(line);
                sb.append("\r\n");
            }
            // For an empty file nothing was appended, so the guard leaves "" intact.
            if (sb.length() >= 2) {
                sb.delete(sb.length() - 2, sb.length());
            }
            return sb.toString();
        } catch (IOException e) {
            Logger2.getLogger("").info(Thread.currentThread().getStackTrace()[1].getMethodName() + "发生的异常是: " + e);
        } finally {
            IoUtils.close(bufferedReader);
        }
        return null;
    }
}
