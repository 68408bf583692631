package com.velviria.core.share.model;

/**
 * What to share: title, text, link and an image resource.
 */
public class ShareParams {
    public String title;
    public String text;
    public String url;
    /**
     * A resource id; 0 is never a valid one.
     */
    public int imageResId;
}
