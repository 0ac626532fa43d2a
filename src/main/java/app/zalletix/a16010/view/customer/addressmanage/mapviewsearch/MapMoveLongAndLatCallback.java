/*
 * Callback interface that receives a longitude and latitude pair.
 */
package app.zalletix.a16010.view.customer.addressmanage.mapviewsearch;

public interface MapMoveLongAndLatCallback {
    void locationCallback(double lng, double lat);
}
