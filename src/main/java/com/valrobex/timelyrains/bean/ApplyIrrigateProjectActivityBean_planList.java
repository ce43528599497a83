/*
 * Holds one row of an irrigation plan list. Each row has its plan and round state, the round's
 * start, end, duration and rest values, the project, unit, group and device keys it belongs to,
 * and edit bookkeeping. Every field has a plain getter and setter with no checks or defaults
 * beyond Java's zero and null. The class is also its own Comparator, so any instance, even a blank
 * one, can be passed to a sort to order rows by start_time. compare reads only its two arguments,
 * never the fields of the instance it is called on. No field is transient, so every field goes
 * along when the object is serialized.
 */
package com.valrobex.timelyrains.bean;

import com.valrobex.timelyrains.utils.TimeUtils;

import java.io.Serializable;
import java.util.Comparator;

public class ApplyIrrigateProjectActivityBean_planList implements Serializable, Comparator<ApplyIrrigateProjectActivityBean_planList> {

    /**
     * Reads 0.0 until set, so a real zero and a value that was never set look the same.
     */
    private double data;
    /**   返回记录时间   */
    private String datetime;
    /**   设备状态   */
    private String statue;
    
    /**
     * Kept as a String here, while EventInfoListBean.Response holds its user_bh as an int, so
     * moving a value between the two needs a parse.
     */
    private String user_bh;

    /**   灌溉计划的状态   */
    private String plan_stat;
    /**   每轮灌溉的状态   */
    private String round_stat;
    /**   本轮下轮计划运行开始时间   */
    private String start_time;
    /**   本轮计划灌溉时长   */
    private long duration;
    /**   本轮计划灌溉结束时间   */
    private String end_time;
    /**   第几轮 */
    private int plan_round;
    /**   本轮休止时长   */
    private long rest_time;
    /**   本轮计划暂停   */
    private String pause_time;
    /**   修改类型      */
    private String w_modi_type;
    /**
     * An int, so it reads 0 until setWp_modi_bh runs; this class cannot tell that default from a
     * real 0.
     */
    private int wp_modi_bh;
    /**   项目编号    */
    private String pj_bh;
    /**
     * Kept as text and never parsed or compared anywhere in this class.
     */
    private String bud_bh;
    /**
     * Kept as text; compare ignores it, like every field except start_time.
     */
    private String wp_bh;
    /**   单元的灌溉计划组编号  */
    private int irri_group_bh;
    /**
     * Kept as text and not checked against any device list here.
     */
    private String dev_bh;
    /**   单元的灌溉计划阀组逻辑顺序执行    */
    private String random_arr;

    /**   灌溉计划是否编辑或删除    */
    private String pseudo_delete;

    /** 支持多轮不等时休止时开始时间  */
    private long rest_start;
    /**     多轮不等时休止时结束时间   */
    private long rest_end;
    /** 单个计划执行的灌溉组名称 */
    private String irri_group_name;
    /** 单个计划执行的灌溉组别名 */
    private String irri_group_alias;
    /** 计划启动间隔周期(天) */
    private String interval_days;
    /** 灌溉组的最大灌溉数 */
    private int max_group_num;
    /**
     * A String that compare ignores, so two rows differing only in op_time tie when sorted.
     */
    private String op_time;

    /** true : 灌溉计划休止 */
    private String rest_switch;

    public int getWp_modi_bh() {
        return wp_modi_bh;
    }

    public void setWp_modi_bh(int wp_modi_bh) {
        this.wp_modi_bh = wp_modi_bh;
    }

    public String getW_modi_type() {
        return w_modi_type;
    }

    public void setW_modi_type(String w_modi_type) {
        this.w_modi_type = w_modi_type;
    }

    public String getPj_bh() {
        return pj_bh;
    }

    public void setPj_bh(String pj_bh) {
        this.pj_bh = pj_bh;
    }

    public String getBud_bh() {
        return bud_bh;
    }

    public void setBud_bh(String bud_bh) {
        this.bud_bh = bud_bh;
    }

    public String getWp_bh() {
        return wp_bh;
    }

    public void setWp_bh(String wp_bh) {
        this.wp_bh = wp_bh;
    }

    public double getData() {
        return data;
    }
    
