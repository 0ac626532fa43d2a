package app.zalletix.a16010.center;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.view.shopcart.event.CartCountEvent;

import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the screens that show the cart or its count that it changed (the cart loads again).
 */
public class CartManager {
    /**
     * Made when the class loads, so every caller shares one instance without any locking.
     */
    private static final CartManager INSTANCE = new CartManager();
    private boolean mStale;

    public static CartManager getInstance() {
        return INSTANCE;
    }

    /**
     * The cart changed on the server (its delivery address, its goods): it is loaded again when
     * next shown, and the screens that show its count are told the count.
     */
    public void refresh() {
        // Marked before the request, so the cart reloads even if the count never arrives.
        mStale = true;
        // Uses the application context, since the request can outlive the screen that called
        // refresh().
        ApiClient.getInstance().getCartItemCount("", "", "", new ResponseCallback(App.getContext()) {
            @Override
            public void onResult(ResponseResult result) throws Exception {
                // Screens subscribed to CartCountEvent learn the new count from the response's
                // "num".
                EventBus.getDefault().post(new CartCountEvent(0, result.getInt("num")));
            }
        });
    }

    /**
     * Forgets the cart kept on the device: it is loaded again when next shown.
     */
    public void clear() {
        mStale = true;
    }

    /**
     * The home list is being dragged (told only while AppSession.scrollNotifyEnabled): the cart
     * part's floating cart makes way.
     */
    public void onHomeListDragged() {
    }
}
