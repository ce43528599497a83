/*
 * Models a reply with an int code, a msg string, a public list of PermissionListBean entries and a
 * list of Response records, each holding only user_bh and dep_bh. All fields are reached through
 * getters and setters that store or return values unchanged. The nested types are static and
 * separate from the same-named types in LoginBean.
 */
package com.valrobex.timelyrains.bean;

import java.util.List;

public class LoginNoLandingResponseBean {

    private int code;
    private String msg;

    /**
     * Public as well as wrapped by accessors, so it can be assigned directly; the setter and
     * getter pass the same list reference through.
     */
    public List<PermissionListBean> permissionListBeans;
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

    public List<Response> getResponse() {
        return response;
    }

    public void setResponse(List<Response> response) {
        this.response = response;
    }

    public List<PermissionListBean> getPermissionListBeans() {
        return permissionListBeans;
    }

    public void setPermissionListBeans(List<PermissionListBean> permissionListBeans) {
        this.permissionListBeans = permissionListBeans;
    }

    /**
     * Same shape as LoginBean.PermissionListBean, but a distinct type, so instances of one cannot
     * be assigned to a list of the other.
     */
    public static class PermissionListBean {
        private int PermissionID;
        private String OpertionStat;

        public int getPermissionID() {
            return PermissionID;
        }

        /**
         * The lower-case parameter assigns the capitalised field; the bean property name is
         * permissionID, not the field name PermissionID.
         */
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

    /**
     * Carries only user_bh and dep_bh, both as Strings, so any number is kept as text.
     */
    public static class Response {

        private String user_bh;
        private String dep_bh;

        public String getUser_bh() {
            return user_bh;
        }

        public void setUser_bh(String user_bh) {
            this.user_bh = user_bh;
        }

        public String getDep_bh() {
            return dep_bh;
        }

        public void setDep_bh(String dep_bh) {
            this.dep_bh = dep_bh;
        }
    }
}
