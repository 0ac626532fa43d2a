/*
 * Lists the time slots of one delivery date. Each ModifyTimeBean pairs shown texts (showTime,
 * showInfoTime) with a value kept out of view (hideTime), as ModifyDateBean does for dates.
 */
package app.zalletix.a16010.model.javabean.order;

import java.util.List;

/**
 * The delivery time slots of one date.
 */
public class ModifyTimeListBean {
    private List<ModifyTimeBean> timeList;

    public List<ModifyTimeBean> getTimeList() {
        return timeList;
    }

    public static class ModifyTimeBean {
        private String showTime;
        private String showInfoTime;
        private String hideTime;
        /**
         * A tip about when the order is expected to arrive for this slot. It is null when the slot
         * carries none.
         */
        private String expectReciveOrderTimeTips;

        public String getShowTime() {
            return showTime;
        }

        public String getShowInfoTime() {
            return showInfoTime;
        }

        public String getHideTime() {
            return hideTime;
        }

        public String getExpectReciveOrderTimeTips() {
            return expectReciveOrderTimeTips;
        }
    }
}