    public void setData(double data) {
        this.data = data;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getStatue() {
        return statue;
    }

    public void setStatue(String statue) {
        this.statue = statue;
    }

    public String getUser_bh() {
        return user_bh;
    }

    public void setUser_bh(String user_bh) {
        this.user_bh = user_bh;
    }

    public String getPlan_stat() {
        return plan_stat;
    }

    public void setPlan_stat(String plan_stat) {
        this.plan_stat = plan_stat;
    }

    public String getRound_stat() {
        return round_stat;
    }

    public void setRound_stat(String round_stat) {
        this.round_stat = round_stat;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    /**
     * A primitive long, so it reads 0 when never set, while IrriPlans keeps its duration as a
     * nullable Long.
     */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * Also a primitive int, so a missing round number shows as 0 and not null.
     */
    public int getPlan_round() {
        return plan_round;
    }

    public void setPlan_round(int plan_round) {
        this.plan_round = plan_round;
    }

    public long getRest_time() {
        return rest_time;
    }

    public void setRest_time(long rest_time) {
        this.rest_time = rest_time;
    }

    public String getPause_time() {
        return pause_time;
    }
    public void setPause_time(String pause_time) {
        this.pause_time = pause_time;
    }

    public String getPseudo_delete() {
        return pseudo_delete;
    }

    public void setPseudo_delete(String pseudo_delete) {
        this.pseudo_delete = pseudo_delete;
    }

    public int getIrri_group_bh() {
        return irri_group_bh;
    }

    public void setIrri_group_bh(int irri_group_bh) {
        this.irri_group_bh = irri_group_bh;
    }

    public String getDev_bh() {
        return dev_bh;
    }

    public void setDev_bh(String dev_bh) {
        this.dev_bh = dev_bh;
    }

    /**
     * Returns a String rather than a boolean, so callers must compare the text themselves.
     */
    public String getRest_switch() {
        return rest_switch;
    }

    public void setRest_switch(String rest_switch) {
        this.rest_switch = rest_switch;
    }

    public String getRandom_arr() {
        return random_arr;
    }

    public void setRandom_arr(String random_arr) {
        this.random_arr = random_arr;
    }

    /**
     * A primitive long, 0 until set, so a zero start cannot be told apart from no value.
     */
    public long getRest_start() {
        return rest_start;
    }

    public void setRest_start(long rest_start) {
        this.rest_start = rest_start;
    }

    public long getRest_end() {
        return rest_end;
    }

    public void setRest_end(long rest_end) {
        this.rest_end = rest_end;
    }

    public String getIrri_group_name() {
        return irri_group_name;
    }

    public void setIrri_group_name(String irri_group_name) {
        this.irri_group_name = irri_group_name;
    }

    public String getIrri_group_alias() {
        return irri_group_alias;
    }

    public void setIrri_group_alias(String irri_group_alias) {
        this.irri_group_alias = irri_group_alias;
    }

    /**
     * Kept as text, so using it in day arithmetic needs a parse that can fail on null or
     * non-numeric input.
     */
    public String getInterval_days() {
        return interval_days;
    }

    public void setInterval_days(String interval_days) {
        this.interval_days = interval_days;
    }

    public int getMax_group_num() {
        return max_group_num;
    }

    public void setMax_group_num(int max_group_num) {
        this.max_group_num = max_group_num;
    }

    public String getOp_time() {
        return op_time;
    }

    public void setOp_time(String op_time) {
        this.op_time = op_time;
    }

    /**
     * Orders by start_time, earliest first, after converting both values through
     * TimeUtils.convertTimeToLong, which gives 0 for a null or empty start_time, so such rows come
     * first. If either bean is null, the pair counts as equal.
     */
    @Override
    public int compare(ApplyIrrigateProjectActivityBean_planList o1, ApplyIrrigateProjectActivityBean_planList o2) {
        if (o1 != null && o2 != null) {
            // If o1's start_time converts to 1000 and o2's to 2000, this branch returns -1 and o1
            // sorts ahead of o2.
            if (TimeUtils.convertTimeToLong(o1.getStart_time()) < TimeUtils.convertTimeToLong(o2.getStart_time())) {
                return -1;
            } else if (TimeUtils.convertTimeToLong(o1.getStart_time()) > TimeUtils.convertTimeToLong(o2.getStart_time())) {
                // A strictly later converted start puts o1 after o2.
                return 1;
            } else {
                // Equal converted values tie, and a stable sort such as Collections.sort then
                // keeps such rows in their input order.
                return 0;
            }
        } else {
            return 0;
        }
    }
}
