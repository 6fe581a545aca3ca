/*
 * Holds the account's product list, filled by Gson from the PRODUCT_DATA key. It can be written to
 * and read from a Parcel. A leading marker byte tells a null list apart from a present one.
 */
package com.zaldalin.fac.connect.models.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Product query answer: the list of the account's products.
 */
public class ProductData implements Parcelable {

    @SerializedName("PRODUCT_DATA")
    @Expose
    private List<ProductDatum> PRODUCTDATA = new ArrayList<>();

    protected ProductData(Parcel in) {
        // Reads back in the same order writeToParcel wrote: marker 0x01 means a list follows, any
        // other value means the list was null.
        if (in.readByte() == 0x01) {
            PRODUCTDATA = new ArrayList<>();
            in.readList(PRODUCTDATA, ProductDatum.class.getClassLoader());
        } else {
            PRODUCTDATA = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PRODUCTDATA == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // The marker comes before the list, matching the read order in the constructor.
            dest.writeList(PRODUCTDATA);
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing special, such as a file descriptor, is written.
        return 0;
    }

    public static final Creator<ProductData> CREATOR = new Creator<ProductData>() {
        @Override
        public ProductData createFromParcel(Parcel in) {
            return new ProductData(in);
        }

        @Override
        public ProductData[] newArray(int size) {
            return new ProductData[size];
        }
    };

    public List<ProductDatum> getPRODUCTDATA() {
        return PRODUCTDATA;
    }
}
