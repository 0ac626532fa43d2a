package app.zalletix.a16010.model.event;

import app.zalletix.a16010.model.javabean.found.StepInfoBean;

import java.util.List;

/**
 * The steps of the routes found, handed to the route map (sticky): one list per bus route, the
 * car route's and the walk's.
 */
public class RouteStepsEvent {
    /**
     * One inner list per bus route, each holding that route's steps. All three lists stay null
     * until set.
     */
    private List<List<StepInfoBean>> busStepInfos;
    private List<StepInfoBean> driveStepInfos;
    private List<StepInfoBean> walkStepInfos;

    public List<List<StepInfoBean>> getBusStepInfos() {
        return busStepInfos;
    }

    public void setBusStepInfos(List<List<StepInfoBean>> busStepInfos) {
        this.busStepInfos = busStepInfos;
    }

    public List<StepInfoBean> getDriveStepInfos() {
        return driveStepInfos;
    }

    public void setDriveStepInfos(List<StepInfoBean> driveStepInfos) {
        this.driveStepInfos = driveStepInfos;
    }

    public List<StepInfoBean> getWalkStepInfos() {
        return walkStepInfos;
    }

    public void setWalkStepInfos(List<StepInfoBean> walkStepInfos) {
        this.walkStepInfos = walkStepInfos;
    }
}
