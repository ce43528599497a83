/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package com.valrobex.timelyrains;

public final class Manifest
{
    public static final class permission
    {
        public final static String JPUSH_MESSAGE="com.valrobex.timelyrains.permission.JPUSH_MESSAGE";
    }
}
