package app.zalletix.a16010.model.javabean.found;

/**
 * One step of a route: its mode (1 bus, 2 car, 3 on foot) and what to do.
 */
public class StepInfoBean {
    /**
     * routeType reads 0 when unset, which is none of the three modes.
     */
    private int routeType;
    private String routeDes;

    public int getRouteType() {
        return routeType;
    }

    public void setRouteType(int routeType) {
        this.routeType = routeType;
    }

    public String getRouteDes() {
        return routeDes;
    }

    public void setRouteDes(String routeDes) {
        this.routeDes = routeDes;
    }
}
