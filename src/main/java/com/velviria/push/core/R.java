package com.velviria.push.core;

public final class R {

    public static final class id {

        public static final int notification_large_icon = 2131296856;

        public static final int notification_small_icon = 2131296859;

        public static final int notification_text = 2131296860;

        public static final int notification_title = 2131296861;
    }


    public static final class layout {

        public static final int notification_view = 2131493055;
    }

    public static final class style {
        public static final int ActTranslucentTheme = 2131886080;
    }
}
