/*
 * Bottom dialog that lets the customer move an order's delivery to another day and hour slot.
 * showDialog stores the order id and asks the server for the selectable dates, and the dialog
 * appears only once a non-empty date list arrives. The hours of the selected day are then fetched,
 * and each tap on a day fetches that day's hours again. Tapping an hour submits the date and slot
 * at once; on success the listener gets the slot's tip text and the dialog closes. Every request
 * and reply checks the destroy flag, so after destroy no request starts and late replies are
 * dropped.
 */
package app.zalletix.a16010.view.order.orderDetail;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.model.javabean.order.ModifyDateListBean;
import app.zalletix.a16010.model.javabean.order.ModifyTimeListBean;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.common.display.DisplayUtils;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.common.util.CollectionUtils;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

/**
 * 配送时间选择对话框
 *
 */

public class DeliveryTimeSelectDialog extends Dialog {

    @Bind(R.id.day_rv)
    RecyclerView dayRv;
    @Bind(R.id.hour_rv)
    RecyclerView hourRv;

    private DayAdapter mDayAdapter;
    private HourAdapter mHourAdapter;
    /**
     * mOrderId is sent with all three requests. mHideDate holds the date value of the latest hour
     * request, and hour replies and submissions are matched against it.
     */
    private String mOrderId,mHideDate;
    private Context mContext;
    private ITimeSelectListener mListener;
    /**
     * mIsDestroy is set once by destroy and never reset, so a destroyed dialog cannot load again.
     */
    private boolean mIsDestroy,mSimulateData;

    /**
     * Only this constructor sets mContext and builds the content. mContext must be set before init
     * because init inflates the layout with it.
     */
    public DeliveryTimeSelectDialog(@NonNull Context context) {
        this(context, android.R.style.Theme_Dialog);
        mContext = context;
        init();
    }

    public DeliveryTimeSelectDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected DeliveryTimeSelectDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The flag makes pending callbacks skip their work, and unbinding nulls dayRv and hourRv.
     */
    public void destroy() {
        mIsDestroy = true;
        ButterKnife.unbind(this);
    }

