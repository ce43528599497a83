/*
 * Wraps a result code, a message and a list of Response rows in the same layout as
 * UserReleIrrInfoBean. The difference is that each row keeps depUsers as a List<String> and
 * carries an extra boolean flag, isCheckNo. As in the other beans, the accessors only read and
 * write fields: nothing validates, copies or derives values. Unset fields default to 0, false or
 * null according to their Java type.
 */
package com.valrobex.timelyrains.bean;

import java.util.List;

public class UserReleIrrInfoBeanAdd {

    /**
     * An int, so an absent code reads as 0.
     */
    private int code;
    private String msg;

    /**
     * Null until assigned, so treat null and an empty list as separate cases when reading.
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
     * Returns the same list object that was set, so a caller's edits to it are edits to this bean.
     */
    public List<Response> getResponse() {
        return response;
    }

    public void setResponse(List<Response> response) {
        this.response = response;
    }

    /**
     * Static nested class, so rows can be created and filled without an outer
     * UserReleIrrInfoBeanAdd instance.
     */
    public static class Response {
        private String bud_bh;
        private String bud_point_bh;
        private String dep_bh;
        private String dep_name;
        private String dev_memo;
        private String info_status;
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
         * A list instead of the single String used in UserReleIrrInfoBean.Response. It stays null
         * until setDepUsers is called, so code that adds names must create the list first, for
         * example setDepUsers(new ArrayList<>()) and then getDepUsers().add(name).
         */
        private List<String> depUsers;

        /**
         * Primitive boolean, so a new row returns false from isCheckNo() until setCheckNo(true) is
         * called.
         */
        private boolean isCheckNo;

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

        public List<String> getDepUsers() {
            return depUsers;
        }

        public void setDepUsers(List<String> depUsers) {
            this.depUsers = depUsers;
        }

        /**
         * With a field named isCheckNo, the getter isCheckNo() and the setter setCheckNo follow
         * the JavaBeans boolean pattern for a property called checkNo. A tool that reads fields
         * sees the name isCheckNo, while one that reads accessors sees checkNo, so the two can
         * disagree on the key.
         */
        public boolean isCheckNo() {
            return isCheckNo;
        }

        /**
         * Assigns the field without "this." because the parameter is named checkNo and so does not
         * shadow isCheckNo.
         */
        public void setCheckNo(boolean checkNo) {
            isCheckNo = checkNo;
        }
    }
}
