/*
 * Groups three text values, user_bh, sw_bh and feedback_content, with plain accessors. Nothing is
 * trimmed or checked, so an empty or very long feedback_content is stored exactly as passed, and
 * unset fields stay null.
 */
package com.valrobex.timelyrains.bean;

public class SuggestPostBean {

    private String user_bh;
    private String sw_bh;
    private String feedback_content;

    public String getUser_bh() {
        return user_bh;
    }

    public void setUser_bh(String user_bh) {
        this.user_bh = user_bh;
    }

    public String getSw_bh() {
        return sw_bh;
    }

    public void setSw_bh(String sw_bh) {
        this.sw_bh = sw_bh;
    }

    public String getFeedback_content() {
        return feedback_content;
    }

    public void setFeedback_content(String feedback_content) {
        this.feedback_content = feedback_content;
    }

}
