/*
 * Points paradise screen: sets the toolbar title and places IntegralParadiseFragment in the
 * content container.
 */
package app.zalletix.a16010.view.integral;

import android.support.v7.widget.Toolbar;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseActivity;

/**
 * The points paradise: hosts IntegralParadiseFragment.
 */
public class IntegralParadiseActivity extends LdyBaseActivity {
    @Override
    protected int setLayoutResId() {
        return R.layout.activity_integral_paradise;
    }

    @Override
    protected void onCreate() {
        setU1cityBaseToolBar((Toolbar) findViewById(R.id.toolbar), "积分乐园");
        // replace() rather than add(), so a recreated activity still ends with a single fragment
        // in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.integral_paradise_content, new IntegralParadiseFragment()).commit();
    }
}
