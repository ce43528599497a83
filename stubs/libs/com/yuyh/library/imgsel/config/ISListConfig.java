// Small stand-in replacement for the library com.yuyh.library.imgsel (ImageSelector, not served by
// any registry), written from the app's calls: the album options built with multiSelect,
// rememberSelected, needCamera, maxNum, statusBarColor and titleBgColor. The stand-in's proxy uses
// multiSelect and maxNum (to allow several picks); the rest is only carried along.
package com.yuyh.library.imgsel.config;

import java.io.Serializable;

public class ISListConfig implements Serializable {

    public boolean multiSelect;
    public boolean rememberSelected;
    public boolean needCamera;
    public int maxNum;
    public int statusBarColor;
    public int titleBgColor;

    private ISListConfig(Builder builder) {
        multiSelect = builder.multiSelect;
        rememberSelected = builder.rememberSelected;
        needCamera = builder.needCamera;
        maxNum = builder.maxNum;
        statusBarColor = builder.statusBarColor;
        titleBgColor = builder.titleBgColor;
    }

    public static class Builder {

        private boolean multiSelect = true;
        private boolean rememberSelected = true;
        private boolean needCamera = true;
        private int maxNum = 9;
        private int statusBarColor = -1;
        private int titleBgColor = -1;

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder rememberSelected(boolean rememberSelected) {
            this.rememberSelected = rememberSelected;
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            this.needCamera = needCamera;
            return this;
        }

        public Builder maxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        public Builder statusBarColor(int statusBarColor) {
            this.statusBarColor = statusBarColor;
            return this;
        }

        public Builder titleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        public ISListConfig build() {
            return new ISListConfig(this);
        }
    }
}
