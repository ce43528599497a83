package com.valrobex.timelyrains.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Superclass of BaseActivity. It only supplies AppCompatActivity (BaseActivity hides the support
 * action bar), so every screen needs a Theme.AppCompat theme. There is no swipe-to-finish gesture.
 */
public class SwipeBackActivity extends AppCompatActivity {

}
