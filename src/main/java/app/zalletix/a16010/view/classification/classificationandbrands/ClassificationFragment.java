/*
 * Drives a two-pane category screen: a left list of first-level categories and a right list
 * showing the selected category's optional banner and its children. lazyLoadData asks the
 * presenter for data. loadClassificationDataSuccess stores the list, fills the left adapter,
 * selects index 0 and builds the right side through showRightRecyclerView, which a left-row click
 * also calls. Right-side item providers post CategoryIndexEvent on EventBus, and handleClickBiz
 * resolves its indices against mFirstLevelList at mCurLeftPosition and opens
 * NewGoodsCategoryLevelActivity. mFirstLevelList, mCurLeftPosition and mBaseModel are shared by
 * these paths, so the handlers assume the selection index fits the current list.
 */
package app.zalletix.a16010.view.classification.classificationandbrands;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseMvpFragment;
import app.zalletix.a16010.model.event.CategoryIndexEvent;
import app.zalletix.a16010.model.javabean.homepage.BannerAdBean;
import app.zalletix.a16010.model.javabean.productList.GoodsClassBean;
import app.zalletix.a16010.utils.EmptyViewBuilder;
import app.zalletix.a16010.view.customizedView.BannerFactory;
import app.zalletix.a16010.view.product.productList.goodsCategoryLevel.NewGoodsCategoryLevelActivity;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc   :  分类（左侧分类-右侧3级、二级）
 */
public class ClassificationFragment extends LdyBaseMvpFragment<ClassificationContract.View,ClassificationPresenter> implements ClassificationContract.View   {


     private static  final String EMPTY_VIEW_TITLE = "暂无下级分类\n查当前分类所有商品";
     private static  final String EMPTY_BTN_TEXT = "点击查看";
     /**
      * Sent as both the second- and third-level IDs when the empty-view button opens the whole
      * first-level category.
      */
     private static  final String GET_ALL_FLAG = "0";

     @LayoutRes private static  final int  PAGE_LAYOUT_RES_ID = R.layout.fragment_classification_clz_and_brand;
     @LayoutRes private static  final int  LEFT_ITEM_LAYOUT_RES_ID = R.layout.item_classification_brand_clz_left_layout;
     @LayoutRes private static  final int  RIGHT_HEAD_LAYOUT_RES_ID = R.layout.head_classificaiton_brand_right;

     /**
      * Compared with getIsThirdLevel. When the two are equal, the right side gets one item
      * wrapping the whole first-level entry instead of one item per second-level entry.
      */
     private static final int NO_THREE_LEVEL_DATA = 0;

     @Bind(R.id.classification_brand_left_rv) RecyclerView mRvLeft;
     @Bind(R.id.classification_brand_right_rv) RecyclerView mRvRight;

     private ClassificationLeftItemAdapter mLeftItemAdapter;
     private ClassificationRightItemAdapter mRightItemAdapter;

     /**
      * Rebuilt on every showRightRecyclerView call and read only when the banner is tapped, so a
      * tap uses the model of the category currently shown.
      */
     private BannerAdBean mBaseModel; //右侧顶部图绑定辅助类

     /**
      * Null until the first successful load; mCurLeftPosition indexes into it and is reset to 0 on
      * each load.
      */
     private List<GoodsClassBean.FirstLevelList> mFirstLevelList;
     private int mCurLeftPosition;

    @NonNull
    @Override
    public ClassificationPresenter createPresenter() {
        return new ClassificationPresenter(mContext);
    }

    @Override
    protected void onViewCreatedMvp() {
         // Registration lets this fragment receive CategoryIndexEvent from the right-side
         // providers; it is paired with the unregister call in onDestroy.
         EventBus.getDefault().register(this);

         initLeftRv();
         initRightRv();
    }


