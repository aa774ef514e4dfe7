package com.altarix.qzonehelper.constant;

/**
 * SharedPreferences 常量
 */
public class SharedPreferencesConstant {

    /**
     * APP 版本号
     */
    public static final String APP_VERSION = "app_version";

    /**
     * 启动次数
     */
    public static final String LAUNCH_TIME = "launch_time";

    /**
     * 是否已经显示好评对话框
     */
    public static final String HAVE_SHOW_RATE_DIALOG = "have_show_rate_dialog";

    /**
     * 用户是否点击过好评对话框
     */
    public static final String HAVE_CLICK_RATE_DIALOG = "have_click_rate_dialog";

    /**
     * GCM 注册 ID
     */
    public static final String GCM_REG_ID = "gcm_reg_id";
}
