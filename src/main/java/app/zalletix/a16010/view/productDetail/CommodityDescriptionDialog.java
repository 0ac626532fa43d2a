/*
 * Bottom-anchored, full-width dialog that lists service tips as title and sub-title rows in a
 * vertical RecyclerView with dividers. initView binds the views and configures the list, and
 * initData attaches the inner adapter. setTipsData relies on both having run, since it touches the
 * list view and the adapter. It swaps in the list the adapter reads from and refreshes it. Tapping
 * the close icon dismisses the dialog.
 */
package app.zalletix.a16010.view.productDetail;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.productDetail.ItemServiceTipsBean;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.common.display.DisplayUtils;
import com.u1city.module.widget.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class CommodityDescriptionDialog extends BaseDialog {
    private ContentListAdapter adapter;
    @Bind(R.id.dialog_content_desc_rv)
    RecyclerView dialogContentDescRv;
    private Context context;

    /**
     * Shared with the inner adapter, which reads rows from it at bind time.
     */
    private List<ItemServiceTipsBean> list = new ArrayList<>();

    public CommodityDescriptionDialog(Activity context) {
        super(context, R.layout.dialog_commodity_desc);
        this.context = context;
        Window window = this.getWindow();
        // Pins the dialog to the bottom edge at full screen width, as tall as its content.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        init();
    }

    @Override
    public void initView() {
        super.initView();
        // Binding must come first, because dialogContentDescRv stays null until ButterKnife fills
        // it.
        ButterKnife.bind(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dialogContentDescRv.setLayoutManager(layoutManager);

        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(context.getResources().getDrawable(R.drawable.base_divider));
        dialogContentDescRv.addItemDecoration(decoration);
    }

    @Override
    public void initData() {
        super.initData();
        adapter = new ContentListAdapter();
        dialogContentDescRv.setAdapter(adapter);
    }

    /**
     * This View-argument handler does nothing; the close icon is wired to the no-argument onClick
     * instead.
     */
    @Override
    public void onClick(View v) {
    }

    @OnClick(R.id.dialog_close_iv)
    public void onClick() {
        this.dismiss();
    }

    public void setTipsData(List<ItemServiceTipsBean> list) {
        this.list = list;
        // With three or more tips the list is fixed at screen width by 225dp, so longer lists
        // scroll inside it, while fewer tips keep the layout's own size. The list must not be null
        // here, even though getItemCount tolerates null.
        if (list.size() >= 3) {
            int width = context.getResources().getDisplayMetrics().widthPixels;
            int height = DisplayUtils.dpToPx(context, 225);
            ViewGroup.LayoutParams lp = dialogContentDescRv.getLayoutParams();
            lp.width = width;
            lp.height = height;
            dialogContentDescRv.setLayoutParams(lp);
        }
        adapter.notifyDataSetChanged();
    }

    class ContentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(CommodityDescriptionDialog.this.context).inflate(R.layout.item_commodity_desc, null);
            return new DescItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DescItemViewHolder itemViewHolder = (DescItemViewHolder) holder;
            ItemServiceTipsBean itemServiceTipsBean = list.get(position);
            // Each row shows the bean's sub-title and title in their own text views.
            itemViewHolder.descSubTitleView.setText(itemServiceTipsBean.getItemServiceSubTtile());
            itemViewHolder.descTitleView.setText(itemServiceTipsBean.getItemServiceTtile());
        }

        @Override
        public int getItemCount() {
            // A null list is shown as empty rather than failing.
            return list == null ? 0 : list.size();
        }

        class DescItemViewHolder extends RecyclerView.ViewHolder {
            private ImageView labelIconView;
            private TextView descTitleView;
            private TextView descSubTitleView;

            public DescItemViewHolder(View itemView) {
                super(itemView);
                labelIconView = (ImageView) itemView.findViewById(R.id.desc_icon_iv);
                descTitleView = (TextView) itemView.findViewById(R.id.desc_item_title_tv);
                descSubTitleView = (TextView) itemView.findViewById(R.id.desc_item_sub_title_tv);
            }
        }
    }
}
