/*
 * Models one usage allowance, a type string with an allowed amount and an amount used, whose
 * fields are marked @Expose for Gson. It can be passed between Android components as a Parcelable.
 * An allowance of 0 means unlimited, and hasAllowanceRemaining combines the three values into a
 * single yes or no.
 */
package com.zaldalin.fac.connect.models.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class Consumable implements Parcelable {

    @Expose
    private Integer allowedUsage;

    @Expose
    private String type;

    @Expose
    private Integer totalUsed;


    public static final String TYPE_DATA = "data";
    public static final String TYPE_TIME = "time";
    public static final int UNLIMITED = 0;

    //region Parcelable implementation
    protected Consumable(Parcel in) {
        // Each nullable Integer is read as a flag byte, then an int only when the flag is nonzero.
        // The read order must match writeToParcel exactly, or every later field is misread.
        allowedUsage = in.readByte() == 0x00 ? null : in.readInt();
        type = in.readString();
        totalUsed = in.readByte() == 0x00 ? null : in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (allowedUsage == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(allowedUsage);
        }


        dest.writeString(type);
        if (totalUsed == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(totalUsed);
        }


    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Consumable> CREATOR = new Creator<Consumable>() {
        @Override
        public Consumable createFromParcel(Parcel in) {
            return new Consumable(in);
        }

        @Override
        public Consumable[] newArray(int size) {
            return new Consumable[size];
        }
    };
    //endregion


    public Integer getAllowedUsage() {
        return allowedUsage;
    }

    public void setAllowedUsage(Integer allowedUsage) {
        this.allowedUsage = allowedUsage;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getTotalUsed() {
        return totalUsed;
    }

    public void setTotalUsed(Integer totalUsed) {
        this.totalUsed = totalUsed;
    }

    public boolean hasAllowanceRemaining() {
        final Integer allowance = this.getAllowedUsage();
        final Integer usage = this.getTotalUsed();

        // A missing allowance counts as nothing remaining. Otherwise an unlimited allowance,
        // unknown usage or usage below the allowance counts as remaining. For example, allowance
        // 500 with 500 used gives false, and with 499 used gives true.
        if (allowance == null) {
            return false;
        }
        return this.isUnlimited() || usage == null || (allowance > usage);
    }

    public boolean isUnlimited() {
        // Unboxes the allowance, so a null allowance throws NullPointerException here.
        // hasAllowanceRemaining checks for null before calling this.
        return getAllowedUsage() == UNLIMITED;
    }
}
