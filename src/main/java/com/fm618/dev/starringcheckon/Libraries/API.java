/*
 * Builds HTTPS URLs from a fixed host and port; the path is appended as-is, so it must begin with
 * a slash.
 */
package com.fm618.dev.starringcheckon.Libraries;

public class API {
    private static String host = "api.server.example";
    private static int port = 443;
    private static final String URI_FEEDBACK = "/api/feedback";

    /**
     * 生成连接地址
     * @param uri 路径
     * @return 完整地址
     */
    public static String makeUri(String uri){
        return "https://" + host + ":" + port + uri;
    }

    /**
     * 反馈连接地址
     * @return 返回完整地址
     */
    public static String getUriFeedback(){
        return makeUri(URI_FEEDBACK);
    }
}
