/*
 * Holds one account from a sign-in answer in final fields set by the constructor; it is built from
 * a server bundle and stored by AccountManager.save.
 */
package com.evsaria.android.m_account.model;

import java.util.ArrayList;
import java.util.List;

/** The account the sign-in server answers with: user id, name, bound mobile, session and bound platforms. */
public class UserInfo2 {
    private final long userId;
    private final String name;
    private final String mobileNumber;
    private final String sessionKey;
    private final List<String> boundPlatforms;

    public UserInfo2(long userId, String name, String mobileNumber, String sessionKey, List<String> boundPlatforms) {
        this.userId = userId;
        this.name = name;
        this.mobileNumber = mobileNumber;
        this.sessionKey = sessionKey;
        // Copies the given list, so later changes to the caller's list don't reach this object. A
        // null list becomes an empty one, so getBoundPlatforms never returns null.
        this.boundPlatforms = boundPlatforms == null ? new ArrayList<String>() : new ArrayList<>(boundPlatforms);
    }

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    /**
     * Returns the internal list itself, so a caller's changes to it show up in this object.
     */
    public List<String> getBoundPlatforms() {
        return boundPlatforms;
    }
}
