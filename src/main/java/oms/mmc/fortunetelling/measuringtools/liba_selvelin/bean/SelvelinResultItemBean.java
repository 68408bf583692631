/*
 * Serializable holder for one result item: a title, an image reference and two text bodies, plus
 * four flags for pay, pay display, share and ad insertion. Three constructors work together: the
 * no-argument one delegates to the mask constructor with every bit set, and that one substitutes
 * defaults before calling the full constructor that assigns the fields.
 */
package oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;

/**
 * Description :{掌相解读结果页面内容实体}
 */
public final class SelvelinResultItemBean implements Serializable {


    /**
     * No serialVersionUID is declared, so the serialized form's version id is computed from the
     * class shape and changes when fields or members change.
     */
    public String tagTitle;
    public String imgUrl;
    public String sketchContent;
    public String centerContent;
    public boolean isPay;
    public boolean isShowPay;
    public boolean isShare;
    public boolean isAddAd;

    /**
     * Mask 255 sets all eight bits from 0x01 to 0x80, so every null and false argument is
     * overridden: the four strings become "", isShowPay becomes true and the other three flags
     * become false.
     */
    public SelvelinResultItemBean(){
        this(null, null, null, null, false, false, false, false, 255, null);
    }

    public SelvelinResultItemBean(String tagTitle, String imgUrl, String sketchContent, String centerContent, boolean isPay, boolean isShowPay, boolean isShare, boolean isAddAd) {
        this.tagTitle = tagTitle;
        this.imgUrl = imgUrl;
        this.sketchContent = sketchContent;
        this.centerContent = centerContent;
        this.isPay = isPay;
        this.isShowPay = isShowPay;
        this.isShare = isShare;
        this.isAddAd = isAddAd;
    }

    // Each set bit in defaultMask replaces the matching argument with its default value
    public SelvelinResultItemBean(String tagTitle, String imgUrl, String sketchContent, String centerContent, boolean isPay, boolean isShowPay, boolean isShare, boolean isAddAd, int defaultMask, DefaultConstructorMarker marker) {
        // Example: mask 0x21 replaces only tagTitle with "" and forces isShowPay to true, keeping
        // the other six arguments as passed; isShowPay is the only flag whose default is true.
        this((defaultMask & 1) != 0 ? "" : tagTitle, (defaultMask & 2) != 0 ? "" : imgUrl, (defaultMask & 4) != 0 ? "" : sketchContent, (defaultMask & 8) == 0 ? centerContent : "",
                (defaultMask & 0x10) != 0 ? false : isPay, (defaultMask & 0x20) != 0 ? true : isShowPay, (defaultMask & 0x40) != 0 ? false : isShare,
                (defaultMask & 0x80) == 0 ? isAddAd : false);
    }

    public final String getCenterContent() {
        return this.centerContent;
    }

    public final String getImgUrl() {
        return this.imgUrl;
    }

    public final String getSketchContent() {
        return this.sketchContent;
    }

    public final String getTagTitle() {
        return this.tagTitle;
    }

    public final boolean isAddAd() {
        return this.isAddAd;
    }

    public final boolean isPay() {
        return this.isPay;
    }

    public final boolean isShare() {
        return this.isShare;
    }

    public final boolean isShowPay() {
        return this.isShowPay;
    }

    public final void setAddAd(boolean isAddAd) {
        this.isAddAd = isAddAd;
    }

    public final void setCenterContent(String centerContent) {
        this.centerContent = centerContent;
    }

    public final void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public final void setPay(boolean isPay) {
        this.isPay = isPay;
    }

    public final void setShare(boolean isShare) {
        this.isShare = isShare;
    }

    public final void setShowPay(boolean isShowPay) {
        this.isShowPay = isShowPay;
    }

    public final void setSketchContent(String sketchContent) {
        this.sketchContent = sketchContent;
    }

    public final void setTagTitle(String tagTitle) {
        this.tagTitle = tagTitle;
    }
}
