/*
 * Pairs a user_bh with a photo_path, both text. The setters store whatever they receive, so no
 * path format or existence is checked here.
 */
package com.valrobex.timelyrains.bean;

public class UpdateUserHeadBean {

    private String user_bh;
    private String photo_path;

    public String getUser_bh() {
        return user_bh;
    }

    public void setUser_bh(String user_bh) {
        this.user_bh = user_bh;
    }

    public String getPhoto_path() {
        return photo_path;
    }

    public void setPhoto_path(String photo_path) {
        this.photo_path = photo_path;
    }
}
