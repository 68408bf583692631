/*
 * Holds a user's profile, order and reading details, including a separate male and female name,
 * birthday and hour flag for paired readings, and makes them Parcelable so Android can pass them
 * between components. The Parcel constructor and writeToParcel must use the same field order, and
 * CREATOR rebuilds instances through that constructor.
 */
package oms.mmc.web.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserModel implements Parcelable {

    public int userType;                //User类型

    public String name;                 //姓名    

    public String familyName;           //姓

    public long birthday;               //生日的millisecond  

    public int gender;                  //性别

    public String email;                //会员邮箱

    public String orderId;              //订单号

    public int isUnHour;                //是否不知道出生时辰

    public String calravioName;           //测算名称

    public String maleName;             //男方姓名

    public long maleBirthday;           //男方生日的millisecond

    public int maleIsUnHour;             //男方，是否不知道出生时辰

    public String femaleName;           //女方姓名 

    public long femaleBirthday;         //女方生日的millisecond

    public int femaleIsUnHour;               //女方，是否不知道出生时辰

    public String calravioType;           // 测算类型


    public UserModel() {
        super();
    }

    /**
     * Sets only the five single-person fields; every other String stays null and every other
     * number stays 0.
     */
    public UserModel(int userType, String name, long birthday, int gender, int isUnHour) {
        this.userType = userType;
        this.name = name;
        this.birthday = birthday;
        this.gender = gender;
        this.isUnHour = isUnHour;
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them, which is not declaration order:
     * isUnHour comes 13th, after femaleBirthday, not right after orderId. A new field must be
     * added at the same position in both methods, or every later value is read from the wrong
     * slot.
     */
    public UserModel(Parcel in) {
        userType = in.readInt();
        name = in.readString();
        familyName = in.readString();
        birthday = in.readLong();
        gender = in.readInt();
        email = in.readString();
        orderId = in.readString();
        calravioName = in.readString();
        maleName = in.readString();
        maleBirthday = in.readLong();
        femaleName = in.readString();
        femaleBirthday = in.readLong();
        isUnHour = in.readInt();
        maleIsUnHour = in.readInt();
        femaleIsUnHour = in.readInt();
        calravioType = in.readString();
    }

    /**
     * Android's Parcelable contract looks up this static field to rebuild instances and arrays
     * when unmarshalling.
     */
    public static final Creator<UserModel> CREATOR = new Creator() {

        @Override
        public UserModel createFromParcel(Parcel in) {
            return new UserModel(in);
        }

        @Override
        public UserModel[] newArray(int size) {
            return new UserModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 reports that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userType);
        dest.writeString(name);
        dest.writeString(familyName);
        dest.writeLong(birthday);
        dest.writeInt(gender);
        dest.writeString(email);
        dest.writeString(orderId);
        dest.writeString(calravioName);
        dest.writeString(maleName);
        dest.writeLong(maleBirthday);
        dest.writeString(femaleName);
        dest.writeLong(femaleBirthday);
        dest.writeInt(isUnHour);
        dest.writeInt(maleIsUnHour);
        dest.writeInt(femaleIsUnHour);
        dest.writeString(calravioType);
    }
}
