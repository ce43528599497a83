/*
 * Reply listing a unit's irrigation groups, each a number and a name. Both the outer and the inner
 * class are Serializable, so the whole reply can go through ObjectOutputStream.
 */
package com.valrobex.timelyrains.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 单元的灌溉组（findIrriGroupInfos）. Serializable, since it is stored with putObject.
 */
public class ApplyIrrigateProjectActivityGroupInfoBean implements Serializable {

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

    /**
     * Must stay Serializable too, because serializing the outer object writes every element of
     * response. A non-serializable element makes putObject log the error and skip the write.
     */
    public static class Response implements Serializable {

        /** 灌溉组编号 */
        private int irri_group_bh;
        /** 灌溉组名称 */
        private String irri_group_name;

        public int getIrri_group_bh() {
            return irri_group_bh;
        }

        public String getIrri_group_name() {
            return irri_group_name;
        }
    }
}
