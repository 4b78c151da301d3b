/*
 * Small string splitters for slash-separated paths and query-string URLs.
 */
package com.evrirex.yummy.app.util;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 字符串分割工具
 */
public class UrlUtils {

    /**
     * Cuts at the last slash: a/b/c gives a/b, /x gives an empty string, and null or a path with
     * no slash gives null.
     */
    public static String getParentPath(String path) {
        if (path == null) {
            return null;
        }
        int index = path.lastIndexOf("/");
        if (index < 0) {
            return null;
        }
        return path.substring(0, index);
    }

    /**
     * Null or blank input yields parts with null path and params, and a URL without a query keeps
     * params null. Only text between the first and second question mark is parsed; a=1=2 keeps 1,
     * a bare key maps to an empty string, and a repeated key keeps its last value.
     */
    public static UrlParts parseUrl(String url) {
        UrlParts urlParts = new UrlParts();
        // 如果URL为空
        if (url == null) {
            return urlParts;
        }
        url = url.trim();
        // 去除首尾空格后,URL长度为0
        if (url.equals("")) {
            return urlParts;
        }
        String[] temp = url.split("\\?");
        // 将路径赋值
        urlParts.path = temp[0];
        // 如果长度等于1,则不含有参数
        if (temp.length == 1) {
            return urlParts;
        }
        temp = temp[1].split("&");
        urlParts.params = new HashMap<>();
        for (String str : temp) {
            String params[] = str.split("=");
            // 参数没有值时记为空字符串
            urlParts.params.put(params[0], params.length > 1 ? params[1] : "");
        }


        return urlParts;
    }

    public static class UrlParts {
        public String path;
        public Map<String, String> params;
    }
}
