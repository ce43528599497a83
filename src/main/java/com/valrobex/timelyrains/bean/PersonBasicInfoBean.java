/*
 * Getter-only reply of code, msg and a list of user rows.
 */
package com.valrobex.timelyrains.bean;

import java.util.List;

/**
 * 用户基本信息：返回code、msg和用户信息列表（也是上传头像的返回）
 */
public class PersonBasicInfoBean {

    private int code;
    private String msg;
    private List<Response> response;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Response> getResponse() {
        return response;
    }

    public static class Response {

        /**
         * All the ids here, including user_bh and dep_bh, are strings, while JPushBean carries
         * user_bh as an int.
         */
        private String user_bh;
        private String full_name;
        private String user_name;
        private String dep_bh;
        /**
         * The field itself is named isManager, so the parser maps the JSON key "isManager" to it,
         * not "manager"; the getter is isManager().
         */
        private boolean isManager;
        private String dep_name;
        private String info_status;
        /**
         * photo_path is kept as the text sent and is not checked here.
         */
        private String photo_path;

        public String getUser_bh() {
            return user_bh;
        }

        public String getFull_name() {
            return full_name;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getDep_bh() {
            return dep_bh;
        }

        public boolean isManager() {
            return isManager;
        }

        public String getDep_name() {
            return dep_name;
        }

        public String getInfo_status() {
            return info_status;
        }

        public String getPhoto_path() {
            return photo_path;
        }
    }
}
