/*
 * Renders each UpgradeBean as one condition block: a numbered title, a separator on every block
 * but the last, and a nested RecyclerView fed by a fresh UpgradeIntroChildItemAdapter. Title taps
 * in the nested list are checked here. When the tapped item has both a title and a summary, its
 * summary goes to the TipDialogCallback set by the activity.
 */
package app.zalletix.a16010.view.distribution.upgradeintro;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import app.zalletix.a16010.R;
import app.zalletix.a16010.view.distribution.shopkeeperhome.NextUpgradeTipBean;
import app.zalletix.a16010.view.distribution.shopkeeperhome.ShopkeeperHomeBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class UpgradeIntroItemAdapter extends BaseQuickAdapter<ShopkeeperHomeBean.UpgradeBean, BaseViewHolder> {

    /**
     * 子项列表布局资源
     */
    @LayoutRes
    private static final int CHILD_LIST_LAYOUT_RES_ID = R.layout.item_upgrade_intro_child;
    /**
     * 条件标题序号（中文数字）
     */
    private static final String[] NUMBERS = {"一", "二", "三","四","五","六","七","八","九","十"};

    /**
     * Set by the activity and may stay null; while it is null, all title taps are ignored.
     */
    private TipDialogCallback mTipDialogCallback;

    UpgradeIntroItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    void setTipDialogCallback(TipDialogCallback tipDialogCallback) {
        mTipDialogCallback = tipDialogCallback;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopkeeperHomeBean.UpgradeBean item) {

        // With three blocks, positions 0 and 1 keep the separator visible and position 2 hides it.
        boolean isLast = helper.getAdapterPosition() == getItemCount() - 1;

        helper.setText(R.id.item_upgrade_intro_tip_condition_tv, getTipTitle(helper.getAdapterPosition()))
                .setGone(R.id.item_upgrade_intro_tip_item_decoration, !isLast);

        RecyclerView rv = helper.getView(R.id.item_upgrade_intro_tip_child_rv);
        // A new layout manager and child adapter are made on every bind, since a recycled holder
        // may still carry another block's list.
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        final UpgradeIntroChildItemAdapter childAdapter = new UpgradeIntroChildItemAdapter(CHILD_LIST_LAYOUT_RES_ID);
        childAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(mTipDialogCallback == null)
                    return;

                if(view.getId() == R.id.item_upgrade_intro_child_title_tv){
                    // position indexes the child adapter's own data, not the blocks of this
                    // adapter.
                    NextUpgradeTipBean nextUpgradeTipBean = childAdapter.getData().get(position);
                    // A tap does nothing unless both the title and the summary are non-empty.
                    if(!TextUtils.isEmpty(nextUpgradeTipBean.getTitle()) && !TextUtils.isEmpty(nextUpgradeTipBean.getSummary())){
                        mTipDialogCallback.clickTip(nextUpgradeTipBean.getSummary());
                    }
                }
            }
        });
        // The type must be set before the data arrives because the child's convert formats values
        // from it.
        childAdapter.setUpgradeType(item.getUpgradeType());
        rv.setAdapter(childAdapter);

        childAdapter.setNewData(item.getNextUpgradeList());
    }

    /**
     * 获取条件标题
     *
     * @param position 条件标签索引
     * @return 条件标题
     */
    private String getTipTitle(int position) {
        // Position 0 gives the first numeral and position 9 the tenth; from 10 on the numbering
        // wraps, so position 10 repeats the first.
        return "条件" + NUMBERS[position % NUMBERS.length];
    }

    /**
     * Implemented by the activity, which shows the given summary in a dialog.
     */
    interface TipDialogCallback{
        /**
         * 点击升级条件
         *
         * @param tip 对应升级条件介绍
         */
        void clickTip(@NonNull String tip);
    }
}
