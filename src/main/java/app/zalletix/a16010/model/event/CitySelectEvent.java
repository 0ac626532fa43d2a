/*
 * Carries the city picked in the city list as a CityListBean city entry. The entry is set after
 * construction and is null until then.
 */
package app.zalletix.a16010.model.event;

import app.zalletix.a16010.model.javabean.address.CityListBean;

/**
 * A city was picked in the city list.
 */
public class CitySelectEvent {
    private CityListBean.ProvinceEntity.CityEntity cityEntity;

    public CityListBean.ProvinceEntity.CityEntity getCityEntity() {
        return cityEntity;
    }

    public void setCityEntity(CityListBean.ProvinceEntity.CityEntity cityEntity) {
        this.cityEntity = cityEntity;
    }
}
