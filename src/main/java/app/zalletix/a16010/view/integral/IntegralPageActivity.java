package app.zalletix.a16010.view.integral;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseActivity;

/**
 * A page of the points paradise that the app opens and does not hold: its title, and what the
 * points paradise hands it.
 */
public abstract class IntegralPageActivity extends LdyBaseActivity {
    /**
     * The toolbar title. Subclasses must supply it.
     */
    protected abstract String getPageTitle();

    /**
     * What the page was handed, "" when nothing.
     */
    protected String getHandedText() {
        return "";
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_integral_page;
    }

    @Override
    protected void onCreate() {
        // Both texts come from the subclass. The layout is shared, so the pages differ only in
        // these two.
        setU1cityBaseToolBar((Toolbar) findViewById(R.id.toolbar), getPageTitle());
        ((TextView) findViewById(R.id.integral_page_tv)).setText(getHandedText());
    }
}
