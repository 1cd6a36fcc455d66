/*
 * Holds one hot stem record as Gson fills it from JSON, with each field bound to the key named in
 * its SerializedName. The class is Serializable, and toString prints only the id, title, names,
 * desc and schema.
 */
package com.evsaria.android.base.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class HotStem implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("hot_stem_id")
    public int id;

    @SerializedName("title")
    public String title;

    @SerializedName("names")
    public String names;

    @SerializedName("desc")
    public String desc;

    @SerializedName("image")
    public ImageModel image;

    @SerializedName("schema")
    public String schema;

    @SerializedName("schema_type")
    public int schemaType;

    @SerializedName("status")
    public int status;

    /**
     * The contributor id is read both as a number (uid) and as text (uid_str), and nothing here
     * checks that the two agree.
     */
    @SerializedName("uid")
    public long contributorUserId;

    @SerializedName("uid_str")
    public String contributorUserIdStr;

    @SerializedName("user_name")
    public String contributorName;

    @SerializedName("user_schema")
    public String contributorSchema;

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 687, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 687, new Class[0], String.class);
        }
        // The image, schema type, status and contributor fields are left out of this string.
        return
                " hot_stem_id: " + id + " title: " + title + " names: " + names + " desc: " + desc + " schema: " + schema;
    }
}
