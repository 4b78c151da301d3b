/*
 * Rewrites keyword phrases word by word, using a replacement table loaded from a JSON object of
 * string pairs. init records a file name and directory; a load copies the asset of that name
 * there, then parses the file into a static map shared through the singleton. replaceWords and
 * ensureLoaded synchronize on the instance, and loading is retried for as long as the map is
 * empty.
 */
package com.evrirex.yummy.aitoolkit;

import android.annotation.SuppressLint;
import android.content.Context;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.evrirex.yummy.aitoolkit.asset.AssetCopier;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class KeywordReplacer {
    private static final String tag = "k";
    @SuppressLint("StaticFieldLeak")
    private static volatile KeywordReplacer instance;
    private static final Object lock =new Object();
    /**
     * Static, and filled only while empty, so once it is loaded a later init with another file
     * does not reload it.
     */
    private static final HashMap<String, String> replaceMap = new HashMap<>(100);
    // 文件名
    private String fileName;
    private String dirPath;
    private Context context;

    private KeywordReplacer() {
        AiLog.logMessage(tag, "ReplaceKeyWord constructor run...");
    }

    public static KeywordReplacer getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new KeywordReplacer();
                }
            }
        }
        return instance;
    }

    public synchronized String replaceWords(String str){
        AiLog.logFormatted(tag,"getValue keyword={},replaceMap.size={}",str,replaceMap.size());
        ensureLoaded();
        // With an empty map the input comes back unchanged, spacing included. Otherwise words are
        // split on whitespace and rejoined with single spaces. Example: "  a  b" splits into "",
        // "a", "b" and comes back as " a b".
        if (!replaceMap.isEmpty()) {
            String[] words = str.split("\\s+");
            int count = words.length;
            StringBuffer sb = new StringBuffer();
            int i = 0;
            while (i < count) {
                String word = words[i];
                // Lookup uses the normalized form, but an unmatched word is appended as written,
                // punctuation kept; matching is case-sensitive.
                String key = normalizeKeyword(word);
                if (replaceMap.containsKey(key)) {
                    String replacement = replaceMap.get(key);
                    word = replacement;
                }
                sb.append(word);
                if (i < count -1){
                    // 除了句子的最后一个单词之外的单词后都加一个空格
                    sb.append(" ");
                }
                i++;
            }
            return sb.toString();
        }
        return str;
    }

    /**
     * 初始化文件名
     */
    public void init(Context context,String fileName,String dirPath) {
        // Keeps the application context, so a passed Activity is not held by the static singleton.
        this.context = context.getApplicationContext();
        this.fileName = fileName;
        this.dirPath = dirPath;
        ensureLoaded();
    }

    private void loadReplaceFile(String fileName,String dirPath) {
        File file = new File(dirPath, fileName);
        // Reads only while the map is empty and the file exists; otherwise the call does nothing.
        if (replaceMap.isEmpty() && file.exists()) {
            FileInputStream inputStream = null;
            ByteArrayOutputStream output =null;
           try {
               byte[] buffer = new byte[4096];
               inputStream = new FileInputStream(file);
               output = new ByteArrayOutputStream();
               int length;
               while ((length = inputStream.read(buffer, 0, buffer.length)) != -1) {
                   output.write(buffer, 0, length);
               }
               output.flush();
               output.close();
               inputStream.close();
               // The whole file is decoded as UTF-8 and parsed as one JSON object of strings to
               // strings; a parse failure is printed and leaves the map empty.
               String replaceStr = new String(output.toByteArray(), StandardCharsets.UTF_8);
               Moshi moshi = new Moshi.Builder().build();
               JsonAdapter<Map<String,String>> adapter = moshi.adapter(Types.newParameterizedType(Map.class,String.class,String.class));
               try {
                   Map<String, String> map = adapter.fromJson(replaceStr);
                   if (map != null) {
                       replaceMap.putAll(map);
                   }
               } catch (IOException | JsonDataException e) {
                   e.printStackTrace();
               }
            } catch (IOException e) {
                e.printStackTrace();
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * Runs on every replaceWords call; while the map stays empty, for example with a missing file
     * or an empty JSON object, the asset copy and file read repeat each time.
     */
    private synchronized void ensureLoaded() {
        if (replaceMap.isEmpty()) {
            AssetCopier.copyAssetToFile(context, fileName, dirPath);
            loadReplaceFile(fileName, dirPath);
        }

    }

    public String normalizeKeyword(String keyword) {
        // Removes every character except letters, digits and parentheses, because the parentheses
        // sit inside the character class. Example: "world!" becomes "world", while "(hi)" stays
        // "(hi)".
        return keyword.replaceAll("[^(a-zA-Z0-9)]","");
    }
}
