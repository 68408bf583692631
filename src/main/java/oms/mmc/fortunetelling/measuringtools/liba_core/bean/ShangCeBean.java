package oms.mmc.fortunetelling.measuringtools.liba_core.bean;

import java.util.List;

/**
 * The "闪测" quick-test list: {code, msg, data: [test...]}.
 */
public class ShangCeBean {
    public int code;
    public String msg;
    /**
     * Field names match the JSON keys, so test_count keeps its underscore.
     */
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** One quick test: icon, name, how many took it and how many commented. */
    public static class DataBean {
        public String icon;
        public String name;
        public int test_count;
        /**
         * A count of comments, not a comment text.
         */
        public int comment;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public int getTest_count() {
            return test_count;
        }

        public int getComment() {
            return comment;
        }
    }
}
