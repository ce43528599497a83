/*
 * Hands the application context to xUtils in onCreate, after the framework's own setup and before
 * any activity starts.
 */
package com.valrobex.timelyrains;

import android.app.Application;

import org.xutils.x;

/**
 * 应用入口：初始化xutils（x.http()、x.app()依赖它）
 */
public class TimelyRainsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
    }
}
