/*
 * Carries three string fields, dev_bh, head_dev_bh and user_bh, plus an int groupNum, through
 * plain getters and setters.
 */
package com.valrobex.timelyrains.bean;

public class IrrigateGroupControlPostBean {
    private String dev_bh;
    /**
     * As a primitive int, groupNum reads as 0 when never set, so an unset value looks the same as
     * an explicit 0.
     */
    private int groupNum;
    private String head_dev_bh;
    private String user_bh;

    public String getUser_bh() {
        return user_bh;
    }

    public void setUser_bh(String user_bh) {
        this.user_bh = user_bh;
    }

    public String getHead_dev_bh() {
        return head_dev_bh;
    }

    public void setHead_dev_bh(String head_dev_bh) {
        this.head_dev_bh = head_dev_bh;
    }

    public int getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }

    public String getDev_bh() {
        return dev_bh;
    }

    public void setDev_bh(String dev_bh) {
        this.dev_bh = dev_bh;
    }
}
