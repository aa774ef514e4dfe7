/*
 * Converts simplified Chinese text to traditional through opencc4j, or to a look-alike style
 * through a fixed character table. The table is read into a map once, when the class loads.
 * Conversion then replaces the text one character at a time.
 */
package com.altarix.qzonehelper.utils;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 简体转繁体、简体转火星文
 */
public class StringParser {

    /**
     * 火星文对照表：每两个字一组，前一个是简体字，后一个是形近的异体字
     */
    private static final String SPECIAL_TABLE = "的の我莪你伱他彵她怹是昰不芣了孒人亽在茬有侑这這个個爱噯心杺"
            + "好恏就僦会會说誽么庅们們时塒没莈来唻去呿还還给給到菿过過要婹快赽乐泺开閞天兲大汏小尐"
            + "生甠活萿如洳果淉只呮为爲和啝与與对對都嘟也吔很佷梦夣泪淚伤傷笑笶走趉永咏远逺情凊思偲"
            + "念唸忘莣记紀寞嗼回囬痛痌再侢见見美羙丽麗喜囍欢歡";

    private static final Map<Character, Character> SPECIAL_MAP = new HashMap<>();

    static {
        // The table is read two characters at a time; the i + 1 bound drops a trailing character
        // that has no partner, and a character listed twice keeps its last partner.
        for (int i = 0; i + 1 < SPECIAL_TABLE.length(); i += 2) {
            SPECIAL_MAP.put(SPECIAL_TABLE.charAt(i), SPECIAL_TABLE.charAt(i + 1));
        }
    }

    public static String paresSimplifiedToTraditional(String content) {
        // This step relies entirely on ZhConverterUtil from opencc4j.
        return ZhConverterUtil.toTraditional(content);
    }

    /**
     * 表中有的字换成火星文，其余的字不变
     */
    public static String paresSimplifiedToSpecial(String content) {
        StringBuilder builder = new StringBuilder(content.length());
        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            Character special = SPECIAL_MAP.get(c);
            // Punctuation, letters and any character missing from the table pass through
            // unchanged.
            builder.append(special == null ? c : special);
        }
        return builder.toString();
    }
}
