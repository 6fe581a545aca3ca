/*
 * Describes one product record: names, descriptions, a status and start and end date strings, plus
 * a list of Consumable allowances. Fields are marked @Expose for Gson and can also be set through
 * plain setters. The class is Parcelable, so writeToParcel and the Parcel constructor must handle
 * fields in the same order. That order differs from the declaration order, with consumables after
 * the five leading strings. STATUS_ constants give three status strings, but nothing in this class
 * compares productStatus with them.
 */
package com.zaldalin.fac.connect.models.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class ProductDatum implements Parcelable {

    @Expose
    private String localizedProductDescription;

    @Expose
    private List<Consumable> consumables = new ArrayList<>();

    @Expose
    private String productID;

    @Expose
    private String productName;

    @Expose
    private String productStatus;

    @Expose
    private String localizedProductName;

    @Expose
    private String productEndDate;

    @Expose
    private String productDescription;

    @Expose
    private String productStartDate;

    public static final String STATUS_INACTIVE = "inactive";
    public static final String STATUS_ACTIVE = "active";
    public static final String STATUS_EXPIRED = "expired";


    //region Parcelable implementation
    protected ProductDatum(Parcel in) {
        // Reads five strings, then the consumables flag and list, then three strings, matching
        // writeToParcel. Reordering either side alone shifts every later field.
        localizedProductDescription = in.readString();
        productID = in.readString();
        productName = in.readString();
        productStatus = in.readString();
        localizedProductName = in.readString();
        // Flag 0x01 means a list follows, which is read with Consumable's class loader so its
        // CREATOR can be found. Any other flag leaves consumables null, so a null list survives
        // the round trip as null rather than empty.
        if (in.readByte() == 0x01) {
            consumables = new ArrayList<>();
            in.readList(consumables, Consumable.class.getClassLoader());
        } else {
            consumables = null;
        }
        productEndDate = in.readString();
        productDescription = in.readString();
        productStartDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localizedProductDescription);
        dest.writeString(productID);
        dest.writeString(productName);
        dest.writeString(productStatus);
        dest.writeString(localizedProductName);
        if (consumables == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // Parcel.writeList writes each Consumable through its Parcelable writeToParcel, since
            // Consumable implements Parcelable.
            dest.writeList(consumables);
        }
        dest.writeString(productEndDate);
        dest.writeString(productDescription);
        dest.writeString(productStartDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcelable contract uses this static CREATOR to rebuild single instances and
     * arrays from a Parcel.
     */
    public static final Creator<ProductDatum> CREATOR = new Creator<ProductDatum>() {
        @Override
        public ProductDatum createFromParcel(Parcel in) {
            return new ProductDatum(in);
        }

        @Override
        public ProductDatum[] newArray(int size) {
            return new ProductDatum[size];
        }
    };

    //endregion



    public List<Consumable> getConsumables() {
        // Returns the list itself, not a copy, so changes made by the caller alter this product.
        return consumables;
    }

    public void setConsumables(List<Consumable> consumables) {
        this.consumables = consumables;
    }

    public String getLocalizedProductDescription() {
        return localizedProductDescription;
    }

    public void setLocalizedProductDescription(String localizedProductDescription) {
        this.localizedProductDescription = localizedProductDescription;
    }

    public String getLocalizedProductName() {
        return localizedProductName;
    }

    public void setLocalizedProductName(String localizedProductName) {
        this.localizedProductName = localizedProductName;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public String getProductEndDate() {
        return productEndDate;
    }

    public void setProductEndDate(String productEndDate) {
        this.productEndDate = productEndDate;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductStartDate() {
        return productStartDate;
    }

    public void setProductStartDate(String productStartDate) {
        this.productStartDate = productStartDate;
    }

    public String getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(String productStatus) {
        this.productStatus = productStatus;
    }

}
