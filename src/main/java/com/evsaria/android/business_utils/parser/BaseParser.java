package com.evsaria.android.business_utils.parser;

/** A parser whose model type is known to the caller. */
public abstract class BaseParser<T> implements IParser {
    @Override
    public abstract T parse(String data) throws Exception;
}
