package com.altarix.qzonehelper.constant;

/**
 * 网络 常量
 */
public class NetConstant {

    /**
     * QQ 登录页
     */
    public static final String LOGIN_URL = "http://ui.ptlogin2.qq.com/cgi-bin/login?s_url=http%3A%2F%2Fm.qzone.com%2F";
    /**
     * 发表说说
     */
    public static final String PUBLISH_TALK_URL = "http://m.qzone.com/mood/publish_mood";

    /**
     * Equals the HTTP 200 OK status.
     */
    public static final int STATE_OK = 200;
    public static final int READ_TIMEOUT = 15 * 1000;
    public static final int RETURN_SUCCESS = 0;
    public static final int RETURN_NO_DATA = 1;
    public static final int RETURN_ERROR_PARAMS = 2;
    public static final int RETURN_ERROR_DATE = 3;
    public static final int RETURN_INCOMPLETE_DATA = 4;
    public static final int TRANSPARENT_ERROR = 5;
    /**
     * Negative codes sit apart from the 0 to 5 return states. RETURN_NULL and EXCEPTION take -1
     * and -1000.
     */
    public static final int RETURN_BAD_BASE64 = -2;
    public static final int RETURN_BAD_JSON = -3;
    public static final int RETURN_NULL = -1;
    public static final int EXCEPTION = -1000;
}
