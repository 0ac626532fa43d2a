/*
 * Sign-in page; only its toolbar title is set here.
 */
package app.zalletix.a16010.view.integral;

public class SignInActivity extends IntegralPageActivity {
    @Override
    protected String getPageTitle() {
        return "签到";
    }
}
