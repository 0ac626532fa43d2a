/*
 * Exchange record page; only its toolbar title is set here.
 */
package app.zalletix.a16010.view.integral;

public class IntegralRecordActivity extends IntegralPageActivity {
    @Override
    protected String getPageTitle() {
        return "兑换记录";
    }
}
