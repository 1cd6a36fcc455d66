package com.evsaria.android.i_coin.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One award from the coin backend: the amount, its type and the text to show for it. */
public class AwardInfo implements Serializable {
    @SerializedName("amount")
    private int amount;
    @SerializedName("award_type")
    private int awardType;
    @SerializedName("desc")
    private String description;

    public int getAmount() {
        return amount;
    }

    public int getAwardType() {
        return awardType;
    }

    public String getDescription() {
        return description;
    }
}
