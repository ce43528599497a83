/*
 * Wraps one list of AuthorizesUnitInfoListBean entries, which stays null until setInfoList runs
 * and is returned as the same object.
 */
package com.valrobex.timelyrains.bean;

import java.util.List;

public class AuthorizesUnitBean {

    private List<AuthorizesUnitInfoListBean> infoList;

    public List<AuthorizesUnitInfoListBean> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<AuthorizesUnitInfoListBean> infoList) {
        this.infoList = infoList;
    }
}
