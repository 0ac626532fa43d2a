/*
 * Builds two tabs over one RecyclerView and, on every tab change or return to the screen, replaces
 * the adapter and requests that tab's list from the server. mDataType remembers the tab so that
 * onRestart reloads the same one. A child click on a row either opens the review form with the
 * row's bean or, for any other clickable child, the order's detail.
 */
package app.zalletix.a16010.view.evaluate;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import app.zalletix.a16010.R;
import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.base.LdyBaseActivity;
import app.zalletix.a16010.center.BadgeUtils;
import app.zalletix.a16010.model.javabean.evaluate.OrderEvaluateBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

/**
 * The evaluation centre: the customer's bought goods, in the tabs 待评价 (to evaluate: opens the
 * review form) and 已评价 (evaluated, with the points each review got). A row opens its order.
 */
public class EvaluateCenterActivity extends LdyBaseActivity implements TabLayout.OnTabSelectedListener,
        BaseQuickAdapter.OnItemChildClickListener {
    private RecyclerView mRecyclerView;
    private EvaluateCenterAdapter mAdapter;
    /**
     * The tab index doubles as the server's data type: 0 for to evaluate, 1 for evaluated.
     */
    private int mDataType;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_evaluate_center;
    }

    @Override
    protected void onCreate() {
        setU1cityBaseToolBar((Toolbar) findViewById(R.id.toolbar), "评价中心");
        mRecyclerView = (RecyclerView) findViewById(R.id.evaluate_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.evaluate_tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("待评价"));
        tabLayout.addTab(tabLayout.newTab().setText("已评价"));
        tabLayout.addOnTabSelectedListener(this);
        // Loads type 0 by hand because the first tab is added, and so selected, before the
        // listener is registered, so no selection callback fires for it.
        showList(0);
    }

    /**
     * Back from the review form, the lists may have changed.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        showList(mDataType);
    }

    /**
     * Shows the list of the data type (0 to evaluate, 1 evaluated) once it is loaded.
     */
    private void showList(final int dataType) {
        mDataType = dataType;
        // A fresh adapter per load, so the previous tab's rows vanish at once instead of showing
        // while the request runs.
        mAdapter = new EvaluateCenterAdapter(R.layout.item_evaluate_center, dataType);
        mAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // The callback keeps this load's adapter. If the tab changes before the reply arrives, the
        // stale reply fills the discarded adapter rather than the visible one.
        final EvaluateCenterAdapter adapter = mAdapter;
        ApiClient.getInstance().getOrderEvaluateList(dataType, new ResponseCallback(this) {
            @Override
            public void onResult(ResponseResult result) {
                adapter.setNewData(JsonHelper.getInstance().listFromJson(result.getValue("evaluateList"), OrderEvaluateBean.class));
            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        showList(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        OrderEvaluateBean item = mAdapter.getItem(position);
        if (view.getId() == R.id.btn_to_evaluate) {
            // The row's bean travels as a serializable extra under the key the form reads it from.
            startActivity(new Intent(this, PublishedEvaluateActivity.class).putExtra(PublishedEvaluateActivity.EXTRA_EVALUATE_BEAN, item));
        } else {
            // Every child click other than the evaluate button opens the row's order.
            BadgeUtils.startOrderDetail(this, item.getTid());
        }
    }
}
