/*
 * Holds one record keyed by the text codes pj_bh, bud_bh, wp_bh and dev_bh. Its other fields are
 * timing values (start_time, end_time, pause_time and datetime as text; duration and rest_time as
 * long), a round counter and several status strings. It implements Serializable, so instances can
 * pass through Java object serialization with all their non-transient fields. The accessors only
 * read and write fields and none derives one value from another; for example, end_time is not
 * computed from start_time and duration.
 */
package com.valrobex.timelyrains.bean;

import java.io.Serializable;

public class Wy_wpmodisch implements Serializable{

	/**
	 * A fixed serialVersionUID means that adding a field keeps this value, so older serialized
	 * forms still load with the new field at its default. Changing the number makes those older
	 * forms fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -5651188287391799533L;

	private String pj_bh;
	private String bud_bh;
	private String wp_bh;
	/**
	 * data is a primitive double and reads 0.0 when unset.
	 */
	private double data;
	private String datetime;
	/**
	 * statue and the other status fields are text, so any string or null is accepted.
	 */
	private String statue;
	/**
	 * user_bh, wp_modi_bh and irri_group_bh are Integer, so they can be null, and unboxing a null
	 * one into an int throws NullPointerException.
	 */
	private Integer user_bh;
	private Integer wp_modi_bh;
	private String plan_stat;
	private String rest_switch;
	private String round_stat;
	private String start_time;
	/**
	 * duration and rest_time are long and plan_round is int, so unlike the Integer fields these
	 * default to 0 instead of null.
	 */
	private long duration;
	private String end_time;
	private int plan_round;
	private long rest_time;
	private String pause_time;
	private Integer irri_group_bh;
	private String pseudo_delete;
	private String dev_bh;
	private String w_modi_type;

	public Integer getWp_modi_bh() {
		return wp_modi_bh;
	}

	public void setWp_modi_bh(Integer wp_modi_bh) {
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

	public Integer getUser_bh() {
		return user_bh;
	}

	public void setUser_bh(Integer user_bh) {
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

	public Integer getIrri_group_bh() {
		return irri_group_bh;
	}

	public void setIrri_group_bh(Integer irri_group_bh) {
		this.irri_group_bh = irri_group_bh;
	}

	public String getDev_bh() {
		return dev_bh;
	}

	public void setDev_bh(String dev_bh) {
		this.dev_bh = dev_bh;
	}

	public String getRest_switch() {
		return rest_switch;
	}

	public void setRest_switch(String rest_switch) {
		this.rest_switch = rest_switch;
	}
}
