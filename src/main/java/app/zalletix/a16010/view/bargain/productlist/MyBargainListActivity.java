/*
 * Lists the customer's bargains under one tab per title the presenter gives, and pages through
 * them with the adapter's load-more. mTab holds the chosen tab. A tab change reloads from the
 * first page, and load-more asks for the next page of that same tab. Results come back through
 * getMyBarginListSuccess, which replaces or appends rows and ends paging once the total is
 * reached. A row click opens that bargain's progress page by its bargainDetailId.
 */
package app.zalletix.a16010.view.bargain.productlist;

import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseMvpActivity;
import app.zalletix.a16010.center.BadgeUtils;
import app.zalletix.a16010.model.javabean.bargain.BargainDetailBean;
import app.zalletix.a16010.model.javabean.bargain.MyBargainListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.util.NumberUtils;

import java.util.ArrayList;

/**
 * My bargains: the tabs of BargainListPresenter, each a list of the customer's bargains; a row
 * opens its progress page.
 */
public class MyBargainListActivity extends LdyBaseMvpActivity<MyBargainListContract.View, BargainListPresenter>
        implements MyBargainListContract.View {
    /**
     * createBaseViewHolder is overridden so the adapter builds MyBargainViewHolder instead of its
     * default holder.
     */
    private final BaseQuickAdapter<BargainDetailBean, MyBargainViewHolder> mAdapter =
            new BaseQuickAdapter<BargainDetailBean, MyBargainViewHolder>(R.layout.item_bargain_more_goods, new ArrayList<BargainDetailBean>()) {
                @Override
                protected MyBargainViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
                    return new MyBargainViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
                }

                @Override
                protected void convert(MyBargainViewHolder helper, BargainDetailBean item) {
                    // Stores the row's adapter position in the holder each time the row is bound,
                    // since holders are reused for other rows.
                    helper.setDataPosition(helper.getAdapterPosition());
                    ImageLoader.getInstance().displayImage(item.getPicUrl(), R.drawable.ic_default_pro_bg, (ImageView) helper.getView(R.id.more_goods_pic));
                    helper.setText(R.id.more_goods_title, item.getTitle());
                    helper.setText(R.id.more_goods_content, item.getStatusText());
                    helper.setText(R.id.more_goods_original_price, "当前价 ¥" + item.getCurrentPrice());
                }
            };
    /**
     * Defaults to 0, the first tab, which is the tab the first load asks for.
     */
    private int mTab;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_my_bargain_list;
    }

    @NonNull
    @Override
    public BargainListPresenter createPresenter() {
        return new BargainListPresenter(this);
    }

    @Override
    protected void onCreateMvp() {
        setU1cityBaseToolBar((Toolbar) findViewById(R.id.toolbar), "我的砍价");
        RecyclerView list = (RecyclerView) findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getPresenter().loadBargainList(false, mTab);
            }
        }, list);
        list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BadgeUtils.startBargainDetail(MyBargainListActivity.this, mAdapter.getData().get(position).getBargainDetailId());
            }
        });
        // Tabs are added before the listener is attached, so the automatic selection of the first
        // tab fires no load; the explicit call at the end does it.
        TabLayout tabs = (TabLayout) findViewById(R.id.tab_layout);
        for (String title : getPresenter().getTabTitles()) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mTab = tab.getPosition();
                getPresenter().loadBargainList(true, mTab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Re-tapping the current tab does nothing, so it does not reload.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        getPresenter().loadBargainList(true, mTab);
    }

    @Override
    public void getMyBarginListSuccess(boolean isRefresh, MyBargainListBean bean) {
        if (isRefresh) {
            mAdapter.setNewData(bean.getBargainList());
        } else {
            mAdapter.addData(bean.getBargainList());
        }
        // For example, with a total of "25" and pages of 10, the first two pages leave 20 rows and
        // paging goes on. The third page appends 5 to reach 25, so loadMoreEnd stops further
        // requests.
        if (mAdapter.getData().size() >= NumberUtils.toInt(bean.getTotal())) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void getDataError() {
        // Only clears the loading state, without ending paging, so a later scroll can request the
        // page again.
        mAdapter.loadMoreComplete();
    }
}
