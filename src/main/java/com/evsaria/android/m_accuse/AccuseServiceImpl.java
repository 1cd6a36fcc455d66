/*
 * Holds one AccuseData in a single process-wide instance: initAccuseData replaces whatever was
 * stored, and getAccuseData returns the last value handed in, or null before the first call.
 */
package com.evsaria.android.m_accuse;

import com.evsaria.android.i_accuse.AccuseService;
import com.evsaria.android.i_accuse.data.AccuseData;

/** Keeps the report reasons that the boost config hands in. */
public class AccuseServiceImpl implements AccuseService {
    private static final AccuseServiceImpl INSTANCE = new AccuseServiceImpl();

    private AccuseData accuseData;

    public static AccuseServiceImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void initAccuseData(AccuseData data) {
        accuseData = data;
    }

    @Override
    public AccuseData getAccuseData() {
        return accuseData;
    }
}
