/*
 * Holds one signature entry whose image, text and counts are fixed at construction, plus a display
 * mode that callers can change afterwards.
 */
package com.altarix.qzonehelper.model;

/**
 * 一条签名：头像、内容、赞、踩、收藏数，以及显示方式（0 简体，1 繁体，2 火星文）
 */
public class Sign {
    private String mImage;
    private String mContent;
    private int mLike;
    private int mDislike;
    private int mFavorite;
    /**
     * The constructor does not set this field, so every new entry starts at 0, which the class
     * comment names as the simplified form.
     */
    private int mContentType;

    public Sign(String image, String content, int like, int dislike, int favorite) {
        mImage = image;
        mContent = content;
        mLike = like;
        mDislike = dislike;
        mFavorite = favorite;
    }

    public String getImage() {
        return mImage;
    }

    public String getContent() {
        return mContent;
    }

    public int getLike() {
        return mLike;
    }

    public int getDislike() {
        return mDislike;
    }

    public int getFavorite() {
        return mFavorite;
    }

    public int getContentType() {
        return mContentType;
    }

    public void setContentType(int contentType) {
        mContentType = contentType;
    }
}
