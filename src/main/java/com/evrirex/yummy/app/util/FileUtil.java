/*
 * Static file helpers: recursive and single-file deletion, listing a directory's files, reading a
 * file into bytes, copying a raw resource into a directory, and saving or loading an object as
 * JSON through the Gson class's toJson and fromJson. Most methods catch their own exceptions,
 * print the stack trace and return quietly, null or false, so callers learn of failure only
 * through the result. copyRawResource relies on writeStreamToFile, and deleteHistoryFiles on
 * deleteFile. writeJsonCache writes a res.json file that readJsonCache can read back when given
 * that file.
 */
package com.evrirex.yummy.app.util;

import android.content.Context;
import android.text.TextUtils;

import com.welvilio.common.gson.Gson;
import com.evrirex.yummy.app.log.YMLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A utility class for operation files.
 */
public class FileUtil {

    /**
     * 文件分隔符
     */
    private static final String fileSeparator = File.separator;

    /**
     * 删除文件或目录
     * @param filePath 要删除的文件或目录路径
     * @param deleteFOlderIncluded 是否删除父目录自身，false则不删除自身，只递归删掉内部的文件目录
     * @throws IOException IO异常
     */
    public static void deleteRecursively(String filePath, boolean deleteFOlderIncluded) throws IOException {
        // Null or empty paths are ignored; a path that does not exist reaches the else branch,
        // where File.delete returns false without throwing.
        if(TextUtils.isEmpty(filePath)) {
            return;
        }
        File fileOrDirectory = new File(filePath);
        if (fileOrDirectory.isDirectory()) {
            File[] files = fileOrDirectory.listFiles();
            // An unlistable directory returns here and is kept.
            if(files==null){
                return;
            }
            for (File file : files) {
                // Children are always removed whole, so subdirectories go too; the flag only
                // decides whether this directory itself is removed.
                deleteRecursively(file.getAbsolutePath(), true);
            }
            // The directory goes only when the flag is set and it is now empty, so a child that
            // could not be deleted keeps it in place.
            if (deleteFOlderIncluded && (fileOrDirectory.listFiles()==null || fileOrDirectory.listFiles().length==0)) {
                fileOrDirectory.delete();
            }
        } else {
            fileOrDirectory.delete();
        }

    }


