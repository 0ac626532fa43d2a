/*
 * Points detail page; only its toolbar title is set here.
 */
package app.zalletix.a16010.view.integral;

public class IntegralDetailActivity extends IntegralPageActivity {
    @Override
    protected String getPageTitle() {
        return "积分明细";
    }
}
