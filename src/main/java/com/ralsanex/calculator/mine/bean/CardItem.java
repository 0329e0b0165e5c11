/*
 * Carries one card record between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel move twenty-two fields in one fixed order, and CREATOR lets the platform rebuild
 * instances from a Parcel. Only type is an int; useable is never written to the Parcel.
 */
package com.ralsanex.calculator.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CardItem implements Parcelable {

    public String id;
    public int type;
    public String card_title;
    public String link;
    public String line;
    public String content_extra;
    public String uid;
    public String attr_id;
    public String endtime;
    public String status;
    public String content_status;
    public String addtime;
    public String mobile;
    public String version;
    public String is_check;
    public String link_type;
    public String image;
    public String type_name;
    public String time_str; // 有效期
    public String usage_time; // 有效期显示
    /**
     * Empty for new CardItem(), but the Parcel constructor overwrites it with whatever was
     * written, which is null if the sender's field was null; house behaves the same way.
     */
    public String qrcode = "";
    public String house = "";
    /**
     * Not parcelled, so an instance rebuilt from a Parcel always holds true here, whatever the
     * sender held.
     */
    public boolean useable = true;

    public CardItem() {}

    /**
     * Reads fields in exactly the order writeToParcel writes them; Parcel data carries no field
     * names, so a field added, removed or moved in one method but not the other shifts every later
     * value into the wrong field.
     */
    public CardItem(Parcel parcel) {
        id = parcel.readString();
        type = parcel.readInt();
        card_title = parcel.readString();
        link = parcel.readString();
        line = parcel.readString();
        content_extra = parcel.readString();
        uid = parcel.readString();
        attr_id = parcel.readString();
        endtime = parcel.readString();
        status = parcel.readString();
        content_status = parcel.readString();
        addtime = parcel.readString();
        mobile = parcel.readString();
        version = parcel.readString();
        is_check = parcel.readString();
        link_type = parcel.readString();
        image = parcel.readString();
        type_name = parcel.readString();
        time_str = parcel.readString();
        usage_time = parcel.readString();
        qrcode = parcel.readString();
        house = parcel.readString();
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeInt(type);
        parcel.writeString(card_title);
        parcel.writeString(link);
        parcel.writeString(line);
        parcel.writeString(content_extra);
        parcel.writeString(uid);
        parcel.writeString(attr_id);
        parcel.writeString(endtime);
        parcel.writeString(status);
        parcel.writeString(content_status);
        parcel.writeString(addtime);
        parcel.writeString(mobile);
        parcel.writeString(version);
        parcel.writeString(is_check);
        parcel.writeString(link_type);
        parcel.writeString(image);
        parcel.writeString(type_name);
        parcel.writeString(time_str);
        parcel.writeString(usage_time);
        parcel.writeString(qrcode);
        parcel.writeString(house);
    }

    /**
     * Android looks up this field by name when unparcelling, so it must stay public static final
     * and named CREATOR; newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<CardItem> CREATOR = new Parcelable.Creator<CardItem>() {
        public CardItem createFromParcel(Parcel in) {
            return new CardItem(in);
        }

        public CardItem[] newArray(int size) {
            return new CardItem[size];
        }
    };
}
