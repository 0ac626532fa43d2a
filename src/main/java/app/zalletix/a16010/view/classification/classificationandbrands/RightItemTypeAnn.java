/*
 * Source-only int constants naming right-list item types; providers return them from viewType, and
 * CategoryIndexEvent carries them as its type.
 */
package app.zalletix.a16010.view.classification.classificationandbrands;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RightItemTypeAnn {
    //------右侧列表数据类型
    int TAKE_AWAY_SPECIAL = 0;
    int SHOW_THIRD_WITH_JUST_2ND = 1;
    //二级分类及其三级数据
    int SHOW_THIRD_WITH_THREE_LEVEL_DATA = 2;
    //无三级数据时用二级填充
    int JUST_2ND_LEVEL_DATA = 3;
}
