package app.zalletix.a16010.core;

import android.app.Application;

import com.u1city.androidframe.utils.ResUtils;

import org.litepal.LitePal;

/**
 * The application. customerLng/customerLat hold the customer's last known position.
 */
public class App extends Application {
    /**
     * Null until onCreate runs; anything reaching App.getContext() earlier, such as AppSession,
     * gets null.
     */
    public static App context;

    /**
     * Both are 0.0 until a position is stored.
     */
    public double customerLng;
    public double customerLat;

    public static App getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This must come before AppSession.init(), which reads the settings through
        // App.getContext().
        context = this;
        AppSession.init();
        LitePal.initialize(this);
        ResUtils.init(this);
    }

    // The city of the customer's last known position, and its phone area code.
    public String customerCity;
    public String customerCityPhoneCode;

    private final AppIndexingManager mAppIndexingManager = new AppIndexingManager();

    public AppIndexingManager getAppIndexingManager() {
        return mAppIndexingManager;
    }

    // The distance (metres) from the customer to the store, as the home page's modules last gave it.
    public String distance;
}
