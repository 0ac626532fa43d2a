/*
 * onCreateMvp reads the level ids, fills missing second and third ids with "0", titles the toolbar
 * and adds NewGoodsCategoryLevelFragment with the three ids into category_level_content. When a
 * third level is given, it asks the presenter for the class info of the first and second level.
 * The reply is walked for the matching third level, whose name then replaces the title.
 * mSecondLevelId and mThreeLevelId hold the ids that reply is matched against.
 */
package app.zalletix.a16010.view.product.productList.goodsCategoryLevel;

import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseMvpActivity;
import app.zalletix.a16010.model.javabean.productList.GoodsClassBean;

import com.u1city.module.common.ResponseResult;

/**
 * The goods of a category (extras firstLevelId, firstLevelName, secondLevelId, secondLevelName,
 * threeLevelId; "0" or none: all of the level above). The title names the category; a third
 * level, which comes by id only, is named from the category's class info.
 */
public class NewGoodsCategoryLevelActivity extends LdyBaseMvpActivity<NewGoodsCategoryLevelActivityContract.View, GoodsCategoryLevelActivityPresenter>
        implements NewGoodsCategoryLevelActivityContract.View {
    private Toolbar mToolbar;
    private String mSecondLevelId;
    private String mThreeLevelId;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_new_goods_category_level;
    }

    @NonNull
    @Override
    public GoodsCategoryLevelActivityPresenter createPresenter() {
        return new GoodsCategoryLevelActivityPresenter(this);
    }

    @Override
    protected void onCreateMvp() {
        String firstLevelId = getIntent().getStringExtra("firstLevelId");
        // A null or empty id becomes "0"; the first-level id is passed on as it came.
        mSecondLevelId = orAll(getIntent().getStringExtra("secondLevelId"));
        mThreeLevelId = orAll(getIntent().getStringExtra("threeLevelId"));
        String secondLevelName = getIntent().getStringExtra("secondLevelName");
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The second-level name is used when present, else the first-level name.
        setU1cityBaseToolBar(mToolbar, TextUtils.isEmpty(secondLevelName) ? getIntent().getStringExtra("firstLevelName") : secondLevelName);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.category_level_content, NewGoodsCategoryLevelFragment.newInstance(firstLevelId, mSecondLevelId, mThreeLevelId)).commit();
        // Only a third level needs the extra request, since its name is not among the extras.
        if (!"0".equals(mThreeLevelId)) {
            getPresenter().loadChildFragmentData(this, 0, firstLevelId, mSecondLevelId);
        }
    }

    private static String orAll(String levelId) {
        return TextUtils.isEmpty(levelId) ? "0" : levelId;
    }

    @Override
    public void getChildFragmentDataSuccess(GoodsClassBean goodsClassBean) {
        for (GoodsClassBean.FirstLevelList first : goodsClassBean.getFirstLevelList()) {
            for (GoodsClassBean.SecondLevelList second : first.getSecondLevelList()) {
                // The second level is matched by id, and one without a third-level list is
                // skipped; the first and second level lists in the reply must not be null.
                if (second.getSecondLevelId().equals(mSecondLevelId) && second.getThirdLevelList() != null) {
                    for (GoodsClassBean.ThirdLevelList third : second.getThirdLevelList()) {
                        // Each third id in the reply must be non-null; if several match, the last
                        // one's name stays as the title.
                        if (third.getThirdLevelId().equals(mThreeLevelId)) {
                            setU1cityBaseToolBar(mToolbar, third.getThirdLevelName());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void getChildFragmentDataError(ResponseResult data) {
        // The refusal was shown; the title keeps the second level's name.
    }
}
