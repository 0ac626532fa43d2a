package moncity.umengcenter.share;

/**
 * Stand-in for the maker's share wrapper: a place to share to.
 */
public class Platform {
    public static final Platform WEIXIN = new Platform("微信");
    public static final Platform WEIXIN_CIRCLE = new Platform("朋友圈");
    public static final Platform QQ = new Platform("QQ");
    public static final Platform QZONE = new Platform("QQ空间");
    public static final Platform SINA = new Platform("微博");
    public static final Platform COPY_LINK = new Platform("复制链接");

    private final String name;

    private Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Makes a poster of the shared goods (the screen that shares draws it).
     */
    public static final Platform POSTER = new Platform("生成海报");
}
