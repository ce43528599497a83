/*
 * Describes one group by a Long id, an irrigation string, a matchedvalue string and an Integer
 * matchedNum. Three constructors fill none, only id, or all four fields. Boxed types are used, so
 * every field can be null.
 */
package com.valrobex.timelyrains.bean;

public class IrrigationGroup {
    private Long id;

    private String irrigation;

    private String matchedvalue;

    private Integer matchedNum;

    /**
     * Leaves all four fields null, including id and matchedNum, because they are boxed types
     * rather than primitives.
     */
    public IrrigationGroup() {

    }


    /**
     * Sets only id; irrigation, matchedvalue and matchedNum stay null until their setters run.
     */
    public IrrigationGroup(Long id) {
        this.id = id;
    }

    /**
     * Assigns all four fields in the order given; any of them may be null, since nothing here
     * checks the arguments.
     */
    public IrrigationGroup(Long id, String irrigation, String matchedvalue, Integer matchedNum) {
        this.id = id;
        this.irrigation = irrigation;
        this.matchedvalue = matchedvalue;
        this.matchedNum = matchedNum;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIrrigation() {
        return irrigation;
    }

    public void setIrrigation(String irrigation) {
        this.irrigation = irrigation;
    }

    public String getMatchedvalue() {
        return matchedvalue;
    }

    public void setMatchedvalue(String matchedvalue) {
        this.matchedvalue = matchedvalue;
    }

    /**
     * Returns an Integer that may be null; unboxing it into an int without a check throws a
     * NullPointerException.
     */
    public Integer getMatchedNum() {
        return matchedNum;
    }

    public void setMatchedNum(Integer matchedNum) {
        this.matchedNum = matchedNum;
    }
}
