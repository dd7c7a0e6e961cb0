package com.valsanor.pos;

public final class R {
    private R() {}

    public static final class color {
        public static int colorAccent = 2131099700;
        public static int colorPrimary = 2131099701;
        public static int colorPrimaryDark = 2131099702;
        public static int ic_launcher_background = 2131099764;
        public static int status_bar_color = 2131100606;
        public static int status_bar_color_dark = 2131100607;
        public static int status_bar_launch_color = 2131100608;

        private color() {}
    }

    public static final class drawable {
        public static int ic_launcher_background = 2131230897;
        public static int ic_launcher_foreground = 2131230898;
        public static int splash = 2131230988;
        public static int splash_branding = 2131230989;
        public static int splash_icon = 2131230990;

        private drawable() {}
    }

    public static final class layout {
        public static int activity_main = 2131492893;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_background = 2131623937;
        public static int ic_launcher_foreground = 2131623938;
        public static int ic_launcher_round = 2131623939;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 2131755038;
        public static int custom_url_scheme = 2131755079;
        public static int package_name = 2131755215;
        public static int server_client_id = 2131755226;
        public static int title_activity_main = 2131755234;

        private string() {}
    }

    public static final class style {
        public static int AppTheme = 2131820555;
        public static int AppTheme_NoActionBar = 2131820556;
        public static int AppTheme_NoActionBarLaunch = 2131820557;

        private style() {}
    }

    public static final class xml {
        public static int config = 2131951616;
        public static int file_paths = 2131951617;

        private xml() {}
    }
}
