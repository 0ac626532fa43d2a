/*
 * Lists card usage records, loading a first page on open and the next page each time the list
 * reaches its end, both through the presenter with the card code. The presenter answers through
 * the success and fail methods, whose flag tells a first page from a later one. The empty view
 * stays off until the first answer, so it does not appear while the first page is loading.
 */
package app.zalletix.a16010.view.storeService.myCard.myoncecard;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseMvpActivity;
import app.zalletix.a16010.model.javabean.storeService.UsageRecordBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The usage records of the customer's card whose code it is handed (extra code; none: of all its
 * cards), a page at a time.
 */
public class UsageRecordActivity extends LdyBaseMvpActivity<UsageRecordContract.View, UsageRecordPresenter>
        implements UsageRecordContract.View {
    public static final String EXTRA_CODE = "code";
    BaseQuickAdapter<UsageRecordBean.UsageRecord, BaseViewHolder> mAdapter;

    @NonNull
    @Override
    public UsageRecordPresenter createPresenter() {
        return new UsageRecordPresenter(this);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_usage_record;
    }

    @Override
    protected void onCreateMvp() {
        setU1cityBaseToolBar((Toolbar) findViewById(R.id.toolbar), "使用记录");
        RecyclerView list = (RecyclerView) findViewById(R.id.usage_record_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<UsageRecordBean.UsageRecord, BaseViewHolder>(R.layout.item_usage_record) {
            @Override
            protected void convert(BaseViewHolder helper, UsageRecordBean.UsageRecord item) {
                // A record with num 3 shows "-3次".
                helper.setText(R.id.item_usage_record_title_tv, item.getTitle())
                        .setText(R.id.item_usage_record_num_tv, "-" + item.getNum() + "次")
                        .setText(R.id.item_usage_record_info_tv, item.getCardName() + "  " + item.getStoreName())
                        .setText(R.id.item_usage_record_time_tv, item.getTime());
            }
        };
        mAdapter.setEmptyView(R.layout.layout_usage_record_empty, list);
        // The empty view is attached but off until an answer arrives.
        mAdapter.isUseEmpty(false);
        list.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // false marks a load-more; the first load below passes true.
                getPresenter().loadUsageRecords(false, getCode());
            }
        }, list);
        getPresenter().loadUsageRecords(true, getCode());
    }

    private String getCode() {
        String code = getIntent().getStringExtra(EXTRA_CODE);
        // A missing extra becomes an empty code.
        return code == null ? "" : code;
    }

    @Override
    public void getCustomerCardConsumptionListSuccess(boolean isRefresh, UsageRecordBean bean) {
        // Turned on now so that an empty answer shows the empty view.
        mAdapter.isUseEmpty(true);
        if (isRefresh) {
            mAdapter.setNewData(bean.getConsumptionList());
        } else {
            mAdapter.addData(bean.getConsumptionList());
        }
        // Loading stops once the list holds at least total records: with total 25, loads that
        // bring the list to 10, 20 and 25 end after the third.
        if (mAdapter.getData().size() >= bean.getTotal()) {
            // isRefresh is loadMoreEnd's gone flag, so a list complete on its first page hides the
            // load-more footer instead of showing the end view.
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void getCustomerCardConsumptionListFail(boolean isRefresh) {
        mAdapter.isUseEmpty(true);
        // A failed page also ends loading more.
        mAdapter.loadMoreEnd(isRefresh);
    }
}
