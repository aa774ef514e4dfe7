/*
 * Holds app-wide constants: intent extra keys for a category name and its data URL, the page used
 * as data source, intent keys for talk publishing and cookies, and timing values.
 */
package com.altarix.qzonehelper.constant;

/**
 * APP 常量
 */
public class AppConstant {

    public static final String QQ_GROUP = "YOUR_QQ_GROUP_KEY";

    /**
     * 15 * 1000 gives 15000, the same value as NetConstant.READ_TIMEOUT.
     */
    public static final int READ_TIMEOUT = 15 * 1000;

    /**
     * 分类名称
     */
    public static final String INTENT_CATEGORY_NAME = "intent_category_name";
    /**
     * 根据该地址获取分类数据
     */
    public static final String INTENT_CATEGORY_URL = "intent_category_url";

    /**
     * 数据源
     */
    public static final String DATA_SOURCE = "http://m.qzone.cc/qianming/";

    public static final String IntentPublishTalk = "IntentPublishTalk";

    /**
     * 进入说说发布页的自定义参数  COOKIE
     */
    public static final String ShareLoginCookie = "ShareLoginCookie";

    public static final int SPLAH_TIME = 600;
}
