/*
 * Models the category tree as three nested levels: FirstLevelList holds SecondLevelList entries,
 * which hold ThirdLevelList entries. The first two implement MultiItemEntity so they can be rows
 * of a multi-type adapter. Each returns a fixed RightItemTypeAnn constant from getItemType, so the
 * row type depends on the class alone and not on the data: a first level always lays out as a grid
 * of second levels, whatever isThirdLevel holds. Every field is read-only.
 */
package app.zalletix.a16010.model.javabean.productList;

import app.zalletix.a16010.view.classification.classificationandbrands.RightItemTypeAnn;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The category tree: first levels (with a banner and its link), their second levels and those's
 * third levels.
 */
public class GoodsClassBean {
    private List<FirstLevelList> firstLevelList;

    public List<FirstLevelList> getFirstLevelList() {
        return firstLevelList;
    }

    /**
     * As a row of the category page's right list: one grid of its second levels.
     */
    public static class FirstLevelList implements MultiItemEntity {
        private String firstLevelId;
        private String firstLevelName;
        /**
         * One banner per first level; advertisementType, linkId and linkValue describe where it
         * leads.
         */
        private String bannerUrl;
        /**
         * An int the class gives no meaning; 0 when never filled.
         */
        private int advertisementType;
        private String linkId;
        private String linkValue;
        /**
         * getItemType does not read this flag, so it changes the layout only where a caller checks
         * it.
         */
        private int isThirdLevel;
        private List<SecondLevelList> secondLevelList;

        @Override
        public int getItemType() {
            // A constant, so every first-level row gets the same layout; changing it changes how
            // the adapter draws all of them.
            return RightItemTypeAnn.JUST_2ND_LEVEL_DATA;
        }

        public String getFirstLevelId() {
            return firstLevelId;
        }

        public String getFirstLevelName() {
            return firstLevelName;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }

        public int getAdvertisementType() {
            return advertisementType;
        }

        public String getLinkId() {
            return linkId;
        }

        public String getLinkValue() {
            return linkValue;
        }

        public int getIsThirdLevel() {
            return isThirdLevel;
        }

        public List<SecondLevelList> getSecondLevelList() {
            return secondLevelList;
        }
    }

    /**
     * As a row of the right list: its title and the grid of its third levels.
     */
    public static class SecondLevelList implements MultiItemEntity {
        private String secondLevelId;
        private String secondLevelName;
        /**
         * A second level's own picture, apart from the picUrl of its third levels.
         */
        private String picUrl;
        private List<ThirdLevelList> thirdLevelList;

        @Override
        public int getItemType() {
            // Likewise fixed for every second-level row, whatever its thirdLevelList holds, even
            // when that list is empty.
            return RightItemTypeAnn.SHOW_THIRD_WITH_THREE_LEVEL_DATA;
        }

        public String getSecondLevelId() {
            return secondLevelId;
        }

        public String getSecondLevelName() {
            return secondLevelName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public List<ThirdLevelList> getThirdLevelList() {
            return thirdLevelList;
        }
    }

    /**
     * Not a MultiItemEntity; here it is reached only through a SecondLevelList's list.
     */
    public static class ThirdLevelList {
        private String thirdLevelId;
        private String thirdLevelName;
        private String picUrl;

        public String getThirdLevelId() {
            return thirdLevelId;
        }

        public String getThirdLevelName() {
            return thirdLevelName;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }
}
