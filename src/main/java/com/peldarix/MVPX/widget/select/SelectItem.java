/*
 * Carries a name, an id and a selected flag as a Parcelable, so lists of items can pass through a
 * Bundle to the select dialogs. Those dialogs change isSelect directly.
 */
package com.peldarix.MVPX.widget.select;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectItem implements Parcelable {
    /**
     * 需要显示的内容
     */
    public String name;
    /**
     * id
     */
    public String id;
    /**
     * 如果改变就是自己修改数据
     */
    public boolean isSelect;//选中状态

    public SelectItem() {
    }

    public SelectItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields must be read back in the order written here: name, id, then the flag as one
        // byte.
        dest.writeString(this.name);
        dest.writeString(this.id);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    protected SelectItem(Parcel in) {
        this.name = in.readString();
        this.id = in.readString();
        // Any nonzero byte reads as selected, and writeToParcel writes only 1 or 0.
        this.isSelect = in.readByte() != 0;
    }

    /**
     * Parcelable readers such as Bundle.getParcelableArrayList use CREATOR to rebuild the items.
     */
    public static final Creator<SelectItem> CREATOR = new Creator<SelectItem>() {
        @Override
        public SelectItem createFromParcel(Parcel source) {
            return new SelectItem(source);
        }

        @Override
        public SelectItem[] newArray(int size) {
            return new SelectItem[size];
        }
    };
}
