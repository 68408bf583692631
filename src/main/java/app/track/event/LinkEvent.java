/*
 * Copies the caller's link properties into the property bag and sends them to the shared Tracker
 * as JSON under the INFOLINK log type. Before sending, it adds the app user id key with empty text
 * if that key is missing.
 */
package app.track.event;

import app.track.Tracker;

import com.velviria.lamandys.liba_datapick.enums.LogType;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * This is a util to put legal properties fot InfoLInk Event
 */
public class LinkEvent extends PropertyBag {


    public String[] appUserIdKeys = new String[]{"$app_userid"};

    public LinkEvent(LinkedHashMap<String,String> map){
        Iterator iterator = map.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<String,String> entry = (Map.Entry<String, String>) iterator.next();
            String key=entry.getKey();
            String value=entry.getValue();
            properties.put(key,value);
        }
        // The caller's map is emptied after copying, so the caller should not expect its entries
        // to remain.
        map.clear();
    }

    public void send() {

        for (String key:appUserIdKeys) {
            if(!properties.containsKey(key)){
                properties.put(key,"");
            }
        }


        Tracker mTracker = Tracker.getInstance();
        JSONObject object = new JSONObject(properties);
        try {
            // Exceptions from logging are printed and not rethrown.
            mTracker.log(null,LogType.INFOLINK,null, object, "infoLink");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
