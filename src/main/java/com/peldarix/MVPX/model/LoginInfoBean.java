/*
 * Carries a login token and the time it was obtained, and can be written to and rebuilt from an
 * Android Parcel.
 */
package com.peldarix.MVPX.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户登录成功的信息
 */

public class LoginInfoBean implements Parcelable {
    public String token;
    /**
     * token获取时间
     */
    public long tokenGetTime;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out token first, then the time, and readFromParcel and the Parcel constructor
        // read them in that same order, so changing one side means changing all three.
        dest.writeString(token);
        dest.writeLong(tokenGetTime);
    }

    public void readFromParcel(Parcel dest) {
        token = dest.readString();
        tokenGetTime = dest.readLong();
    }

    public LoginInfoBean() {
    }

    protected LoginInfoBean(Parcel in) {
        token = in.readString();
        tokenGetTime = in.readLong();
    }

    /**
     * Android uses this creator to rebuild instances and arrays when unparceling.
     */
    public static final Creator<LoginInfoBean> CREATOR = new Creator<LoginInfoBean>() {
        @Override
        public LoginInfoBean createFromParcel(Parcel source) {
            return new LoginInfoBean(source);
        }

        @Override
        public LoginInfoBean[] newArray(int size) {
            return new LoginInfoBean[size];
        }
    };
}
