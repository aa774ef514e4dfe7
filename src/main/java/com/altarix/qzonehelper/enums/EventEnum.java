/*
 * Maps each tracked event constant to the string name reported for event statistics. That name is
 * passed to the constructor and read back through getName.
 */
package com.altarix.qzonehelper.enums;

/**
 * 友盟事件统计事件名称
 */
public enum  EventEnum {
    ClickSetting("click_setting"),
    ClickCategory("click_category"),
    ClickPersonalitySign("click_personality_sign"),
    ClickArtSign("click_art_sign"),
    ClickSendBad("click_sand_bad"),
    ClickSendGood("click_sand_good"),
    ClickSimple("click_simple"),
    ClickHot("click_hot"),
    ClickComplex("click_complex"),
    ClickJoinQQGroup("click_join_qq_group"),
    ShowRateDialog("show_rate_dialog"),

    /**
     * Unlike the others, this event name is the constant name itself in camel case rather than a
     * snake case string.
     */
    ClickDownloadArtSignPro("ClickDownloadArtSignPro"),

    End("end");

    private String mEventName;

    EventEnum(String eventName) {
        mEventName = eventName;
    }

    public String getName() {
        return  mEventName;
    }
}
