package jp.veldanix.presenController;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int bar2=0x7f020000;
        public static final int ic_launcher=0x7f020001;
    }
    public static final class id {
        public static final int btnNext=0x7f050003;
        public static final int btnPrev=0x7f050002;
        public static final int imageView1=0x7f050000;
        public static final int textView1=0x7f050004;
        public static final int txtCode=0x7f050005;
        public static final int txtSlide=0x7f050001;
        public static final int txtUserCode=0x7f050006;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int hello=0x7f040000;
    }
}
