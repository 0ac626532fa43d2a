/*
 * Stores the chosen next-day region per product in a local database. It extends LitePal's
 * DataSupport, which supplies the save and query methods. proId links a row to a product, and
 * regionCode with address records the choice. Unlike most beans here, every field has a setter, so
 * a caller fills it before saving.
 */
package app.zalletix.a16010.model.javabean.productDetail;

import org.litepal.crud.DataSupport;

/**
 * The next-day delivery region chosen for a product, kept on the device.
 */
public class NextDayAddressBean extends DataSupport {
    private String proId;
    private String regionCode;
    private String address;

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
