package com.altarix.qzonehelper.constant;

/**
 * 跳转常量
 */
public class IntentConstant {

    /**
     *  分享标题
     */
    public static final String INTENT_TITLE = "intent_title";

    /**
     * 分享内容主体
     */
    public static final String INTENT_SUMMARY = "intent_summary";

    /**
     * 图片 url
     */
    public static final String INTENT_IMAGE_URL = "intent_image_url";

    /**
     * 内容的源网站地址
     */
    public static final String INTENT_TARGET_URL = "intent_target_url";
}
