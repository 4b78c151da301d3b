package com.evrirex.yummy.app.common.download;

import java.net.MalformedURLException;
import java.net.URL;

public class UrlUtils {
    /**
     *获取URL地址对应的文件名字部分，返回空串"" 则认为失败了
     */
    public static String getFileName(String urlString) {
        // For a pattern of the form: scheme "://" authority [ path ] [ "?" query ] [ "#" fragment ]
        if (urlString == null)
            return "";
        try {
            URL url = new URL(urlString);
            String host = url.getHost();
            if (host.length() > 0 && urlString.endsWith(host)) {
                // The URL Host string should not match with the file name
                return "";
            }
        } catch (MalformedURLException e) {
            return "";
        }

        // The end is cut at the last '?' or '#', whichever comes first, and everything after the
        // last '/' ahead of the cut is kept.
        int end = urlString.length();

        // Strip query and fragment if they exist
        int off = urlString.lastIndexOf('?');
        if (off != -1) {
            end = off;
        }
        off = urlString.lastIndexOf('#');
        if (off != -1) {
            end = Math.min(end, off);
        }
        int start = urlString.lastIndexOf('/', end - 1) + 1;

        return urlString.substring(start, end);
    }
}
