package moncity.amapcenter.opt;

import moncity.amapcenter.BaseMapLocation;

/**
 * Stand-in for the maker's map wrapper: receives a position fix.
 */
public interface LocationCallback {
    void getLocation(BaseMapLocation location);
}
