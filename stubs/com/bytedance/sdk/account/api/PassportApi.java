package com.bytedance.sdk.account.api;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Stand-in for the maker's account (passport) SDK and its sign-in server: SMS codes, the picture
 * captcha, phone login and binding, and QQ/WeChat sign-in. Nothing is sent: codes are made here
 * and kept in memory, and a code is accepted only as this stand-in issued it (once). What a real
 * SMS or captcha picture would show is read with {@link #lastSmsCode} and {@link #picCaptchaAnswer}.
 * Answers come on the main thread, as the SDK's do.
 */
public class PassportApi {
    public static final int ERROR_PIC_CAPTCHA = 1105;
    public static final int ERROR_CODE_WRONG = 1202;
    public static final int ERROR_BAD_MOBILE = 1001;
    public static final int ERROR_NO_SESSION = 1003;
    public static final int ERROR_MOBILE_TAKEN = 1057;
    /** Code requests for one number that pass without a picture captcha. */
    private static final int FREE_SENDS = 2;

    public static class Response {
        public final boolean success;
        public final int errorCode;
        public final String errorMessage;
        public final Bundle data;

        Response(boolean success, int errorCode, String errorMessage, Bundle data) {
            this.success = success;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
            this.data = data == null ? new Bundle() : data;
        }
    }

    public interface Callback {
        void onResponse(Response response);
    }

    private static final class User {
        long id;
        String name;
        String mobile;
        String sessionKey;
        ArrayList<String> platforms = new ArrayList<>();
    }

    private static final Pattern MOBILE = Pattern.compile("^1[0-9]{10}$");
    private static final Random RANDOM = new Random();
    private static final Map<String, String> smsCodes = new HashMap<>();
    private static final Map<String, Integer> sends = new HashMap<>();
    private static final Map<String, User> usersBySession = new HashMap<>();
    private static final Map<String, User> usersByMobile = new HashMap<>();
    private static final Map<String, User> usersByOpenId = new HashMap<>();
    private static long nextUserId = 1001;
    private static String picAnswer;
    private static String webSession;
    private static String currentSession;

    // ---- SMS and picture captcha ----

    public static synchronized void sendCode(String mobile, String picCaptcha, int scenario, Callback callback) {
        if (mobile == null || !MOBILE.matcher(mobile).matches()) {
            answer(callback, fail(ERROR_BAD_MOBILE, "手机号格式错误"));
            return;
        }
        int count = sends.containsKey(mobile) ? sends.get(mobile) : 0;
        if (count >= FREE_SENDS) {
            boolean passed = picCaptcha != null && picAnswer != null && picCaptcha.equalsIgnoreCase(picAnswer);
            if (!passed) {
                Bundle data = newPicCaptcha();
                data.putString("error_description", picCaptcha == null ? "请输入图片验证码" : "图片验证码错误");
                answer(callback, new Response(false, ERROR_PIC_CAPTCHA, data.getString("error_description"), data));
                return;
            }
            picAnswer = null;
        }
        sends.put(mobile, count + 1);
        smsCodes.put(mobile, String.format("%04d", RANDOM.nextInt(10000)));
        Bundle data = new Bundle();
        data.putInt("expire_time", 60);
        answer(callback, new Response(true, 0, null, data));
    }

    public static synchronized void refreshPicCaptcha(int scenario, Callback callback) {
        answer(callback, new Response(true, 0, null, newPicCaptcha()));
    }

    /** The code the last SMS to this number carried; null when none is pending. */
    public static synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** What the current captcha picture shows. */
    public static synchronized String picCaptchaAnswer() {
        return picAnswer;
    }

    // ---- phone login and binding ----

    /** Signs in with the number and its code; an unknown number gets a new account. */
    public static synchronized void login(String mobile, String code, Callback callback) {
        if (!takeCode(mobile, code)) {
            answer(callback, fail(ERROR_CODE_WRONG, "验证码错误"));
            return;
        }
        User user = usersByMobile.get(mobile);
        if (user == null) {
            user = newUser("用户" + mobile.substring(7));
            user.mobile = mobile;
            usersByMobile.put(mobile, user);
        }
        answer(callback, signedIn(user));
    }

    /** Binds the number to the account of the session. */
    public static synchronized void bindMobile(String sessionKey, String mobile, String code, Callback callback) {
        User user = sessionKey == null ? null : usersBySession.get(sessionKey);
        if (user == null) {
            answer(callback, fail(ERROR_NO_SESSION, "登录已失效"));
            return;
        }
        if (!takeCode(mobile, code)) {
            answer(callback, fail(ERROR_CODE_WRONG, "验证码错误"));
            return;
        }
        User owner = usersByMobile.get(mobile);
        if (owner != null && owner != user) {
            answer(callback, fail(ERROR_MOBILE_TAKEN, "该手机号已绑定其他账号"));
            return;
        }
        if (user.mobile != null) {
            usersByMobile.remove(user.mobile);
        }
        user.mobile = mobile;
        usersByMobile.put(mobile, user);
        answer(callback, signedIn(user));
    }

    /** The notice shown under the login form. */
    public static void getLoginTip(Callback callback) {
        Bundle data = new Bundle();
        data.putString("tip", "未注册的手机号验证后将自动创建账号");
        answer(callback, new Response(true, 0, null, data));
    }

    // ---- third-party sign-in ----

    /**
     * What the platform's web sign-in page does when the user agrees: signs the platform user in
     * (a new account the first time), keeps the session for the web view (as its cookie would) and
     * returns the session key the page puts on its callback URL.
     */
    public static synchronized String authorizeOnWeb(String platform, String openId) {
        User user = platformUser(platform, openId);
        webSession = user.sessionKey;
        return user.sessionKey;
    }

    /** Signs in with the session the web sign-in page left. */
    public static synchronized void loginWithWebSession(Callback callback) {
        User user = webSession == null ? null : usersBySession.get(webSession);
        answer(callback, user == null ? fail(ERROR_NO_SESSION, "授权已失效") : signedIn(user));
    }

    /** Signs in with a platform's auth code (WeChat code, QQ token); the code names the platform user. */
    public static synchronized void loginWithAuthCode(String platform, String authCode, Callback callback) {
        if (authCode == null || authCode.isEmpty()) {
            answer(callback, fail(ERROR_CODE_WRONG, "授权失败"));
            return;
        }
        answer(callback, signedIn(platformUser(platform, authCode)));
    }

    /** Binds a platform account (named by its auth code) to the account of the session. */
    public static synchronized void bindWithAuthCode(String sessionKey, String platform, String authCode, Callback callback) {
        User user = sessionKey == null ? null : usersBySession.get(sessionKey);
        if (user == null || authCode == null || authCode.isEmpty()) {
            answer(callback, fail(user == null ? ERROR_NO_SESSION : ERROR_CODE_WRONG, user == null ? "登录已失效" : "授权失败"));
            return;
        }
        String key = platform + ":" + authCode;
        User other = usersByOpenId.get(key);
        if (other != null && other != user) {
            answer(callback, fail(ERROR_MOBILE_TAKEN, "该账号已绑定其他用户"));
            return;
        }
        usersByOpenId.put(key, user);
        if (!user.platforms.contains(platform)) {
            user.platforms.add(platform);
        }
        answer(callback, signedIn(user));
    }

    /** Unbinds a platform from the account signed in last; its platform user no longer signs in to it. */
    public static synchronized void unbindPlatform(String platform, Callback callback) {
        User user = currentSession == null ? null : usersBySession.get(currentSession);
        if (user == null || !user.platforms.contains(platform)) {
            answer(callback, fail(ERROR_NO_SESSION, user == null ? "登录已失效" : "未绑定该账号"));
            return;
        }
        user.platforms.remove(platform);
        usersByOpenId.entrySet().removeIf(e -> e.getValue() == user && e.getKey().startsWith(platform + ":"));
        answer(callback, signedIn(user));
    }

    // ---- internals ----

    private static boolean takeCode(String mobile, String code) {
        String issued = mobile == null ? null : smsCodes.get(mobile);
        if (issued == null || !issued.equals(code)) {
            return false;
        }
        smsCodes.remove(mobile);
        sends.remove(mobile);
        return true;
    }

    private static User platformUser(String platform, String openId) {
        String key = platform + ":" + openId;
        User user = usersByOpenId.get(key);
        if (user == null) {
            user = newUser(platform + "用户" + (nextUserId));
            user.platforms.add(platform);
            usersByOpenId.put(key, user);
        }
        return user;
    }

    private static User newUser(String name) {
        User user = new User();
        user.id = nextUserId++;
        user.name = name;
        user.sessionKey = Long.toHexString(RANDOM.nextLong()) + user.id;
        usersBySession.put(user.sessionKey, user);
        return user;
    }

    private static Response signedIn(User user) {
        currentSession = user.sessionKey;
        Bundle data = new Bundle();
        data.putLong("user_id", user.id);
        data.putString("name", user.name);
        data.putString("mobile", user.mobile);
        data.putString("session_key", user.sessionKey);
        data.putStringArrayList("platforms", new ArrayList<>(user.platforms));
        return new Response(true, 0, null, data);
    }

    private static Bundle newPicCaptcha() {
        StringBuilder answer = new StringBuilder();
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        for (int i = 0; i < 4; i++) {
            answer.append(letters.charAt(RANDOM.nextInt(letters.length())));
        }
        picAnswer = answer.toString();
        Bitmap bitmap = Bitmap.createBitmap(120, 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(28);
        paint.setColor(Color.BLACK);
        canvas.drawText(picAnswer, 12, 30, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        Bundle data = new Bundle();
        data.putString("captcha_data", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        return data;
    }

    private static Response fail(int code, String message) {
        return new Response(false, code, message, null);
    }

    private static void answer(final Callback callback, final Response response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(response);
            }
        });
    }
}
