package com.apkfuns.xprogressdialog;

public final class R {
    private R() {}

    public static final class attr {
        public static final int heartColor = 2130968824;
        private attr() {}
    }

    public static final class dimen {
        public static final int padding_dialog_bg = 2131165353;
        public static final int spot_progress_margin = 2131165358;
        public static final int spot_progress_spot_size = 2131165359;
        public static final int spot_progress_width = 2131165360;
        private dimen() {}
    }

    public static final class drawable {
        public static final int bg_dialog = 2131230820;
        public static final int spot = 2131230876;
        private drawable() {}
    }

    public static final class id {
        public static final int message = 2131296679;
        public static final int progress = 2131296735;
        private id() {}
    }

    public static final class layout {
        public static final int view_xprogressdialog_circle_progress = 2131427491;
        public static final int view_xprogressdialog_heart_progress = 2131427492;
        public static final int view_xprogressdialog_spot = 2131427493;
        private layout() {}
    }

    public static final class style {
        public static final int dialog_msg_text = 2131755408;
        private style() {}
    }

    public static final class styleable {
        public static final int[] HeartProgressView = { 2130968824 };
        public static final int HeartProgressView_heartColor = 0;
        private styleable() {}
    }
}
