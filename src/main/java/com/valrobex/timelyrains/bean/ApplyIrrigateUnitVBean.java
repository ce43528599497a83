/*
 * Wraps a reply of an int code, a message and a list of Response rows. Each row names a province,
 * city, county and town with their keys and carries two nested lists: bs of
 * ApplyIrrigateUnitBSBean records and gvList of GvList records. Reading goes from the envelope to
 * getResponse, then to each row, then to getBs or getGvList. Any of these lists stays null until
 * its setter runs, so each level needs its own null check.
 */
package com.valrobex.timelyrains.bean;

import java.util.List;

public class ApplyIrrigateUnitVBean {

    private int code;
    private String msg;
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

    /**
     * Static nested, so rows are built without an enclosing ApplyIrrigateUnitVBean.
     */
    public static class Response {

        private String province;
        private String province_bh;
        private String city;
        private String city_bh;
        private String county;
        private String county_bh;
        /**
         * The only level in the row without a matching _bh key.
         */
        private String town;
        /**
         * A String here but an int in ApplyIrrigateUnitBSBean, so comparing this id with bs
         * entries means converting one side.
         */
        private String prov_city_id;
        /**
         * Null until setBs runs; the getter returns the same list object, not a copy.
         */
        private List<ApplyIrrigateUnitBSBean> bs;
        /**
         * Same handling as bs: null until set and returned without copying.
         */
        private List<GvList> gvList;

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getProvince_bh() {
            return province_bh;
        }

        public void setProvince_bh(String province_bh) {
            this.province_bh = province_bh;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCity_bh() {
            return city_bh;
        }

        public void setCity_bh(String city_bh) {
            this.city_bh = city_bh;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public String getCounty_bh() {
            return county_bh;
        }

        public void setCounty_bh(String county_bh) {
            this.county_bh = county_bh;
        }

        public String getTown() {
            return town;
        }

        public void setTown(String town) {
            this.town = town;
        }

        public String getProv_city_id() {
            return prov_city_id;
        }

        public void setProv_city_id(String prov_city_id) {
            this.prov_city_id = prov_city_id;
        }

        public List<ApplyIrrigateUnitBSBean> getBs() {
            return bs;
        }

        public void setBs(List<ApplyIrrigateUnitBSBean> bs) {
            this.bs = bs;
        }

        public List<GvList> getGvList() {
            return gvList;
        }

        public void setGvList(List<GvList> gvList) {
            this.gvList = gvList;
        }

    }
}
