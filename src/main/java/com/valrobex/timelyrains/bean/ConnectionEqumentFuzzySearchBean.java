/*
 * Setter-only body for the name searches. Strings left unset stay null and numbers stay 0.
 */
package com.valrobex.timelyrains.bean;

/**
 * Body of the name searches (findConfRelaComEqusVague2, findNRelaComEqusVague): the text to look
 * for, who asks, the page, and for unrelated devices the position to sort by.
 */
public class ConnectionEqumentFuzzySearchBean {
    private String param;
    private String user_bh;
    private String dep_bh;
    /**
     * page and pageSize together pick the slice of results; both are 0 when never set.
     */
    private int page;
    private int pageSize;
    /**
     * The coordinates are doubles and stay 0.0 when the search does not set a position.
     */
    private double coor_x;
    private double coor_y;

    public void setParam(String param) {
        this.param = param;
    }

    public void setUser_bh(String user_bh) {
        this.user_bh = user_bh;
    }

    public void setDep_bh(String dep_bh) {
        this.dep_bh = dep_bh;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setCoor_x(double coor_x) {
        this.coor_x = coor_x;
    }

    public void setCoor_y(double coor_y) {
        this.coor_y = coor_y;
    }
}
