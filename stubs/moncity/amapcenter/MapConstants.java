package moncity.amapcenter;

import android.Manifest;

/**
 * Stand-in for the maker's map wrapper: the permissions a position fix needs.
 */
public class MapConstants {
    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
}
