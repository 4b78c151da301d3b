/*
 * Accepts only files whose names end in ".gz" when filtering a directory listing.
 */
package com.garrora.user.fusion.log;

import java.io.File;
import java.io.FileFilter;

final class GzFileFilter implements FileFilter{
    @Override
    public boolean accept(File file) {
        return file.getName().endsWith(".gz");
    }
}
