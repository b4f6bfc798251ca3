package io.bravovia.core;

public final class R {
    private R() {}

    public static final class color {
        public static int bravovia_dark = 2131100539;
        public static int bravovia_light = 2131100540;
        public static int bravovia_medium = 2131100541;

        private color() {}
    }

    public static final class drawable {
        public static int bravovia_consent_button = 2131231721;
        public static int bravovia_consent_button_normal = 2131231722;
        public static int bravovia_consent_button_pressed = 2131231723;
        public static int bravovia_logo = 2131231724;

        private drawable() {}
    }

    public static final class id {
        public static int buttonAllow = 2131362072;
        public static int buttonDeny = 2131362073;
        public static int textMessage = 2131363093;
        public static int textName = 2131363094;
        public static int textStatus = 2131363098;

        private id() {}
    }

    public static final class layout {
        public static int bravovia_dialog_consent = 2131558648;
        public static int bravovia_item_adapter = 2131558649;

        private layout() {}
    }
}
