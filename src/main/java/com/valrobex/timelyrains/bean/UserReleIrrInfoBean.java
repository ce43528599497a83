/*
 * Wraps a result code, a message and a list of Response rows, where each row joins user,
 * department, device and project values, all as text. Like the other result beans it has no logic:
 * the accessors read and write fields directly. Unset fields are 0 for code and null for
 * everything else. UserReleIrrInfoBeanAdd has the same shape but stores depUsers as a list and
 * adds a boolean flag, so the two cannot be swapped without converting that field.
 */
package com.valrobex.timelyrains.bean;

import java.util.List;

public class UserReleIrrInfoBean {

    /**
     * Primitive int, so an unset code reads as 0, which cannot be told apart from a 0 that was
     * actually sent.
     */
    private int code;
    private String msg;

    /**
     * Null until set, so check for null before iterating, because a missing list and an empty one
     * behave differently here.
     */
    private List<Response> response;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Hands out the stored list itself, so changes made through it are seen by every holder of
     * this bean.
     */
    public List<Response> getResponse() {
        return response;
    }

    public void setResponse(List<Response> response) {
        this.response = response;
    }

    /**
     * Every field of this row is a String, so numeric-looking values such as page and pageSize
     * must be parsed before any arithmetic. Integer.parseInt("20") gives 20, while null or "abc"
     * throws NumberFormatException.
     */
    public static class Response {
        private String bud_bh;
        private String bud_point_bh;
        private String dep_bh;
        private String dep_name;
        private String dev_memo;
        private String info_status;
        /**
         * is_use_login and info_status are text rather than boolean, so a test must compare
         * strings, and any value, including null, can be stored.
         */
        private String is_use_login;

        private String pj_bh;
        private String qxz_bh;
        private String dev_bh;
        private String qx_type;
        private String qx_z_memo;
        private String qx_z_name;
        private String user_bh;

        private String memo;
        private String param;
        private String dev_type;

        private String page;
        private String pageSize;
        /**
         * depUsers is one String here, whereas UserReleIrrInfoBeanAdd.Response declares it as
         * List<String>. Moving values between the two needs a split or a join, and neither class
         * does that.
         */
        private String depUsers;

        public String getPj_bh() {
            return pj_bh;
        }

        public void setPj_bh(String pj_bh) {
            this.pj_bh = pj_bh;
        }

        public String getQxz_bh() {
            return qxz_bh;
        }

        public void setQxz_bh(String qxz_bh) {
            this.qxz_bh = qxz_bh;
        }

        public String getBud_bh() {
            return bud_bh;
        }

        public void setBud_bh(String bud_bh) {
            this.bud_bh = bud_bh;
        }

        public String getDev_bh() {
            return dev_bh;
        }

        public void setDev_bh(String dev_bh) {
            this.dev_bh = dev_bh;
        }

        public String getQx_type() {
            return qx_type;
        }

        public void setQx_type(String qx_type) {
            this.qx_type = qx_type;
        }

        public String getQx_z_memo() {
            return qx_z_memo;
        }

        public void setQx_z_memo(String qx_z_memo) {
            this.qx_z_memo = qx_z_memo;
        }

        public String getQx_z_name() {
            return qx_z_name;
        }

        public void setQx_z_name(String qx_z_name) {
            this.qx_z_name = qx_z_name;
        }

        public String getBud_point_bh() {
            return bud_point_bh;
        }

        public void setBud_point_bh(String bud_point_bh) {
            this.bud_point_bh = bud_point_bh;
        }

        public String getDep_bh() {
            return dep_bh;
        }

        public void setDep_bh(String dep_bh) {
            this.dep_bh = dep_bh;
        }

        public String getDep_name() {
            return dep_name;
        }

        public void setDep_name(String dep_name) {
            this.dep_name = dep_name;
        }

        public String getUser_bh() {
            return user_bh;
        }

        public void setUser_bh(String user_bh) {
            this.user_bh = user_bh;
        }

        public String getDev_memo() {
            return dev_memo;
        }

        public void setDev_memo(String dev_memo) {
            this.dev_memo = dev_memo;
        }

        public String getInfo_status() {
            return info_status;
        }

        public void setInfo_status(String info_status) {
            this.info_status = info_status;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public String getDev_type() {
            return dev_type;
        }

        public void setDev_type(String dev_type) {
            this.dev_type = dev_type;
        }

        public String getIs_use_login() {
            return is_use_login;
        }

        public void setIs_use_login(String is_use_login) {
            this.is_use_login = is_use_login;
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public String getDepUsers() {
            return depUsers;
        }

        public void setDepUsers(String depUsers) {
            this.depUsers = depUsers;
        }
    }
}
