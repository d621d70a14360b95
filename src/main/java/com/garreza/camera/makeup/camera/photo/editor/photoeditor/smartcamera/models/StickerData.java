/*
 * Holds one sticker-store entry that a parser fills through the setters.
 * DownloadStickerGridAdapter reads back the name, icon, baseurl and type to build a pack cell and
 * to pick its view type. All text fields, including counts and flags, are kept as the API's
 * strings.
 */
package com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.models;

import java.util.ArrayList;

/**
 * One sticker pack of the store, as the sticker API lists it. type 0 is a pack, 2 the header row.
 */
public class StickerData {
    /**
     * The id, text and image fields are stored as given, with no parsing or checking.
     */
    private String id;
    private String name;
    private String desc;
    private String recommend_image;
    private String recommend_banner;
    private String cover;
    private String icon;
    private String pageimg;
    /**
     * setSmall and setThumb keep the caller's lists by reference, so later changes to those lists
     * show through here.
     */
    private ArrayList<String> small;
    private ArrayList<String> thumb;
    private String zipurl;
    /**
     * amount and size are text; they must be parsed before any arithmetic.
     */
    private String amount;
    private String size;
    /**
     * The is_ flags stay as strings, so reading them means comparing text.
     */
    private String is_free;
    private String is_new;
    private String is_hot;
    /**
     * The prefix that the adapter joins to icon to form the icon's address.
     */
    private String baseurl;
    /**
     * Defaults to 0, so an entry whose type is never set counts as a pack cell.
     */
    private int type;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setRecommend_image(String recommend_image) {
        this.recommend_image = recommend_image;
    }

    public void setRecommend_banner(String recommend_banner) {
        this.recommend_banner = recommend_banner;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPageimg(String pageimg) {
        this.pageimg = pageimg;
    }

    public void setSmall(ArrayList<String> small) {
        this.small = small;
    }

    public void setThumb(ArrayList<String> thumb) {
        this.thumb = thumb;
    }

    public void setZipurl(String zipurl) {
        this.zipurl = zipurl;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public String getBaseurl() {
        return baseurl;
    }

    public void setBaseurl(String baseurl) {
        this.baseurl = baseurl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
