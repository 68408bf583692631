package oms.mmc.fortunetelling.measuringtools.liba_core.bean;

import java.util.List;

/**
 * Answer of the system-message list: {code, msg, data: {data: [message...]}}.
 */
public class SystemMessageModel {
    public int code;
    public String msg;
    /**
     * data wraps a second data, so the message list sits at data.data.
     */
    public DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        public List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /** One message: title, text, update time (seconds) and the action its button opens. */
        public static class DataBean {
            public String title;
            public String desc;
            /**
             * A string of seconds that must be parsed before it can be formatted.
             */
            public String updated_at;
            public String actioncontent;

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public String getActioncontent() {
                return actioncontent;
            }
        }
    }
}
