/*
 * Holds five int constants, 1 through 5, that identify the tabs of the main screen.
 */
package app.zalletix.a16010.view.homepage.newmain.ann;

public @interface TabTypeAnn {

    /**
     * 首页
     */
    int HOME = 1;

    /**
     * 商品
     */
    int GOODS = 2;

    /**
     * 发现
     */
    int FOUND = 3;

    /**
     * 购物车
     */
    int SHOP_CART = 4;

    /**
     * 我的
     */
    int ME = 5;
}
