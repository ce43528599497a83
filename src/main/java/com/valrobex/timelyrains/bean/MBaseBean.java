/*
 * The smallest reply shape. Unlike the getter-only replies it also has setters, so code can build
 * or change one as well as parse it.
 */
package com.valrobex.timelyrains.bean;

/**
 * The plain reply of the server: a result code (1 means success) and a message. Parsed with Gson,
 * so code starts at 0 and msg at null when the reply leaves them out.
 */
public class MBaseBean {

    private int code;
    private String msg;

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
}
