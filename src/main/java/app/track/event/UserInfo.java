/*
 * Assembles a user profile from fields the caller sets plus device facts (phone number, screen
 * size and pixels, brand, product code, equipment id, OS version and carrier) and sends it to the
 * shared Tracker as either an info record or an info-update record. The nested builder gathers
 * values into a LinkedHashMap. build adds the device fields and hands that map to the private
 * constructor, which copies it into the property bag and then empties it. send fills in every
 * default key with empty text and picks the log type from the one given to the builder.
 */
package app.track.event;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.track.Tracker;
import app.context.DeviceContext;
import app.util.AccountUtils;

import com.velviria.lamandys.liba_datapick.enums.LogType;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * This is a util to put legal properties fot UserInfoEvent
 */
public class UserInfo extends PropertyBag {

    /**
     * $sys and $screen_size are set by build but are not in this list, so send never fills them
     * in.
     */
    public String[] defaultKeys=new String[]{
            "$username",
            "$alias",
            "$gender",
            "$birthday",
            "$city",
            "$province",
            "$equipment_code",
            "$ip",
            "$wechat",
            "$qq",
            "$marital_status",
            "$work_status",
            "$mail",
            "$phone",
            "$token_umeng",
            "$token_person",
            "$app_userid",
            "$openid",
            "$equipment_brand",
            "$equipment_id",
            "$equipment_code",
            "$sys_version",
            "$screen_width",
            "$screen_height",
            "$phone_operator",
            "$token_phone",
            "$push_brand",
            "$vip_states",
            "$vip_start_time",
            "$vip_end_time"};


    public LogType logType;


    private UserInfo(LinkedHashMap<String, String> map, LogType type){
        logType = type;
        Iterator iterator = map.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<String,String> entry = (Map.Entry<String, String>) iterator.next();
            String key=entry.getKey();
            String value=entry.getValue();
            properties.put(key,value);
        }
        // Because the builder's map is cleared here, a second build on the same builder loses
        // earlier setter values. The phone field still survives and is put again.
        map.clear();
    }

    public void send() {

        for (String key:defaultKeys) {
            if(!properties.containsKey(key)){
                properties.put(key,"");
            }
        }

        // The padding above has already changed properties, even when no log type is set and
        // nothing is sent.
        if(logType == null)return;

        // isInfo is checked first, so a type reporting both sends only the INFO record, and a type
        // reporting neither sends nothing.
        if (logType.isInfo()){
            Tracker mTracker = Tracker.getInstance();
            JSONObject object = new JSONObject(properties);
            try {
                mTracker.log(null, LogType.INFO, null, object, "info");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (logType.isInfo_update()){
            Tracker mTracker = Tracker.getInstance();
            JSONObject object = new JSONObject(properties);
            try {
                mTracker.log(null, LogType.INFOUPDATE, null, object, "infoUpdate");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }


    public static class UserInfoBuilder {

        /**
         * Passed to the built UserInfo, where it decides which record send emits.
         */
        public LogType logType;
        public String phone;

        /**
         * buildInfo save target props
         */
        public LinkedHashMap<String, String> properties;

        public UserInfoBuilder(LogType type) {
            logType = type;
            properties = new LinkedHashMap<>();

        }

        public UserInfo build() {
            // The device line number is read only when no phone was set. Without READ_PHONE_STATE,
            // with no TelephonyManager, or on any exception, phone ends up as empty text.
            if(TextUtils.isEmpty(phone)){
                TelephonyManager phoneMgr = (TelephonyManager) DeviceContext.appContext.getSystemService(Context.TELEPHONY_SERVICE);
                String tel = "";
                try {
                    tel = AccountUtils.hasPermission(DeviceContext.appContext,"android.permission.READ_PHONE_STATE") ?(phoneMgr != null ? phoneMgr.getLine1Number() : ""): null;

                    if(TextUtils.isEmpty(tel))tel = "";
                }catch (Exception e){

                }

                phone = tel;
            }

            // Routed through setPhone so $phone is stored and, when non-empty, copied to the
            // Tracker's phone field.
            setPhone(phone);


            properties.put("$sys","ANDROID");

            WindowManager windowManager = (WindowManager) DeviceContext.appContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            String screenSize;
            if (windowManager == null) {
                screenSize = "";
            } else {
                windowManager.getDefaultDisplay().getMetrics(metrics);
                // diagonal in pixels divided by the density in dpi
                double widthSquared = Math.pow(metrics.widthPixels, 2.0);
                // Example: 1080x1920 pixels at density 3.0 gives a diagonal of about 2202.9 pixels
                // and 480 dpi, which is about 4.59 inches.
                double diagonal = Math.sqrt(Math.pow(metrics.heightPixels, 2.0) + widthSquared);
                // density is relative to 160 dpi, so multiplying by 160 gives dots per inch.
                double dpi = metrics.density * 160.0F;
                // Stored as the full decimal text of the double, not rounded.
                screenSize = String.valueOf(diagonal / dpi);
            }
            properties.put("$screen_size",screenSize);

            String model = android.os.Build.BRAND;
            properties.put("$equipment_brand",model);

            String code = android.os.Build.PRODUCT;
            properties.put("$equipment_code",code);

            String sessionId = AccountUtils.getEquipmentId();
            properties.put("$equipment_id",sessionId);

            String androidVerion = android.os.Build.VERSION.RELEASE;
            properties.put("$sys_version",androidVerion);

            // Each screen field looks up the window manager again and falls back to empty text
            // when it is unavailable.
            WindowManager widthWindowManager = (WindowManager) DeviceContext.appContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics widthMetrics = new DisplayMetrics();
            String screenWidth;
            if (widthWindowManager == null) {
                screenWidth = "";
            } else {
                widthWindowManager.getDefaultDisplay().getMetrics(widthMetrics);
                screenWidth = String.valueOf(widthMetrics.widthPixels);
            }
            properties.put("$screen_width",screenWidth);

            String screenHeight = "";
            WindowManager heightWindowManager = (WindowManager) DeviceContext.appContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics heightMetrics = new DisplayMetrics();
            if (heightWindowManager != null) {
                heightWindowManager.getDefaultDisplay().getMetrics(heightMetrics);
                screenHeight = String.valueOf(heightMetrics.heightPixels);
            }
            properties.put("$screen_height",screenHeight);

            String carrier=AccountUtils.getPhoneOperator();
            properties.put("$phone_operator",carrier);
            return new UserInfo(properties, logType);
        }

        public UserInfoBuilder setPhone(String p) {
            phone = p;
            properties.put("$phone", phone);
            if(!TextUtils.isEmpty(phone)){
                // Only a non-empty number overwrites the Tracker's phone, so an empty lookup keeps
                // any earlier value there.
                Tracker.getInstance().phone = phone;
            }
            return this;
        }

        /**
         * Setters write into the map directly, so a later call for the same key replaces the
         * earlier value.
         */
        public UserInfoBuilder setAppUserId(String userId) {
            properties.put("$app_userid", userId);
            return this;
        }

        public UserInfoBuilder setBirthday(String birthday) {
            properties.put("$birthday", birthday);
            return this;
        }


        public UserInfoBuilder setGender(String gender) {
            properties.put("$gender", gender);
            return this;
        }


        public UserInfoBuilder setMail(String mail) {
            properties.put("$mail", mail);
            return this;
        }

        public UserInfoBuilder setUsername(String name) {
            properties.put("$username", name);
            return this;
        }
    }




}
