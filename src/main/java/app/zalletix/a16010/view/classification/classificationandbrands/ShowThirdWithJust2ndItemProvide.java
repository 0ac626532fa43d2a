package app.zalletix.a16010.view.classification.classificationandbrands;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Rows of type RightItemTypeAnn.SHOW_THIRD_WITH_JUST_2ND: a second level drawn as a section whose
 * grid holds what it has (its title and "全部" open it whole).
 */
class ShowThirdWithJust2ndItemProvide<T extends MultiItemEntity> extends With3rdLevelDataInShowItemProvide<T> {
    /**
     * Only the view type differs from With3rdLevelDataInShowItemProvide; all drawing is inherited.
     */
    @Override
    public int viewType() {
        return RightItemTypeAnn.SHOW_THIRD_WITH_JUST_2ND;
    }
}
