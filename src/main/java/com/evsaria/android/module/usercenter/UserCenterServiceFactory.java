/*
 * Keeps a lazily made singleton that caches the current user's UserInfo and ties it to the account
 * service. The first login check or registration subscribes it to account changes, and each change
 * clears or rebuilds the cached user and passes it to three listener lists. Server calls (profile
 * fetch, follow, unfollow, hashtag list) go through request() on one background thread in
 * submission order, and their results are posted back to the main thread. The cached user begins
 * as a bare object holding only the account id, and a fetched profile with the same id replaces
 * it.
 */
package com.evsaria.android.module.usercenter;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.ies.sm.ServiceManager;
import com.evsaria.android.business_utils.constants.NetworkConstants;
import com.evsaria.android.i_account.IAccountService;
import com.evsaria.android.i_account.callback.IAccountChangeListener;
import com.evsaria.android.mi.usercenter.UserCenterCallback;
import com.evsaria.android.mi.usercenter.UserCenterCallback2;
import com.evsaria.android.mi.usercenter.IUserDataChangedListener;
import com.evsaria.android.mi.usercenter.UserCenterService;
import com.evsaria.android.mi.usercenter.UserInfoChangeListener;
import com.evsaria.android.mi.usercenter.model.UserInfo;
import com.evsaria.android.utils.ApiResult;
import com.evsaria.android.utils.gson.GsonCache;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The user center: the signed-in user (from the account service, then refreshed from the user
 * server), the callbacks told of each change, and following users on the server.
 */
public class UserCenterServiceFactory implements UserCenterService, IAccountChangeListener {
    /**
     * Set once under the class lock in getInstance; volatile so that the double-checked read sees
     * a fully built object.
     */
    private static volatile UserCenterServiceFactory instance;

    /**
     * Copy-on-write lists let notifying loops iterate while other threads add or remove; the
     * register methods skip nulls and duplicates.
     */
    private final CopyOnWriteArrayList<UserCenterCallback2> callbacks = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<UserInfoChangeListener> changeListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<IUserDataChangedListener> myselfListeners = new CopyOnWriteArrayList<>();
    /**
     * A single worker thread, so network calls run one at a time in the order they were submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Written by the worker thread after a fetch and read by callers, hence volatile; null when
     * signed out or not built yet.
     */
    private volatile UserInfo myUserInfo;
    /**
     * Guarded by the synchronized account(), so this object registers as a listener only once.
     */
    private boolean watchingAccount;

    public static UserCenterServiceFactory getInstance() {
        if (instance == null) {
            synchronized (UserCenterServiceFactory.class) {
                if (instance == null) {
                    instance = new UserCenterServiceFactory();
                }
            }
        }
        return instance;
    }

    /** Starts following the account service the first time the user center is used. */
    private synchronized IAccountService account() {
        // The lookup may give null when no account service is registered; isLogin then answers
        // false, and the subscription is tried again on the next call.
        IAccountService account = ServiceManager.getService(IAccountService.class);
        if (account != null && !watchingAccount) {
            watchingAccount = true;
            account.registerAccountChangeListener(this);
        }
        return account;
    }

    @Override
    public boolean isLogin() {
        IAccountService account = account();
        return account != null && account.hasLogin();
    }

    @Override
    public boolean hasLogin() {
        return isLogin();
    }

    @Override
    public boolean isSelf(long userId) {
        UserInfo me = getMyUserInfo();
        return me != null && me.getId() == userId;
    }

    @Override
    public UserInfo getMyUserInfo() {
        if (!isLogin()) {
            return null;
        }
        UserInfo info = myUserInfo;
        // Rebuilds the cache when it is empty or belongs to another id. For example, a cached id
        // of 7 while the account reports 9 gives a fresh UserInfo with id 9, dropping any fetched
        // profile fields.
        if (info == null || info.getId() != account().getUserId()) {
            info = new UserInfo();
            info.setId(account().getUserId());
            myUserInfo = info;
        }
        return info;
    }

    @Override
    public UserInfo getUserInfo() {
        return getMyUserInfo();
    }

    @Override
    public void fetchUserInfo() {
        // Does nothing when signed out, since there is no id to ask for.
        final UserInfo current = getMyUserInfo();
        if (current == null) {
            return;
        }
        executor.execute(() -> {
            try {
                JSONObject data = request("GET", "user/profile/?user_id=" + current.getId(), null);
                UserInfo fetched = GsonCache.inst().getGson().fromJson(data.toString(), UserInfo.class);
                // The answer is kept only when its id matches the user it was asked for; a parse
                // failure or a mismatch leaves the cache as it was.
                if (fetched != null && fetched.getId() == current.getId()) {
                    myUserInfo = fetched;
                    // Listeners hear of the fetched profile on the main thread.
                    mainHandler.post(() -> notifyChanged(fetched));
                }
            } catch (Exception ignored) {
                // The user stays as it was; a later fetch may succeed.
            }
        });
    }

