/*
 * Exchange detail page: shows the passed IntegralExchangeBean's title, with its points on a second
 * line.
 */
package app.zalletix.a16010.view.integral;

import app.zalletix.a16010.model.javabean.integral.IntegralExchangeBean;

public class IntegralExchangeProDetailActivity extends IntegralPageActivity {
    @Override
    protected String getPageTitle() {
        return "兑换详情";
    }

    @Override
    protected String getHandedText() {
        // Reads the bean from EXTRA_INTEGRAL_EXCHANGE; a title of Cup at 200 points gives "Cup", a
        // line break, then "200积分".
        IntegralExchangeBean bean = (IntegralExchangeBean) getIntent().getSerializableExtra("EXTRA_INTEGRAL_EXCHANGE");
        return bean.getTitle() + "\n" + bean.getPoint() + "积分";
    }
}
