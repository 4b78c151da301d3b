package com.evrirex.yummy.app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a downloaded zip into a folder.
 */
public class ZipUtil {

    /**
     * Entries keep their paths below outputDir; an entry that would land outside it is refused.
     */
    public static void unzip(String zipPath, String outputDir) throws IOException {
        File target = new File(outputDir);
        if (!target.isDirectory() && !target.mkdirs()) {
            throw new IOException("cannot create " + outputDir);
        }
        String targetPath = target.getCanonicalPath() + File.separator;
        try (InputStream in = new FileInputStream(zipPath);
             ZipInputStream zip = new ZipInputStream(in)) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(target, entry.getName());
                if (!file.getCanonicalPath().startsWith(targetPath)) {
                    throw new IOException("zip entry outside the target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int read;
                    while ((read = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        }
    }
}
