/*
 * Keeps counters per key in a text file, one line per key in the form "key%%%count#time", where
 * the key is four '#'-joined fields of a c_2 record. The array writer takes an exclusive lock on a
 * companion ".lock" file, loads the existing lines with b, adds each new record's count and time
 * to any stored pair, and then rewrites the whole file. The list reader takes the same lock and
 * turns each line back into a record. Because FileLock works between processes, both paths
 * serialize access to the file for every process that shares it.
 */
package com.xiaomi.b.c;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.push.jm;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class g {
    /**
     * Fills record.b and record.c from a "count#time" string. It returns null when the record is
     * null or the counters fail to parse, and the caller then drops that line.
     */
    private static com.xiaomi.b.a.c_2 a(com.xiaomi.b.a.c_2 record, String counters) {
        if (record == null) {
            return null;
        }
        long[] values = a(counters);
        if (values == null) {
            return null;
        }
        record.b = values[0];
        record.c = values[1];
        return record;
    }

    public static String a(com.xiaomi.b.a.c_2 record) {
        // The key layout is e#f#g#a, which d splits back into the same four fields; the round trip
        // relies on f containing no '#'.
        return record.e + "#" + record.f + "#" + record.g + "#" + record.a;
    }

    public static List<String> a(Context context, String filePath) {
        List<String> records = new ArrayList<>();
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            File lockFile = null;
            RandomAccessFile randomAccessFile = null;
            FileLock lock = null;
            BufferedReader br = null;
            try {
                // Hold an exclusive lock on the companion .lock file while reading
                lockFile = new File(filePath + ".lock");
                jm.c(lockFile);
                randomAccessFile = new RandomAccessFile(lockFile, "rw");
                lock = randomAccessFile.getChannel().lock();

                br = new BufferedReader(new FileReader(filePath));

                while (true) {
                    String line = br.readLine();
                    if (line == null) {
                        break;
                    }

                    String[] split = line.split("%%%");
                    // Lines with fewer than two parts or an empty part are skipped, and so are
                    // lines whose key or counters fail to parse.
                    if (split.length >= 2 && !TextUtils.isEmpty(split[0]) && !TextUtils.isEmpty(split[1])) {
                        com.xiaomi.b.a.c_2 perf = a(d(split[0]), split[1]);
                        if (perf == null) {
                            continue;
                        }

                        records.add(perf.b());
                    }
                }
            } catch (Exception e) {
                com.xiaomi.a.a.a.c_2.a(e);
            } finally {
                if (lock != null && lock.isValid()) {
                    try {
                        lock.release();
                    } catch (IOException e) {
                        com.xiaomi.a.a.a.c_2.a(e);
                    }
                }
                jm.a(randomAccessFile);
                jm.a(br);
            }
        }
        return records;
    }

    /**
     * Replaces the file with one "key%%%value" line per map entry; a null or empty map leaves the
     * existing file untouched.
     */
    private static void a(String filePath, HashMap<String, String> map) {
        if (!TextUtils.isEmpty(filePath) && map != null && map.size() != 0) {
            File f = new File(filePath);
            if (f.exists()) {
                f.delete();
            }
            BufferedWriter bw = null;
            try {
                bw = new BufferedWriter(new FileWriter(f));
                for (String key : map.keySet()) {
                    bw.write(key + "%%%" + map.get(key));
                    bw.newLine();
                }
            } catch (Exception e) {
                com.xiaomi.a.a.a.c_2.a(e);
            } finally {
                jm.a(bw);
            }
        }
    }

    public static void a(String filePath, com.xiaomi.b.a.d[] perfs) {
        if (perfs != null && perfs.length > 0 && !TextUtils.isEmpty(filePath)) {
            File lockFile = null;
            RandomAccessFile randomAccessFile = null;
            FileLock lock = null;
            try {
                lockFile = new File(filePath + ".lock");
                jm.c(lockFile);

                randomAccessFile = new RandomAccessFile(lockFile, "rw");
                lock = randomAccessFile.getChannel().lock();

                // Reading only after the lock is held means the merge sees any lines another
                // writer added before it.
                HashMap<String, String> perfMap = b(filePath);
                for (com.xiaomi.b.a.d entry : perfs) {
                    if (entry != null) {
                        // Each entry is cast to c_2; any other d subtype throws, and the Throwable
                        // catch turns that into one log line with nothing written.
                        String key = a((com.xiaomi.b.a.c_2) entry);
                        long count = ((com.xiaomi.b.a.c_2) entry).b;
                        long evtTime = ((com.xiaomi.b.a.c_2) entry).c;
                        // Entries with an empty key, a count of zero or less, or a negative time
                        // are ignored.
                        if (!TextUtils.isEmpty(key) && count > 0 && evtTime >= 0) {
                            a(perfMap, key, count, evtTime);
                        }
                    }
                }
                // If every entry was filtered out and the file had no lines, the map is empty and
                // the file is left as it was.
                a(filePath, perfMap);
            } catch (Throwable th) {
                com.xiaomi.a.a.a.c_2.c("failed to write perf to file ");
            } finally {
                if (lock != null && lock.isValid()) {
                    try {
                        lock.release();
                    } catch (IOException e) {
                        com.xiaomi.a.a.a.c_2.a(e);
                    }
                }
                jm.a(randomAccessFile);
            }
        }
    }

    private static void a(HashMap<String, String> perfMap, String key, long count, long eventTime) {
        String counters;
        // A new key stores the pair as given. A stored pair that fails to parse, has a count of
        // zero or less, or has a negative time is replaced. Otherwise both values are summed: for
        // example, stored "3#100" plus count 2 and time 50 gives "5#150".
        if (TextUtils.isEmpty(perfMap.get(key))) {
            counters = count + "#" + eventTime;
        } else {
            long[] values = a(perfMap.get(key));
            if (values == null || values[0] <= 0 || values[1] < 0) {
                counters = count + "#" + eventTime;
            } else {
                counters = (values[0] + count) + "#" + (values[1] + eventTime);
            }
        }
        perfMap.put(key, counters);
    }

    /**
     * Returns {0, 0} when the string has fewer than two '#' parts, so "7" yields {0, 0}; a
     * non-number or a null string returns null.
     */
    protected static long[] a(String counters) {
        long[] values = new long[2];
        try {
            String[] split = counters.split("#");
            if (split.length >= 2) {
                values[0] = Long.parseLong(split[0].trim());
                values[1] = Long.parseLong(split[1].trim());
            }
        } catch (Exception e) {
            com.xiaomi.a.a.a.c_2.a(e);
            return null;
        }
        return values;
    }

    /**
     * Reads "key%%%value" lines without taking a lock, so it relies on the caller's lock. A
     * repeated key keeps the value from the last such line, a missing file gives an empty map, and
     * a read error returns the entries read so far.
     */
    private static HashMap<String, String> b(String filePath) {
        HashMap<String, String> map = new HashMap<>();

        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(filePath));
                while (true) {
                    String line = br.readLine();
                    if (line == null) {
                        break;
                    }
                    String[] strArray = line.split("%%%");
                    if (strArray.length >= 2 && !TextUtils.isEmpty(strArray[0]) && !TextUtils.isEmpty(strArray[1])) {
                        String key = strArray[0];
                        String value = strArray[1];
                        map.put(key, value);
                    }
                }
            } catch (Exception e) {
                com.xiaomi.a.a.a.c_2.a(e);
            } finally {
                jm.a(br);
            }
            return map;
        }
        return map;
    }

    private static String[] c(String string) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        return string.split("#");
    }

    private static com.xiaomi.b.a.c_2 d(String string) {
        com.xiaomi.b.a.c_2 entry = null;
        try {
            String[] perfInfo = c(string);
            // All four fields must be present and non-empty, and e, g and a must parse as ints;
            // otherwise a parse error is logged and null is returned.
            if (perfInfo != null && perfInfo.length >= 4 && !TextUtils.isEmpty(perfInfo[0]) && !TextUtils.isEmpty(perfInfo[1]) && !TextUtils.isEmpty(perfInfo[2]) && !TextUtils.isEmpty(perfInfo[3])) {
                entry = com.xiaomi.b.a.c_2.c();
                entry.e = Integer.parseInt(perfInfo[0]);
                entry.f = perfInfo[1];
                entry.g = Integer.parseInt(perfInfo[2]);
                entry.a = Integer.parseInt(perfInfo[3]);
            }
        } catch (Exception ex) {
            com.xiaomi.a.a.a.c_2.c("parse per key error");
            return null;
        }
        return entry;
    }
}