    private void initLeftRv(){
         mRvLeft.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
         mRvLeft.setHasFixedSize(true);

         mLeftItemAdapter = new ClassificationLeftItemAdapter(LEFT_ITEM_LAYOUT_RES_ID);
         mLeftItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
             @Override
             public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                 // Tapping the row that is already selected is ignored, so the right list is not
                 // rebuilt when nothing changed.
                 if (mCurLeftPosition != position){
                     mCurLeftPosition = position;
                     // The highlight and the right content both follow the new index. The stored
                     // index is also what the empty-view button and handleClickBiz read later.
                     mLeftItemAdapter.updateClickItem(mCurLeftPosition);

                     showRightRecyclerView(mCurLeftPosition);
                 }
             }
         });

         mRvLeft.setAdapter(mLeftItemAdapter);
    }


    private void initRightRv(){
         mRvRight.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));

         // Starts with no data, so the empty view stands in until a load. setHeaderAndEmpty(true)
         // keeps a banner header visible alongside the empty view when a category has no children.
         mRightItemAdapter = new ClassificationRightItemAdapter(Collections.emptyList());
         mRightItemAdapter.setEmptyView(getEmptyView());
         mRightItemAdapter.isUseEmpty(true);
         mRightItemAdapter.setHeaderAndEmpty(true);

         mRvRight.setAdapter(mRightItemAdapter);
    }

    /**
     * The empty view's button opens the product listing for the selected category, which covers
     * categories that have no second-level entries.
     */
    private View getEmptyView(){
         return new EmptyViewBuilder(getContext()).setImage(R.drawable.empty_image_product_list)
                 .setTitle(EMPTY_VIEW_TITLE).setButtonText(EMPTY_BTN_TEXT)
                 .setButtonTextColor(-1).setButtonBackground(R.drawable.shape_rectangle_red_empty)
                 .setButtonVisible(true)
                 .setButtonClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {

                         clickSeeMoreBtn();
                     }
                 }).build();
    }

    private void clickSeeMoreBtn(){
        // Guards against clicks before data arrives or an out-of-range index; with an empty list,
        // index 0 >= size 0 returns at once.
        if (mFirstLevelList == null || mCurLeftPosition >= mFirstLevelList.size()) return;
        GoodsClassBean.FirstLevelList firstLevelList = mFirstLevelList.get(mCurLeftPosition);
        if (firstLevelList != null){
            Intent intent = new Intent(getActivity(),NewGoodsCategoryLevelActivity.class);
            intent.putExtra("firstLevelId",firstLevelList.getFirstLevelId());
            intent.putExtra("secondLevelId",GET_ALL_FLAG);
            intent.putExtra("threeLevelId",GET_ALL_FLAG);
            intent.putExtra("firstLevelName",firstLevelList.getFirstLevelName());

            startActivity(intent);
        }
    }


     @Override
     protected int setLayoutResId() {
        return  PAGE_LAYOUT_RES_ID;
    }

    @Override
    protected void lazyLoadData() {
        // The loaded data is consumed by loadClassificationDataSuccess, the contract callback
        // below.
        getPresenter().loadClassificationData();
    }


    @Override
    public void loadClassificationDataSuccess(GoodsClassBean resultBody) {
        // A null body or a missing list leaves the previous data and selection untouched.
        if (resultBody == null || resultBody.getFirstLevelList() == null ) return;
        mFirstLevelList =  resultBody.getFirstLevelList();

        mLeftItemAdapter.setNewData(mFirstLevelList);
        // Always shows the first category, and mCurLeftPosition is reset so the left
        // highlight and later clicks use the first index after a reload.
        mCurLeftPosition = 0;
        if (!mFirstLevelList.isEmpty()) {
            mLeftItemAdapter.updateClickItem(mCurLeftPosition);
            showRightRecyclerView(0);
        }
    }


    private void showRightRecyclerView(final int position){
         // Clearing first matters because each call may add a fresh header; without it, banners of
         // earlier selections would pile up above the list.
         mRightItemAdapter.removeAllHeaderView();

         // position must be a valid index: callers pass 0 only for a non-empty list, or else the
         // index of a left row.
         String bannerUrl = mFirstLevelList.get(position).getBannerUrl();
         if (!TextUtils.isEmpty(bannerUrl)){
             mRightItemAdapter.addHeaderView(getHeadView(bannerUrl));
         }

         // Runs even without a banner. The model then stays empty, but no header is added, so it
         // is never used.
         createBaseModelForHeadViewClickBiz(position); //为每个头部做一个对应

        //如果位置Item数据为空,入的就是内容为空的数据
         if (CollectionUtils.isEmpty(mFirstLevelList.get(position).getSecondLevelList())){
             mRightItemAdapter.setNewData(Collections.emptyList());

         }else {
             int isThree = mFirstLevelList.get(position).getIsThirdLevel();

             // Example: with getIsThirdLevel() 0 and five second-level entries, the right list
             // gets one item whose provider is chosen from that entry's item type, and that item
             // draws all five as a grid. Any other value gives five items, one per second-level
             // entry.
             if (isThree == NO_THREE_LEVEL_DATA){
                 List<GoodsClassBean.FirstLevelList> takeAwaySpecial = new ArrayList<>();
                 takeAwaySpecial.add(mFirstLevelList.get(position));
                 mRightItemAdapter.setNewData(takeAwaySpecial);
             }else {
                 mRightItemAdapter.setNewData(mFirstLevelList.get(position).getSecondLevelList());
             }
         }
    }



     private View getHeadView(@NonNull String bannerUrl){
         // Inflated without a parent, so the root's XML layout attributes are not applied.
         View headView = LayoutInflater.from(mContext).inflate(RIGHT_HEAD_LAYOUT_RES_ID,null);
         ImageView imageView = (ImageView) headView.findViewById(R.id.classification_brand_right_header_iv);

         // list_loading_banner is shown until the image at bannerUrl loads.
         ImageLoader.getInstance().displayImage(bannerUrl,R.drawable.list_loading_banner,imageView);
         imageView.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 // Reads mBaseModel at click time rather than capturing it, so the tap reflects
                 // the latest createBaseModelForHeadViewClickBiz call.
                 BannerFactory.onBannerClick(mContext,mBaseModel);
             }
         });

         return headView;
     }

     //为右侧头图创建点击动作
     private void createBaseModelForHeadViewClickBiz(int position){
         // A fresh model is made on each call. Link fields are copied only when the entry has a
         // banner URL, since only then is a clickable header added.
         BannerAdBean baseModel = new BannerAdBean();
         GoodsClassBean.FirstLevelList firstLevelList = mFirstLevelList.get(position);

         // gotoUrl is the banner image URL; the link data is copied separately from linkId,
         // linkValue and advertisementType.
         String gotoUrl = firstLevelList.getBannerUrl();

         if(!TextUtils.isEmpty(gotoUrl)){

             baseModel.setLinkId(firstLevelList.getLinkId());
             baseModel.setPicUrl(firstLevelList.getBannerUrl());
             baseModel.setAdvertisementType(firstLevelList.getAdvertisementType());
             baseModel.setLinkValue(firstLevelList.getLinkValue());
         }

         mBaseModel = baseModel;
     }


    @Override
    public void onDestroy() {
        super.onDestroy();
         // Pairs with the register call in onViewCreatedMvp.
         EventBus.getDefault().unregister(this);
    }


    /**
     * MAIN mode delivers the event on the UI thread, so the lists are read and the activity is
     * started there whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleClickBiz(CategoryIndexEvent onCategoryIndexEvent){

        Intent   intent = new Intent(getActivity(),NewGoodsCategoryLevelActivity.class);

        // The first level always comes from the current left selection; the event carries only the
        // lower-level indices.
        GoodsClassBean.FirstLevelList firstLevelList = mFirstLevelList.get(mCurLeftPosition);
        intent.putExtra("firstLevelId",firstLevelList.getFirstLevelId());
        intent.putExtra("firstLevelName",firstLevelList.getFirstLevelName());

        // In the single-grid case the index is the grid position; in the per-section case it is
        // the row's index among the data rows (the banner header is not counted).
        GoodsClassBean.SecondLevelList secondLevelList = firstLevelList.getSecondLevelList().get(onCategoryIndexEvent.getSecondLevelIndex());

        intent.putExtra("secondLevelId",secondLevelList.getSecondLevelId());
        intent.putExtra("secondLevelName",secondLevelList.getSecondLevelName());

        int threeIndex = onCategoryIndexEvent.getThirdLevelIndex();
        // The title and "all" clicks post -1, so only the first- and second-level extras are sent
        // and no threeLevelId is added. A grid cell click sends the cell's index.
        if (threeIndex >= 0){ //不等于 -1点击是三级
             GoodsClassBean.ThirdLevelList thirdLevelList=
                     secondLevelList.getThirdLevelList().get(threeIndex);

             intent.putExtra("threeLevelId",thirdLevelList.getThirdLevelId());

        }

        startActivity(intent);
    }
}
