package cz.norvaria.splash;

public final class R {
    public static final class drawable {
        public static final int ic_launcher=0x7f02003e;
    }
    public static final class raw {
        public static final int frozen_sandmonsters=0x7f05001c;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
