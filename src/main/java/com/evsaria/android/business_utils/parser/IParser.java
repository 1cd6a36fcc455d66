package com.evsaria.android.business_utils.parser;

/** Turns the "data" part of a backend answer (JSON text) into the caller's model. */
public interface IParser {
    Object parse(String data) throws Exception;
}
