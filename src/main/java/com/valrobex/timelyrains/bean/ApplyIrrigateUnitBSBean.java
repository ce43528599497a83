/*
 * Holds one region record: an int id with a name, level, parent id, code and a flag. It is the
 * element type of the bs list in ApplyIrrigateUnitVBean.Response.
 */
package com.valrobex.timelyrains.bean;

/**
 * bs返回的
 */

public class ApplyIrrigateUnitBSBean {
    /**
     * An int here, while p_prov_city_id and the prov_city_id fields in
     * ApplyIrrigateUnitVBean.Response and GvList are Strings, so matching these ids needs a
     * conversion.
     */
    private int prov_city_id;
    private String prov_name;
    private String level;
    private String p_prov_city_id;
    private String prov_city_code;
    /**
     * A String, not a boolean; this class gives its value no meaning.
     */
    private String is_corps;

    public int getProv_city_id() {
        return prov_city_id;
    }

    public void setProv_city_id(int prov_city_id) {
        this.prov_city_id = prov_city_id;
    }

    public String getProv_name() {
        return prov_name;
    }

    public void setProv_name(String prov_name) {
        this.prov_name = prov_name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getP_prov_city_id() {
        return p_prov_city_id;
    }

    public void setP_prov_city_id(String p_prov_city_id) {
        this.p_prov_city_id = p_prov_city_id;
    }

    public String getProv_city_code() {
        return prov_city_code;
    }

    public void setProv_city_code(String prov_city_code) {
        this.prov_city_code = prov_city_code;
    }

    public String getIs_corps() {
        return is_corps;
    }

    public void setIs_corps(String is_corps) {
        this.is_corps = is_corps;
    }
}
