/*
 * Shows the points screen: a header with point totals, task entries and sign-in state, above a
 * two-column grid of exchangeable products. A lazy load or pull-to-refresh calls queryData(true),
 * and load-more calls queryData(false). The presenter answers through showData, which fills or
 * extends the grid, rewrites the header and stores the page in mBean. The header view and adapter
 * are built in initRecyclerView, and bindEvent and showData use them, so that setup must run
 * first. inviteFriend reads point values from the stored page, so inviting does nothing until a
 * page has loaded, and a RefreshEvent from the EventBus triggers the same reload.
 */
package app.zalletix.a16010.view.integral;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseMvpFragment;
import app.zalletix.a16010.center.ShareImageProvider;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.event.RefreshEvent;
import app.zalletix.a16010.model.javabean.integral.IntegralExchangeBean;
import app.zalletix.a16010.model.javabean.integral.IntegralExchangePageBean;
import app.zalletix.a16010.model.modelWork.h5.ShareLinkHelper;
import app.zalletix.a16010.presenter.integral.IntegralParadiseContract;
import app.zalletix.a16010.presenter.integral.IntegralParadisePresenter;
import app.zalletix.a16010.utils.LocationUtils;
import app.zalletix.a16010.utils.share.ShareDispatcher;
import app.zalletix.a16010.view.evaluate.EvaluateCenterActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.jakewharton.rxbinding.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.display.DisplayUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.util.NumberUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.engine.ShareEngineExtra;
import moncity.umengcenter.share.view.ShareBoardConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/***
 *  赚取积分
 */
public class IntegralParadiseFragment extends LdyBaseMvpFragment<IntegralParadiseContract.View, IntegralParadisePresenter> implements IntegralParadiseContract.View {

    /**
     * These header views are looked up in initRecyclerView, so they stay null until it runs.
     * bindEvent and showData both use them.
     */
    private RelativeLayout mInviteFriendRl,mSignRl,mEvaluaterRl,mAllIntegralTaskRl,mIntegralExchangeRecordRl;;
    private TextView mIntegralDetailTv,mSignatureTv;
    private TextView mTotalPoinTv,mSignPointNumTv,mEvaluatePointNumTv,mDownLoadPointNumTv;//总的积分、签到积分、评价积分、邀请积分
    private View mInviteFriendLine,mEvaluateLine;
    private ImageView mHeadPicIv;
    private View mSpaceView,mSpaceView2;

