package com.evsaria.android.business_utils.parser;

/** Keeps the "data" part of a backend answer as its JSON text, for callers that read it themselves. */
public class JsonModelParser extends BaseParser<Object> {
    @Override
    public Object parse(String data) {
        return data;
    }
}
