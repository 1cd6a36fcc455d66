package com.evsaria.android.business_utils.parser;

import com.google.gson.Gson;

/** Reads the "data" JSON into the given class with Gson (field names from @SerializedName). */
public class GsonParser<T> extends BaseParser<T> {
    private static final Gson GSON = new Gson();
    private final Class<T> type;

    public GsonParser(Class<T> type) {
        this.type = type;
    }

    @Override
    public T parse(String data) {
        return data == null ? null : GSON.fromJson(data, type);
    }
}