    private void init() {
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        View dView = LayoutInflater.from(mContext).inflate(R.layout.dialog_delivery_time_select, null);
        setContentView(dView);
        dialogWindow.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is half the screen, e.g. 960 px on a screen 1920 px tall.
        lp.height = DisplayUtils.getScreenHeight(mContext) / 2;
        dialogWindow.setAttributes(lp);

        setCanceledOnTouchOutside(false);

        // Binding has to come after setContentView, since the views are looked up in the inflated
        // content.
        ButterKnife.bind(this);
        dayRv.setLayoutManager(new LinearLayoutManager(mContext));
        mDayAdapter = new DayAdapter();
        dayRv.setAdapter(mDayAdapter);
        mDayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The day highlight changes at once; the hour list is cleared and refilled when the
                // new time list arrives.
                mDayAdapter.selectDay(position);
                getCustomerOrderModifyTimeList(mDayAdapter.getItem(position).getHideDate());
            }
        });

        hourRv.setLayoutManager(new LinearLayoutManager(mContext));
        mHourAdapter = new HourAdapter();
        hourRv.setAdapter(mHourAdapter);
        mHourAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final ModifyTimeListBean.ModifyTimeBean bean = mHourAdapter.getItem(position);
                mHourAdapter.selectHour(bean.getShowInfoTime());
                // The submitted time joins the last requested date and the slot's hidden time with
                // one space. The hour list is cleared whenever a new date is requested, so the slot
                // belongs to the list for mHideDate.
                submitCustomerOrderModifyTime(mHideDate + " " + bean.getHideTime(),bean.getExpectReciveOrderTimeTips());
            }
        });
    }

    public void setListener(ITimeSelectListener listener) {
        mListener = listener;
    }

    /**
     * Does not show the dialog itself. show() runs in getModifyDateListSuccess only when dates
     * arrive, so a failed request or an empty list leaves the dialog hidden.
     */
    public void showDialog(String orderId) {
        mOrderId = orderId;
        getCustomerOrderModifyDateList();
    }

    // <editor-fold defaultstate="collapsed" desc="方法">

    private void getModifyDateListSuccess(ModifyDateListBean bean) {
        // A null or empty date list only shows a toast; the dialog stays hidden and no hour
        // request is made.
        if (bean == null || CollectionUtils.isEmpty(bean.getDateList())) {
            ToastUtil.show(mContext,"\u65e0\u53ef\u9009\u62e9\u914d\u9001\u65e5\u671f");
            return;
        }
        // E.g. position 3 is kept from an earlier load and the new list has 2 dates: 3 >= 2, so
        // the selection resets to 0 before the list is replaced.
        if (mDayAdapter.getSelectPosition() >= bean.getDateList().size()) {
            mDayAdapter.selectDay(0);
        }
        mDayAdapter.setNewData(bean.getDateList());
        // Loads hours for the day that is already selected, which is position 0 on the first load.
        // On a later call an old position that no longer fits the new list falls back to 0.
        getCustomerOrderModifyTimeList(bean.getDateList().get(mDayAdapter.getSelectPosition()).getHideDate());
        show();
    }

    private void getModifyTimeListSuccess(ModifyTimeListBean bean) {
        // A null bean empties the hour list rather than keeping the old slots.
        if (bean == null) {
            mHourAdapter.setNewData(null);
        } else {
            mHourAdapter.setNewData(bean.getTimeList());
        }
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="网络请求">

    /**
     * 获取可修改配送日期列表
     */
    private void getCustomerOrderModifyDateList() {
        // The reply is checked against the flag again because destroy may run while the request is
        // pending.
        if (mIsDestroy) return;
        ApiClient.getInstance().getCustomerOrderModifyDateList(mOrderId,new ResponseCallback(mContext, false) {

            @Override
            public void onResult(ResponseResult response) throws Exception {
                if (!mIsDestroy) {
                    final ModifyDateListBean bean = JsonHelper.getInstance().fromJson(response.getResult(), ModifyDateListBean.class);
                    getModifyDateListSuccess(bean);
                }
            }

            @Override
            public void onError(int i) {

            }

            @Override
            public void onFailure(ResponseResult response) {
                super.onFailure(response);
                if (!mIsDestroy) {
                    // On failure the server message is shown, and the dialog stays hidden because
                    // show() is never reached.
                    ToastUtil.show(mContext, response.getMessage());
                }
            }

        });
    }

    /**
     * 获取配送时间
     */
    private void getCustomerOrderModifyTimeList(final String hideDate) {
        if (mIsDestroy) return;
        // mHideDate is set before the request, so a later day tap overwrites it. The hour list is
        // emptied at once, so no slot from the previous day can be tapped while waiting.
        mHideDate = hideDate;
        mHourAdapter.setNewData(null);
        ApiClient.getInstance().getCustomerOrderModifyTimeList(mOrderId,hideDate,new ResponseCallback(mContext, false) {

            @Override
            public void onResult(ResponseResult response) throws Exception {
                // Drops replies for a day that is no longer current. E.g. tap day A, then day B:
                // if A's reply comes last, hideDate A no longer equals mHideDate B, so that reply
                // is ignored.
                if (!mIsDestroy && StringUtils.equals(hideDate, mHideDate)) {
                    final ModifyTimeListBean bean = JsonHelper.getInstance().fromJson(response.getResult(), ModifyTimeListBean.class);
                    getModifyTimeListSuccess(bean);
                }
            }

            @Override
            public void onError(int i) {

            }

            @Override
            public void onFailure(ResponseResult response) {
                super.onFailure(response);
                if (!mIsDestroy) {
                    ToastUtil.show(mContext, response.getMessage());
                }
            }

        });
    }

    /**
     * 提交配送时间
     */
    private void submitCustomerOrderModifyTime(String expectTime,final String expectTips) {
        if (mIsDestroy) return;
        // The server receives the joined date-and-time string; expectTips is only handed to the
        // listener.
        ApiClient.getInstance().submitCustomerOrderModifyTime(mOrderId,expectTime,new ResponseCallback(mContext, false) {

            @Override
            public void onResult(ResponseResult response) throws Exception {
                // On success the listener gets the slot's tips before the dialog is dismissed. On
                // failure a toast is shown and the dialog stays open with the tapped slot still
                // highlighted.
                if (!mIsDestroy) {
                    ToastUtil.show(mContext,"\u4fee\u6539\u6210\u529f");
                    if(mListener != null){
                        mListener.selectResult(expectTips);
                    }
                    dismiss();
                }
            }

            @Override
            public void onError(int i) {

            }

            @Override
            public void onFailure(ResponseResult response) {
                super.onFailure(response);
                if (!mIsDestroy) {
                    ToastUtil.show(mContext, response.getMessage());
                }
            }

        });
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="点击事件">
    @OnClick(R.id.close_iv)
    public void onViewClicked() {
        // Only dismisses. The bindings and the destroy flag are untouched, so showDialog can load
        // and show the dialog again.
        dismiss();
    }
    // </editor-fold>

    public interface ITimeSelectListener {

        /**
         * Receives the chosen slot's expected-receive tip text after a successful submit.
         */
        void selectResult(String resultTips);

    }

    /**
     * Adapter for the day list. Its selection is a position that starts at 0, so the first date is
     * selected on the first load.
     */
    private class DayAdapter extends BaseQuickAdapter<ModifyDateListBean.ModifyDateBean, BaseViewHolder> {

        private int mSelectPosition;

        public DayAdapter() {
            super(R.layout.item_delivery_time_day_select, null);
        }

        public void selectDay(int position) {
            // All rows are redrawn only when the position changes. A repeated tap on the same day
            // skips the redraw but still refetches hours through the click handler.
            if (position != mSelectPosition) {
                mSelectPosition = position;
                notifyDataSetChanged();
            }
        }

        public int getSelectPosition(){
            return mSelectPosition;
        }

        @Override
        protected void convert(BaseViewHolder helper, ModifyDateListBean.ModifyDateBean item) {
            final TextView dayTv = helper.getView(R.id.day_tv);
            dayTv.setText(item.getShowDate());
            // On the selected row the top divider shows unless it is the first row, the bottom
            // divider shows unless it is the last row, and the right divider is hidden. Every
            // other row shows only the right divider, on a grey background.
            if (helper.getAdapterPosition() == mSelectPosition) {
                dayTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
                helper.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                helper.setGone(R.id.top_divide_v,helper.getAdapterPosition() == 0 ? false : true);
                helper.setGone(R.id.bottom_divide_v,helper.getAdapterPosition() == getItemCount() - 1 ? false : true);
                helper.setGone(R.id.right_divide_v,false);
            } else {
                dayTv.setTextColor(ContextCompat.getColor(mContext, R.color.dark_text_color));
                helper.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_F8F8F8));
                helper.setGone(R.id.top_divide_v,false);
                helper.setGone(R.id.bottom_divide_v,false);
                helper.setGone(R.id.right_divide_v,true);
            }
        }

    }

    /**
     * Adapter for the hour list. The selection is kept as a show-info time string, not a position,
     * and is not reset when the day changes, so a slot with the same string on another day shows
     * as selected.
     */
    private class HourAdapter extends BaseQuickAdapter<ModifyTimeListBean.ModifyTimeBean, BaseViewHolder> {

        private String mSelectTimeStr;
        public HourAdapter() {
            super(R.layout.item_delivery_time_hour_select, null);
        }

        public void selectHour(String hourStr) {
            // A null, empty or unchanged string leaves the selection and the rows as they are.
            if (!StringUtils.isEmpty((CharSequence) hourStr) && !hourStr.equals(mSelectTimeStr)) {
                mSelectTimeStr = hourStr;
                notifyDataSetChanged();
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, ModifyTimeListBean.ModifyTimeBean item) {
            final TextView hourTv = helper.getView(R.id.hour_tv);
            hourTv.setText(item.getShowTime());
            // Items with an empty show-info time are never highlighted.
            if(!StringUtils.isEmpty((CharSequence) item.getShowInfoTime()) && item.getShowInfoTime().equals(mSelectTimeStr)){
                hourTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
                helper.setGone(R.id.select_iv,true);
            }else{
                hourTv.setTextColor(ContextCompat.getColor(mContext, R.color.dark_text_color));
                helper.setGone(R.id.select_iv,false);
            }
        }
    }
}