    /**
     * 删除目录下所有以.history结尾的文件
     * @param filePath 目录路径
     * @return 是否删除了至少一个文件
     */
    public static boolean deleteHistoryFiles(String filePath) {
        // Only direct children are examined and subdirectories are skipped, not searched; a
        // missing path, a plain file or an empty directory returns false.
        File dir = new File(filePath);
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                boolean deleteFlg = false;
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    if(file == null){
                        continue;
                    }
                    if(file.isDirectory()){
                        continue;
                    }
                    String name = file.getAbsolutePath();
                    // The test runs on the absolute path, which ends with the file name, so only
                    // names ending in .history match.
                    if (name != null && name.endsWith(".history")) {
                        YMLog.info("FileUtil", "findHistoryAndDelete name = " + name);
                        deleteFile(name);
                        // The flag records that a delete was attempted; deleteFile reports
                        // nothing, so true does not prove the file is gone.
                        deleteFlg = true;
                    }
                }
                return deleteFlg;
            }
        }
        return false;
    }

    /**
     * 【查找目录下面的子文件路径】
     * @param directoryPath 文件目录路径
     */
    public static List<String> listFilePaths(String directoryPath) {
        // Only regular files directly inside the directory are added; when the path is missing or
        // not a directory, listFiles gives null and the list comes back empty.
        List<String> filePathList = new ArrayList<>();
        File file = new File(directoryPath);
        File[] files = file.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                File tempFile = files[i];
                if (tempFile.isFile()) {
                    filePathList.add(tempFile.getAbsolutePath());
                }
            }

        }

        return filePathList;
    }

    /**
     * 根据文件路径，读取文件的byte数组
     *
     * @param filePath 文件路径
     * @return 文件的byte数组
     * @throws IOException IO异常
     */
    public static byte[] readFileBytes(String filePath) throws IOException {
        FileInputStream fis = null;
        byte[] data = null;
        try {
            fis = new FileInputStream(filePath);
            // The buffer is sized from available() and filled by a single read call. A missing
            // file or read error is caught and yields null, so only a failure in close reaches the
            // caller as IOException.
            data = new byte[fis.available()];
            fis.read(data);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                fis.close();
            }
        }
        return null;
    }

    /**
     * 删除指定的文件，目录不删除
     *
     * @param filePath 要删除的文件
     */
    public static void deleteFile(String filePath) {
        YMLog.debug("FileUtil", "deleteFile,filePath={}", filePath == null ? "null" : filePath);
        try {
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            File file = new File(filePath);
            // Directories are left alone, so this only ever removes files; failures are printed,
            // never thrown.
            if (file.isDirectory()) {
                return;
            }

            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 复制资源文件到指定目录
     *
     * @param mContext 环境上下文
     * @param rawId 资源文件id
     * @param fileName 文件名称
     * @param filePath 拷贝的目标目录（不包括文件名称）
     */
    public static void copyRawResource(Context mContext, int rawId, String fileName, String filePath) {
        // The raw stream is handed to writeStreamToFile, which closes it in every case, even when
        // the target already exists and nothing is copied.
        InputStream myInputStream = mContext.getResources().openRawResource(rawId);
        File fileDir = new File(filePath);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        // filePath is the directory without the file name; for example directory d and name a.db
        // become d/a.db.
        String filePathAll = filePath + fileSeparator + fileName;
        writeStreamToFile(filePathAll, myInputStream);
    }


    /**
     * 将输入流写入到指定的文件路径，文件已存在则不写入
     *
     * @param filePathAll 写入目标文件路径
     * @param myInputStream 输入流
     */
    public static void writeStreamToFile(String filePathAll, InputStream myInputStream) {

        File file = new File(filePathAll);
        FileOutputStream fOut = null;
        try {
            // An existing file is never overwritten; this early return still runs the finally
            // block, so the input stream is closed.
            if (file.exists()) {
                return;
            }
            fOut = new FileOutputStream(file);
            // The buffer is at least 1024 bytes: available() of 300 gives 1024, of 5000 gives
            // 5000.
            byte[] buffer = new byte[Math.max(myInputStream.available(), 1024)];
            int count = 0;
            while ((count = myInputStream.read(buffer)) != -1) {
                fOut.write(buffer, 0, count);
            }
            fOut.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (myInputStream != null) {
                try {
                    myInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 写入资源数据到json文件中
     *
     * @param cacheDir 文件缓存路径
     * @param res 数据源
     */
    public static void writeJsonCache(File cacheDir, Object res) {
        if (cacheDir == null) {
            return;
        }
        if (!cacheDir.exists()) {
            try {
                cacheDir.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The cache always goes to res.json inside cacheDir; the FileOutputStream below truncates
        // it, so each call replaces the earlier content.
        File f = new File(cacheDir, "res.json");
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Gson gson = new Gson();
        // The JSON string is written with the platform default charset, the same one readJsonCache
        // uses when it turns the bytes back into a string.
        String jsonStr = gson.toJson(res);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
            fos.write(jsonStr.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 从json文件中读取缓存数据
     *
     * @param file json缓存文件
     * @param classOfT 实体类类型
     * @return 业务实体对象
     */
    public static Object readJsonCache(File file, Class classOfT) {
        // The whole file is read into memory in 1024-byte chunks before fromJson runs; a missing
        // file, a read error or any exception from fromJson is printed and gives null.
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int len = 0;
            byte[] buff = new byte[1024];
            while ((len = fis.read(buff)) != -1) {
                bos.write(buff, 0, len);
            }
            String jsonStr = bos.toString();
            Gson gson = new Gson();
            return gson.fromJson(jsonStr, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
