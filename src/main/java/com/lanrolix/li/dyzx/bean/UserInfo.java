/*
 * Holds the signed-in user's profile and account counters and moves them through an Android
 * Parcel. The Parcel constructor reads the fields in exactly the order writeToParcel writes them,
 * and CREATOR hands the Parcel to that constructor when the object is rebuilt. The class has
 * getters only, so its values come from the Parcel or from whatever fills the fields directly.
 */
package com.lanrolix.li.dyzx.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The logged-in user's profile, token, level, auth and store state; kept in MMKV as a Parcelable.
 */
public class UserInfo implements Parcelable {
    /**
     * Seventeen of the nineteen fields are Strings, counts and dates included, so callers parse
     * them themselves; only auth_status and level are ints.
     */
    private String id;
    private String token;
    private String nickname;
    private String portrait_img;
    private String mobile;
    private int auth_status;
    private int level;
    private String facilitator_id;
    private String fac_status;
    private String check_in;
    private String package_type;
    private String due_time;
    private String give_num;
    private String case_num;
    private String strategy_num;
    private String diary_num;
    private String goods_num;
    private String user_homepage_id;
    private String cat_parent_id;

    /**
     * Leaves every String null and both ints 0.
     */
    public UserInfo() {
    }

    /**
     * Reads in the same sequence writeToParcel writes. Adding, removing or reordering a field on
     * one side only shifts every later read, and an int read where a String was written garbles
     * the rest.
     */
    protected UserInfo(Parcel in) {
        id = in.readString();
        token = in.readString();
        nickname = in.readString();
        portrait_img = in.readString();
        mobile = in.readString();
        // The two ints sit between mobile and facilitator_id in both methods and must stay there.
        auth_status = in.readInt();
        level = in.readInt();
        facilitator_id = in.readString();
        fac_status = in.readString();
        check_in = in.readString();
        package_type = in.readString();
        due_time = in.readString();
        give_num = in.readString();
        case_num = in.readString();
        strategy_num = in.readString();
        diary_num = in.readString();
        goods_num = in.readString();
        user_homepage_id = in.readString();
        cat_parent_id = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPortrait_img() {
        return portrait_img;
    }

    public String getMobile() {
        return mobile;
    }

    public int getAuth_status() {
        return auth_status;
    }

    public int getLevel() {
        return level;
    }

    public String getFacilitator_id() {
        return facilitator_id;
    }

    public String getFac_status() {
        return fac_status;
    }

    public String getCheck_in() {
        return check_in;
    }

    public String getPackage_type() {
        return package_type;
    }

    public String getDue_time() {
        return due_time;
    }

    public String getGive_num() {
        return give_num;
    }

    public String getCase_num() {
        return case_num;
    }

    public String getStrategy_num() {
        return strategy_num;
    }

    public String getDiary_num() {
        return diary_num;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public String getUser_homepage_id() {
        return user_homepage_id;
    }

    public String getCat_parent_id() {
        return cat_parent_id;
    }

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor; every field is a String or an int.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(token);
        dest.writeString(nickname);
        dest.writeString(portrait_img);
        dest.writeString(mobile);
        dest.writeInt(auth_status);
        dest.writeInt(level);
        dest.writeString(facilitator_id);
        dest.writeString(fac_status);
        dest.writeString(check_in);
        dest.writeString(package_type);
        dest.writeString(due_time);
        dest.writeString(give_num);
        dest.writeString(case_num);
        dest.writeString(strategy_num);
        dest.writeString(diary_num);
        dest.writeString(goods_num);
        dest.writeString(user_homepage_id);
        dest.writeString(cat_parent_id);
    }

    /**
     * Android looks up this static field by the name CREATOR to unparcel UserInfo; newArray
     * returns an array of nulls of the asked size.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
