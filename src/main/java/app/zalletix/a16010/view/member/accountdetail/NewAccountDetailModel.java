/*
 * Supplies the tab labels as a fixed two-entry list, built once and returned as the same instance
 * on every call.
 */
package app.zalletix.a16010.view.member.accountdetail;

import java.util.Arrays;
import java.util.List;

public class NewAccountDetailModel implements NewAccountDetailMainContract.Model {

    /**
     * Arrays.asList gives a fixed-size list, so callers cannot add or remove titles.
     */
    private static final List<String> TAB_TITLES = Arrays.asList("消费", "充值与入账");

    @Override
    public List<String> getTabTitlesFormServer() {
        return TAB_TITLES;
    }

    @Override
    public void getDataError() {
    }
}