    @Override
    public void registerUserInfoCallback(UserCenterCallback2 callback) {
        // Subscribes to account changes, once, so that registered callbacks start hearing of them.
        account();
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public void unregisterUserInfoCallback(UserCenterCallback2 callback) {
        callbacks.remove(callback);
    }

    @Override
    public void registerCallback(UserInfoChangeListener listener) {
        account();
        if (listener != null && !changeListeners.contains(listener)) {
            changeListeners.add(listener);
        }
    }

    @Override
    public void unregisterCallback(UserInfoChangeListener listener) {
        changeListeners.remove(listener);
    }

    @Override
    public void registerMyselfChangedListener(IUserDataChangedListener listener) {
        account();
        if (listener != null && !myselfListeners.contains(listener)) {
            myselfListeners.add(listener);
        }
    }

    @Override
    public void unRegisterMyselfChangedListener(IUserDataChangedListener listener) {
        myselfListeners.remove(listener);
    }

    @Override
    public void follow(int type, long id, UserCenterCallback<Object> callback) {
        relation("user/follow/", type, id, callback);
    }

    @Override
    public void unfollow(int type, long id, UserCenterCallback<Object> callback) {
        relation("user/unfollow/", type, id, callback);
    }

    /**
     * A signed-in account is the user at once; the server's profile follows. A sign-out tells the
     * myself-changed listeners of a user without an id.
     */
    @Override
    public void onAccountChange(long userId) {
        // A user id of 0 or below counts as signed out: the cache is cleared and the
        // UserCenterCallback2 and change-listener lists hear nothing.
        if (userId <= 0) {
            myUserInfo = null;
            for (IUserDataChangedListener listener : myselfListeners) {
                listener.onChanged(new UserInfo());
            }
            return;
        }
        // If isLogin still answers false, info is null and nobody is notified or fetched.
        UserInfo info = getMyUserInfo();
        if (info != null) {
            notifyChanged(info);
            fetchUserInfo();
        }
    }

    /**
     * Notifies in a fixed order, on the calling thread: UserCenterCallback2 callbacks, then change
     * listeners, then myself listeners.
     */
    private void notifyChanged(UserInfo info) {
        for (UserCenterCallback2 callback : callbacks) {
            callback.onUserInfoChanged(info);
        }
        for (UserInfoChangeListener listener : changeListeners) {
            listener.onUserInfoChanged(info);
        }
        for (IUserDataChangedListener listener : myselfListeners) {
            listener.onChanged(info);
        }
    }

    private void relation(final String path, final int type, final long id, final UserCenterCallback<Object> callback) {
        // The caller's own id is read now, on the calling thread; when signed out the request
        // carries from_user_id 0.
        final UserInfo me = getMyUserInfo();
        executor.execute(() -> {
            ApiResult<Object> result;
            try {
                // For example, type 1, id 42 and own id 7 give type=1&user_id=42&from_user_id=7.
                String body = "type=" + type + "&user_id=" + id + "&from_user_id=" + (me == null ? 0 : me.getId());
                result = ApiResult.<Object>success(request("POST", path, body));
            } catch (Exception e) {
                // Any exception, including a non-zero status_code raised by request(), becomes a
                // failure carrying its message.
                result = ApiResult.failure(e.getMessage());
            }
            final ApiResult<Object> answer = result;
            // The callback must be non-null; it is invoked on the main thread.
            mainHandler.post(() -> callback.onResult(answer));
        });
    }

    /** Sends the request to the user server; the "data" of a status 0 answer, else an exception. */
    static JSONObject request(String method, String path, String form) throws Exception {
        // The path and any query string come from the caller and are appended to the API host as
        // given.
        HttpURLConnection connection = (HttpURLConnection) new URL(NetworkConstants.getApiHostWithSlash() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        // A non-null form turns on output and is sent as a UTF-8 url-encoded body; GET calls pass
        // null.
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // getInputStream throws for HTTP error codes such as 404 or 500, so those end as
        // exceptions; the connection is disconnected either way.
        try (InputStream in = connection.getInputStream()) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
        } finally {
            connection.disconnect();
        }
        JSONObject json = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        // A missing status_code counts as -1, so only an explicit 0 succeeds; the server's
        // message, or "error", becomes the exception text.
        if (json.optInt("status_code", -1) != 0) {
            throw new IllegalStateException(json.optString("message", "error"));
        }
        JSONObject data = json.optJSONObject("data");
        // A success without a data object yields an empty object rather than null, so callers can
        // pass its text to Gson.
        return data == null ? new JSONObject() : data;
    }

    @Override
    public void requestHashTagList(final int type, final long userId, final int count, final long offset, final int loadType,
            final UserCenterCallback<com.evsaria.android.mi.usercenter.model.FollowingHashTagListInfo> callback) {
        // Works like relation: the query is built from the arguments, Gson maps data to
        // FollowingHashTagListInfo, and the result or failure is posted to the main thread.
        executor.execute(() -> {
            ApiResult<com.evsaria.android.mi.usercenter.model.FollowingHashTagListInfo> result;
            try {
                JSONObject data = request("GET", "user/following/hashtag_list/?type=" + type + "&user_id=" + userId
                        + "&count=" + count + "&offset=" + offset + "&load_type=" + loadType, null);
                result = ApiResult.success(GsonCache.inst().getGson().fromJson(data.toString(),
                        com.evsaria.android.mi.usercenter.model.FollowingHashTagListInfo.class));
            } catch (Exception e) {
                result = ApiResult.failure(e.getMessage());
            }
            final ApiResult<com.evsaria.android.mi.usercenter.model.FollowingHashTagListInfo> answer = result;
            mainHandler.post(() -> callback.onResult(answer));
        });
    }
}
