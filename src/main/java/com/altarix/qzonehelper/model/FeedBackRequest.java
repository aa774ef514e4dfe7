/*
 * Plain data object carrying one feedback submission: a timestamp, the feedback text, and whether
 * the user agreed to phone contact. It also carries the phone language, phone model, system info
 * and package version. Each field has a matching getter and setter that stores or returns the
 * value as is, with no checks. The field names keep their underscore spelling.
 */
package com.altarix.qzonehelper.model;

/**
 * 意见反馈入参 DTO
 */
public class FeedBackRequest {

    private long feed_time; // 反馈时间戳
    private String feed_content; // 反馈内容
    /**
     * Kept as a String rather than a boolean, so callers decide how agreement is written.
     */
    private String feed_checked;  // 是否同意电话联系
    private String phone_lang;  // 手机语言
    private String phone_type;  // 手机型号
    private String system_info;
    private String packVersion;

    public long getFeed_time() {
        return feed_time;
    }

    public void setFeed_time(long feed_time) {
        this.feed_time = feed_time;
    }

    public String getFeed_content() {
        return feed_content;
    }

    public void setFeed_content(String feed_content) {
        this.feed_content = feed_content;
    }

    public String getFeed_checked() {
        return feed_checked;
    }

    public void setFeed_checked(String feed_checked) {
        this.feed_checked = feed_checked;
    }

    public String getPhone_lang() {
        return phone_lang;
    }

    public void setPhone_lang(String phone_lang) {
        this.phone_lang = phone_lang;
    }

    public String getPhone_type() {
        return phone_type;
    }

    public void setPhone_type(String phone_type) {
        this.phone_type = phone_type;
    }

    public String getSystem_info() {
        return system_info;
    }

    public void setSystem_info(String system_info) {
        this.system_info = system_info;
    }

    public String getPackVersion() {
        return packVersion;
    }

    public void setPackVersion(String packVersion) {
        this.packVersion = packVersion;
    }
}
