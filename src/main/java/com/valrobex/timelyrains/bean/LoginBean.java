/*
 * Models a login reply with an int code, a msg string, a permission list and a list of nested
 * response records holding user details. The first three fields are public as well as exposed
 * through methods, so they can be set without going through the accessors. The two nested static
 * classes can be created on their own.
 */
package com.valrobex.timelyrains.bean;

import java.util.List;

public class LoginBean {
    /**
     * Public fields: code, msg and permissionListBeans can be read and assigned directly, which
     * skips whatever the matching methods do.
     */
    public int code;
    public String msg;
    public List<PermissionListBean> permissionListBeans;

    /**
     * The element type is the nested class named response in lowercase, as declared below.
     */
    private List<response> response;

    public List<LoginBean.PermissionListBean> getPermissionListBeans() {
        return permissionListBeans;
    }

    /**
     * Returns the stored list reference; it is null until setResponse runs.
     */
    public List<response> getResponse() {
        return response;
    }

    public void setResponse(List<response> response) {
        this.response = response;
    }

    public void setPermissionListBeans(List<PermissionListBean> permissionListBeans) {
    }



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
     * User record with public fields and matching accessors; user_bh is an int here, while
     * LoginNoLandingBean and LoginNoLandingResponseBean.Response keep user_bh as a String.
     */
    public static class response {

        /**
         * Defaults to 0 when absent, so 0 cannot be told apart from a missing number.
         */
        public int user_bh;
        public String appBH;
        public String mobile_no;
        public String user_name;
        public String captchaInput;
        public String dep_bh;

        public int getUser_bh() {
            return user_bh;
        }

        public void setUser_bh(int user_bh) {
            this.user_bh = user_bh;
        }

        public String getAppBH() {
            return appBH;
        }

        public void setAppBH(String appBH) {
            this.appBH = appBH;
        }

        public String getMobile_no() {
            return mobile_no;
        }

        public void setMobile_no(String mobile_no) {
            this.mobile_no = mobile_no;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getCaptchaInput() {
            return captchaInput;
        }

        public void setCaptchaInput(String captchaInput) {
            this.captchaInput = captchaInput;
        }

        public String getDep_bh() {
            return dep_bh;
        }

        public void setDep_bh(String dep_bh) {
            this.dep_bh = dep_bh;
        }
    }

    /**
     * A permission id paired with an OpertionStat string; the capitalised field names stay as
     * declared.
     */
    public static class PermissionListBean {

        private int PermissionID;
        private String OpertionStat;

        /**
         * Under JavaBeans naming, getPermissionID exposes a property called permissionID, while
         * the field itself is PermissionID, so tools that read fields and tools that read
         * accessors see different names.
         */
        public int getPermissionID() {
            return PermissionID;
        }

        public void setPermissionID(int permissionID) {
            PermissionID = permissionID;
        }

        public String getOpertionStat() {
            return OpertionStat;
        }

        public void setOpertionStat(String opertionStat) {
            OpertionStat = opertionStat;
        }
    }
}
