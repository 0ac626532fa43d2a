/*
 * Models the cities the shop serves as a tree: a list of provinces, each holding its name, its
 * code and its own list of cities. The province level has only getters. The innermost CityEntity
 * also has setters, so a city entry can be built in code.
 */
package app.zalletix.a16010.model.javabean.address;

import java.util.List;

/**
 * The cities the shop serves, by province.
 */
public class CityListBean {
    /**
     * Null until it is filled in, so callers must check it before looping over it.
     */
    private List<ProvinceEntity> provinceList;

    public List<ProvinceEntity> getProvinceList() {
        return provinceList;
    }

    public static class ProvinceEntity {
        private String provinceName;
        private String provinceCode;
        private List<CityEntity> cityList;

        public String getProvinceName() {
            return provinceName;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public List<CityEntity> getCityList() {
            return cityList;
        }

        /**
         * Because both nested classes are static, a CityEntity is created as new
         * CityListBean.ProvinceEntity.CityEntity() and needs no province instance.
         */
        public static class CityEntity {
            private String cityName;
            private String cityCode;
            private String sortLetters;

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public String getCityCode() {
                return cityCode;
            }

            public void setCityCode(String cityCode) {
                this.cityCode = cityCode;
            }

            public String getSortLetters() {
                return sortLetters;
            }

            public void setSortLetters(String sortLetters) {
                this.sortLetters = sortLetters;
            }
        }
    }
}
