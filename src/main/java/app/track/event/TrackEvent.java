/*
 * Builds a named tracking event from property values of any type and sends it to the shared
 * Tracker as JSON under the TRACK log type. Before sending, the event name selects a fixed list of
 * expected property keys. Any of those keys that are missing are added with empty text, so the
 * payload always carries them. Names outside the switch are sent with only the properties given.
 */
package app.track.event;

import app.track.Tracker;

import androidx.collection.SimpleArrayMap;

import com.velviria.lamandys.liba_datapick.enums.LogType;

import org.json.JSONObject;

/**
 * Track Event
 */
public class TrackEvent extends PropertyBag {

    /**
     * Expected keys for each event name, chosen in send; an empty array means nothing is padded.
     */
    public static final String[] registProps = new String[]{"$regist_way"};
    public static final String[] editProfileProps = new String[]{};
    public static final String[] loginProps = new String[]{"$login_way"};
    public static final String[] logoutProps = new String[]{};
    public static final String[] scanProps = new String[]{"$title", "$url","$scan_time"};
    public static final String[] payProps = new String[]{"$goods_name","$pay_result","$pay_way","$pay_price"};
    public static final String[] payDetailProps=new String[]{"$order_id","$goods_name","$goods_price","$goods_amount"};
    public static final String[] clickProps=new String[]{"$module"};


    public static final String[] endAppProps=new String[]{"$leave_page"};
    public static final String[] startAppProps=new String[]{"$start_way"};


    public static final String[] frontAppProps=new String[]{};
    public static final String[] backAppProps=new String[]{"$leave_page"};

    public static final String[] orderProps=new String[]{"$order_id","$goods_name","$order_price"};
    public static final String[] orderDetailProps=new String[]{"$order_id","$goods_name","$goods_price","$goods_amount"};







    /**
     * Must be non-null before send, because a switch on a null String throws NullPointerException.
     */
    public String eventName;

    public TrackEvent() {
    }

    /** An event with these properties (each value as text). */
    public TrackEvent(java.util.Map<String, ?> props, String eventName) {
        this.eventName = eventName;
        if (props != null) {
            for (java.util.Map.Entry<String, ?> entry : props.entrySet()) {
                // Each value is converted with String.valueOf, so a null value becomes the text
                // "null" and a number becomes its decimal text.
                properties.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
    }

    public void send() {
        // This is the same map object as properties, so keys padded here appear in the JSON built
        // below.
        SimpleArrayMap<String, String> map = this.properties;
        String[] keys = null;
        // An unknown name leaves keys null, so no padding is done.
        switch (eventName){
            case "$Regist":
                keys = registProps;
                break;
            case "$EditProfile":
                keys = editProfileProps;
                break;
            case "$Login":
                keys = loginProps;
                break;
            case "$Logout":
                keys = logoutProps;
                break;
            case "$Scan":
                keys = scanProps;
                break;
            case "$Pay":
                keys=payProps;
                break;
            case "$PayDetail":
                keys=payDetailProps;
                break;
            case "$Click":
                keys=clickProps;
                break;
            case "$EndApp":
                keys=endAppProps;
                break;
            case "$StartApp":
                keys=startAppProps;
                break;
            case "$FrontApp":
                keys=frontAppProps;
                break;
            case "$BackApp":
                keys=backAppProps;
                break;
            case "$Order":
                keys=orderProps;
                break;
            case "$OrderDetail":
                keys=orderDetailProps;
                break;
        }

        // Example: "$Login" with no properties gives {"$login_way":""}, and "$Scan" with only
        // $title set gains empty $url and $scan_time.
        if(keys!=null&&keys.length>0){
            for (String key:keys) {
                if(!map.containsKey(key)){
                    map.put(key,"");
                }
            }
        }
        Tracker mTracker = Tracker.getInstance();
        JSONObject object = new JSONObject(properties);
        try {
            // Exceptions from logging are printed and not rethrown.
            mTracker.log(null, LogType.TRACK,eventName, object, "track");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
