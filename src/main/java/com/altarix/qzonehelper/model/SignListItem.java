/*
 * Model for one row of a sign list. It holds a style name, a background resource id, a font file
 * path, the sign text and an image file name. It also holds a Typeface object. Each value is
 * stored and returned as given, with no checks.
 */
package com.altarix.qzonehelper.model;

import android.graphics.Typeface;

/**
 * ListView 适配器适用的Model
 */
public class SignListItem {

    /**
     * 签名风格名字
     */
    private String mSignStyleName;

    /**
     * 图片背景 ID
     */
    private int mBackGroundId;

    /**
     * 字体文件路径
     */
    private String mFontPath;

    /**
     * 签名内容
     */
    private String mSignContent;

    /**
     * 图片文件名
     */
    private String mImgFileName;

    /**
     * Set apart from the font path, so nothing here keeps this Typeface in step with mFontPath.
     */
    private Typeface typeface;

    public void setSignStyleName(String signStyleName) {
        mSignStyleName = signStyleName;
    }

    public String getSignStyleName() {
        return mSignStyleName;
    }

    public void setBackGroundId(int backGroundId) {
        mBackGroundId = backGroundId;
    }

    public int getBackGroundId() {
        return mBackGroundId;
    }

    public void setFontPath(String fontPath) {
        mFontPath = fontPath;
    }

    public String getFontPath() {
        return mFontPath;
    }

    public void setSignContent(String signContent) {
        mSignContent = signContent;
    }

    public String getSignContent() {
        return mSignContent;
    }

    public void setImgFileName(String fileName) {
        mImgFileName = fileName;
    }

    public String getImgFileName() {
        return mImgFileName;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