    /**
     * Compared with two different page fields in showData. If it equals getIsMaxDownLoad, the
     * download count is not updated. If it equals getIsDownLoadPointNum, the invite row is shown.
     */
    private final static int IS_OPEN_DOWNLOAD_POINT = 1;//安装激活积分赚取开关
    /**
     * When getIsOpenEvaluateItem equals this value, showData shows the evaluate row and its
     * divider. Any other value hides them.
     */
    private final static int IS_OPEN_EVALUATE_ITEM = 1;//评价积分入口

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    private IntegralParadiseAdapter mAdapter;
    /**
     * Reassigned on every showData call, even with a null page, and inviteFriend does nothing
     * while it is null.
     */
    private IntegralExchangePageBean mBean;//保存邀请积分吧使用

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_integral_paradise;
    }

    @Override
    protected void lazyLoadData() {
        // autoRefresh sets off the OnRefreshListener, so the first load takes the same
        // queryData(true) path as a manual pull.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void onViewCreatedMvp() {
        // Registered here and unregistered in onDestroyView, so onEvent only runs while this view
        // exists.
        EventBus.getDefault().register(this);

        // Order matters: initRecyclerView creates mAdapter and the header views that bindEvent
        // subscribes to. Calling bindEvent first would hit null views.
        initRefreshLayout();
        initRecyclerView();
        bindEvent();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
    @NonNull
    @Override
    public IntegralParadisePresenter createPresenter() {
        return new IntegralParadisePresenter(mContext);
    }
    private void  initRefreshLayout(){
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        // Content is disabled during a refresh, so items about to be replaced can't be tapped.
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                queryData(true);
            }
        });

    }

    private void initRecyclerView(){
        mAdapter = new IntegralParadiseAdapter(R.layout.item_integral_exchange);
        // The header is inflated without a parent and added as the adapter's only header, so it
        // takes adapter position 0. The item decoration depends on this.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_integral_paradise_head,null);
        mTotalPoinTv = ButterKnife.findById(view,R.id.total_point);
        mSignPointNumTv = ButterKnife.findById(view,R.id.signPointNum);
        mEvaluatePointNumTv = ButterKnife.findById(view,R.id.evaluatePointNum);
        mDownLoadPointNumTv = ButterKnife.findById(view,R.id.downLoadPointNum);
        mSignatureTv = ButterKnife.findById(view,R.id.signature);
        mHeadPicIv = ButterKnife.findById(view,R.id.head_pic_iv);
        mSignRl = ButterKnife.findById(view,R.id.rl_sign);
        mEvaluaterRl = ButterKnife.findById(view,R.id.rl_evaluater);
        mEvaluateLine = ButterKnife.findById(view,R.id.line_1);
        mInviteFriendRl = ButterKnife.findById(view,R.id.rl_share);
        mInviteFriendLine = ButterKnife.findById(view,R.id.line_2);
        mAllIntegralTaskRl = ButterKnife.findById(view,R.id.all_integral_task);
        mIntegralDetailTv = ButterKnife.findById(view,R.id.integral_detail);
        mIntegralExchangeRecordRl = ButterKnife.findById(view,R.id.integral_exchange_record);
        mSpaceView = ButterKnife.findById(view,R.id.space_view);
        mSpaceView2 = ButterKnife.findById(view,R.id.space_view_2);
        mAdapter.addHeaderView(view);
        // Keeps the header showing when the empty view replaces the product list.
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setLoadMoreView(new SimpleLoadMoreView());
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        mRecyclerView.addItemDecoration(getItemDecoration());
        mAdapter.bindToRecyclerView(mRecyclerView);

        mAdapter.setEmptyView(R.layout.layout_empty_view);
        // The empty view stays off until the first showData. Until then an unloaded list doesn't
        // look like an empty one.
        mAdapter.isUseEmpty(false);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is switched off while a page is loading and switched back on in
                // showData. This stops a refresh and a load-more from running at once.
                mRefreshLayout.setEnableRefresh(false);
                queryData(false);
            }
        },mRecyclerView);
    }

    private RecyclerView.ItemDecoration getItemDecoration(){
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Header at position 0 gets no offset. Every product gets a 10dp bottom. Odd
                // positions get 10dp left and 5dp right, even positions the mirror, so two
                // neighbours meet with 5+5 = 10dp, the same as the outer edges. Example: position
                // 1 gives left 10, right 5; position 2 gives left 5, right 10.
                int space = DisplayUtils.dpToPx(getActivity(),10f);
                int columnMargin = DisplayUtils.dpToPx(getActivity(),5f);
                if (parent.getChildAdapterPosition(view)!=0){//0为头部局，不用做处理
                    outRect.bottom = space;
                    // The parity split relies on exactly one header at position 0, so the first
                    // product is position 1.
                    if (parent.getChildAdapterPosition(view)%2==0){
                        outRect.right = space;
                        outRect.left = columnMargin;
                    }else if (parent.getChildAdapterPosition(view)%2==1){
                        outRect.left = space;
                        outRect.right = columnMargin;
                    }
                }
            }
        };
        return itemDecoration;
    }
    private void bindEvent(){
        // throttleFirst passes the first click and drops any others within one second. A double
        // tap therefore starts only one activity.
        RxView.clicks(mSignRl).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                openSignIn(aVoid);
            }

            public void openSignIn(Void aVoid){
                startActivity(new Intent(getActivity(),SignInActivity.class));
            }
        });
        RxView.clicks(mEvaluaterRl).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {

            @Override
            public void call(Void aVoid) {
                openEvaluatCenter(aVoid);
            }

            public void openEvaluatCenter(Void aVoid){
                startActivity(new Intent(getActivity(),EvaluateCenterActivity.class));
            }
        });
        // Goes through inviteFriend, which does nothing until showData has stored a page.
        RxView.clicks(mInviteFriendRl).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {

            @Override
            public void call(Void aVoid) {
                inviteFriendClick(aVoid);
            }

            public void inviteFriendClick(Void v){
                inviteFriend();
            }
        });
        RxView.clicks(mAllIntegralTaskRl).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {

            @Override
            public void call(Void aVoid) {
                openIntegralTask(aVoid);
            }

            public void openIntegralTask(Void v){
                startActivity(new Intent(getActivity(), IntegralTaskActivity.class));
            }
        });
        RxView.clicks(mIntegralDetailTv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                openIntegralDetail(aVoid);
            }
            public void openIntegralDetail(Void v){
                startActivity(new Intent(getActivity(), IntegralDetailActivity.class));
            }
        });
        RxView.clicks(mIntegralExchangeRecordRl).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                openExchangeRecord(aVoid);
            }
            public void openExchangeRecord(Void v){
                startActivity(new Intent(getActivity(), IntegralRecordActivity.class));
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The position is used directly as an index into the adapter's data list. The
                // whole product is passed to the detail screen under the key
                // "EXTRA_INTEGRAL_EXCHANGE".
                IntegralExchangeBean bean = (IntegralExchangeBean) adapter.getData().get(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(),IntegralExchangeProDetailActivity.class);
                intent.putExtra("EXTRA_INTEGRAL_EXCHANGE",bean);
                startActivity(intent);
            }
        });
    }

    /***
     * 邀请好友
     */
    private void inviteFriend(){

        // mBean is only set by showData, so a tap before a page has loaded, or after a null one,
        // shows no share board.
        if (mBean!=null){
            String shareCode = AppSession.getShareCode();
            //商家信息为空时先加载
            if (AppSession.userInfo==null){
                // The share title reads AppSession.userInfo right after this, so init() is called
                // whenever it is still null.
                AppSession.init();
            }
            String shareTitle = "重要的事只说一遍！“"+ AppSession.userInfo.getBusinessName()+"”会员身份限量领取啦！";
            String shareUrl  = AppSession.getBaseUrl() + "/downShare?share=1&easyAgentId=" + AppSession.getEasyAgentId();
            String shareDesc = "领特殊身份，享会员特权，还能召唤暖暖的专属"+ LocationUtils.getGuideTitle(getActivity())+"哦！";
            // Default tip under the share board, using the download point count from the stored
            // page, e.g. "... 20 积分哦~" when getDownLoadPointNum is "20".
            String sureText = "成功邀请好友并下载即可获得 " + mBean.getDownLoadPointNum() + " 积分哦~";
            // With a non-zero guide id, the tip becomes a grey HTML notice that rewards count
            // under the guide identity. The link also gains guideId and storeId parameters.
            if (NumberUtils.toInt(LocationUtils.getGuideId()) != 0) {

                String str = "您已是" + LocationUtils.getGuideTitle(mContext) + "身份，将按照" + LocationUtils.getGuideTitle(mContext) + "身份计算邀请奖励";
                sureText = "<font color='#333333'>" + str + "</font>";
                shareUrl = shareUrl + "&guideId=" + LocationUtils.getGuideId() + "&storeId=" + LocationUtils.getStoreId();
            }
            ShareContent shareContent = new ShareContent();
            shareContent.setTitle(shareTitle);
            shareContent.setContent(shareDesc);
            shareContent.setShareCode(shareCode);
            // The raw link is passed through ShareLinkHelper.buildShareUrl before it is shared.
            shareContent.setLinkUrl(ShareLinkHelper.buildShareUrl(shareUrl));

            ShareEngineExtra shareEngineExtra = new ShareEngineExtra();
            shareEngineExtra.setPosterHint("扫码限量领取会员身份");
            shareContent.setEngineExtra(shareEngineExtra);
            Platform[] platforms = ShareImageProvider.getPlatforms(shareContent);
            ShareBoardConfig shareView = new ShareBoardConfig(getActivity());
            // Html.fromHtml renders the font tag from the guide branch. The default tip has no
            // markup and comes through as plain text.
            shareView.setTipText(Html.fromHtml(sureText));
            ShareDispatcher.share(getActivity(), shareContent, platforms, shareView, null);
        }

    }

    private void queryData(boolean isRefresh){
        // The agent id is sent as a string. isRefresh tells the presenter whether to start from
        // the first page or fetch the next one.
        getPresenter().getNewPointExchaneList(isRefresh,""+AppSession.getEasyAgentId());
    }
    @Override
    public void showData(boolean isRefresh,IntegralExchangePageBean pageBean) {

        // Refresh is turned back on, after load-more turned it off, and the refresh animation is
        // finished whether or not the page has products.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        mAdapter.isUseEmpty(true);
        // Stored even when null, which turns the invite action off until a later page arrives.
        mBean = pageBean;
        // The product list is replaced on refresh and appended on load-more; an empty or null page
        // clears the list on refresh, so the empty view, enabled just above, shows beneath the
        // header, and ends the list on load-more.
        if (pageBean!=null&&com.u1city.androidframe.common.util.CollectionUtils.isNotEmpty(pageBean.getAvailableExchageList()) ) {

            if (isRefresh) {
                mAdapter.setNewData(pageBean.getAvailableExchageList());
            } else {
                mAdapter.addData(pageBean.getAvailableExchageList());
            }
            // The total count and the presenter's page size go to checkLoadMore, which decides
            // whether load-more keeps going after this page.
            checkLoadMore(isRefresh, mAdapter, pageBean.getTotal(), getPresenter().getPageSize());
        }else if (isRefresh) {
            mAdapter.setNewData(new ArrayList<IntegralExchangeBean>());
        }else {
            mAdapter.loadMoreEnd();
        }
        //头部局信息
        if (pageBean != null) {
            if (!StringUtils.isEmpty(""+pageBean.getAvailablePoint())){
                mTotalPoinTv.setText(""+pageBean.getAvailablePoint());
            }
            if (!StringUtils.isEmpty(pageBean.getSignPointNum())){
                // The value is shown as an int with a plus sign, e.g. "5" becomes "+5". When the
                // field is empty, the layout's text stays.
                mSignPointNumTv.setText("+"+NumberUtils.toInt(pageBean.getSignPointNum()));
            }
            // The evaluate count is only written when it is non-zero, so a zero leaves the text
            // already there.
            if (!StringUtils.isEmpty(pageBean.getEvaluatePointNum())&&NumberUtils.toInt(pageBean.getEvaluatePointNum())!=0){
                mEvaluatePointNumTv.setText("+"+NumberUtils.toInt(pageBean.getEvaluatePointNum()));
            }
            // The download count is only written while getIsMaxDownLoad differs from 1.
            if (!StringUtils.isEmpty(pageBean.getDownLoadPointNum())&&pageBean.getIsMaxDownLoad()!=IS_OPEN_DOWNLOAD_POINT){//未达上限时
                mDownLoadPointNumTv.setText("+"+NumberUtils.toInt(pageBean.getDownLoadPointNum()));
            }
            // 1 shows the signed icon and disables the text, 0 shows the unsigned icon and enables
            // it. Any other value leaves the current state.
            if (!StringUtils.isEmpty(""+pageBean.getIsSigned())&&NumberUtils.toInt(pageBean.getIsSigned())==1){//已签到
                Drawable drawable = getResources().getDrawable(R.drawable.ic_has_signature);
                mSignatureTv.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null);
                mSignatureTv.setEnabled(false);
            }else if (!StringUtils.isEmpty(""+pageBean.getIsSigned())&&NumberUtils.toInt(pageBean.getIsSigned())==0){
                Drawable drawable = getResources().getDrawable(R.drawable.ic_no_signature);
                mSignatureTv.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null);
                mSignatureTv.setEnabled(true);
            }

            if (StringUtils.isNotEmpty(pageBean.getBannerUrl())){
                // The header banner is only loaded when a URL is present, so an empty URL keeps
                // the previous image.
                ImageLoader.getInstance().displayImage(pageBean.getBannerUrl(),mHeadPicIv);
            }
        }

        // A null page hides the evaluate row as well, since only an explicit 1 shows it.
        if (pageBean!=null&&IS_OPEN_EVALUATE_ITEM==pageBean.getIsOpenEvaluateItem()){//如果开启评价需求
            //开启
            mEvaluaterRl.setVisibility(View.VISIBLE);
            mEvaluateLine.setVisibility(View.VISIBLE);
        }else {
            //关闭
            mEvaluaterRl.setVisibility(View.GONE);
            mEvaluateLine.setVisibility(View.GONE);
        }
        // The invite row is shown only when getIsDownLoadPointNum is 1. A null page hides it.
        if (pageBean!=null&&IS_OPEN_DOWNLOAD_POINT==pageBean.getIsDownLoadPointNum()) {//安装激活赚取积分入口
            //开启
            mInviteFriendRl.setVisibility(View.VISIBLE);
            mInviteFriendLine.setVisibility(View.VISIBLE);
        } else {
            //关闭
            mInviteFriendRl.setVisibility(View.GONE);
            mInviteFriendLine.setVisibility(View.GONE);
        }

        // Reads the visibilities just set. Both rows hidden shows both spacers, both rows shown
        // hides both, and a single visible row shows only the first spacer.
        if (View.GONE == mEvaluaterRl.getVisibility() && View.GONE==mInviteFriendRl.getVisibility()){
            //评价、安装激活入口都关闭
            mSpaceView.setVisibility(View.VISIBLE);
            mSpaceView2.setVisibility(View.VISIBLE);
        }else if(mEvaluaterRl.getVisibility()==View.VISIBLE && mInviteFriendRl.getVisibility() == View.VISIBLE){
            //都开启
            mSpaceView.setVisibility(View.GONE);
            mSpaceView2.setVisibility(View.GONE);
        }else {
            //只有一个开启
            mSpaceView.setVisibility(View.VISIBLE);
            mSpaceView2.setVisibility(View.GONE);
        }


    }

    /**
     * Runs on the main thread. It calls queryData directly instead of autoRefresh, so the list
     * reloads without starting the pull animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event){
        if (event.needRefresh){
            queryData(true);
        }
    }
}
