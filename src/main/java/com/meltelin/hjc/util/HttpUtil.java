/*
 * Posts a list of name/value pairs to a URL as a UTF-8, URL-encoded form and returns the whole
 * response body decoded as UTF-8. It logs and returns null if encoding, connecting, writing or
 * reading throws.
 */
package com.meltelin.hjc.util;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class HttpUtil {

    /**
     * 以表单方式(UTF-8)提交参数,返回响应内容;请求失败时返回null
     */
    public static String request(String url, List<NameValuePair> params) {
        StringBuilder form = new StringBuilder();
        try {
            for (NameValuePair pair : params) {
                // The separator goes before every pair except the first, so an empty list sends an
                // empty body.
                if (form.length() > 0) {
                    form.append("&");
                }
                form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append("=")
                        .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // The form is written and its stream closed before the response is read. Because
            // doOutput is set, HttpURLConnection sends the request as a POST.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            // getInputStream throws for an error status such as 500, so such answers end in the
            // catch and return null.
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } catch (Exception e) {
            Logger.logDebug("com.meltelin.hjc", e);
            return null;
        }
    }
}
