/*
 * Parses the stored permission list back into objects; only the state text of each entry can be
 * read.
 */
package com.valrobex.timelyrains.bean;

import java.util.List;

/**
 * 用户角色权限, as LoginActivity stores it under "permissionList": {"permissionList":[...]}.
 */
public class PermissionListBeans {

    private List<PermissionListBean> permissionList;

    public List<PermissionListBean> getPermissionList() {
        return permissionList;
    }

    /**
     * Same fields as LoginBean.PermissionListBean, so the JSON of one reads as the other.
     */
    public static class PermissionListBean {

        /**
         * PermissionID has no getter, so only OpertionStat reaches callers. The field names must
         * match the capitalised JSON keys exactly.
         */
        private int PermissionID;
        private String OpertionStat;

        public String getOpertionStat() {
            return OpertionStat;
        }
    }
}
