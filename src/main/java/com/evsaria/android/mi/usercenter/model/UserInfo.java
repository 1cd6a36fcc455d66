package com.evsaria.android.mi.usercenter.model;

import com.evsaria.android.base.model.ImageModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A user as shown in the app: name and avatar. */
public class UserInfo implements Serializable {
    @SerializedName("name")
    private String name;
    @SerializedName("avatar")
    private ImageModel avatar;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ImageModel getAvatar() {
        return avatar;
    }

    public void setAvatar(ImageModel avatar) {
        this.avatar = avatar;
    }
}
