package oms.mmc.fortunetelling.cn.treasury.baoku;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads an AppInfo back in the order AppInfo.writeToParcel writes it.
 */
class AppInfoCreator implements Parcelable.Creator<AppInfo> {
    @Override
    public AppInfo createFromParcel(Parcel source) {
        AppInfo info = new AppInfo();
        info.appId = source.readString();
        info.pluginName = source.readString();
        info.introLink = source.readString();
        info.iconUrl = source.readString();
        // versionCode is the one long. Reading it as another type would shift every later field.
        info.versionCode = source.readLong();
        info.versionName = source.readString();
        info.packageName = source.readString();
        info.packageUrl = source.readString();
        info.introduction = source.readString();
        return info;
    }

    @Override
    public AppInfo[] newArray(int size) {
        // Returns an array of the given size with every slot null, as Parcelable needs.
        return new AppInfo[size];
    }
}
