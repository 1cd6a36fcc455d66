/*
 * Shows the current user's profile header, with avatar, name, bio and following, follower and
 * liked counts, and sends taps on it to the login route or to profile pages. Each constructor
 * inflates the layout into this view and attaches one shared click listener to six child views.
 * observeUser passes each non-null user from a LiveData to bindUserInfo, which fills the views and
 * caches the values the click handlers need. Each open method runs checkLogin first, and
 * checkLogin routes a signed-out user to login instead. Most methods first offer the call to
 * PatchProxy with quickRedirect and return early when accessDispatch takes it.
 */
package com.evsaria.android.base.profile.view;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.router.SmartRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.evsaria.android.social.base.settings.SettingService;
import com.evsaria.android.base.R;
import com.evsaria.android.base.profile.log.ProfileLogger;
import com.evsaria.android.mi.usercenter.UserCenterService;
import com.evsaria.android.mi.usercenter.model.UserInfo;
import com.evsaria.android.uikit.image.ImageBinder;
import com.evsaria.android.uikit.base.AutoShrinkTextView;
import com.evsaria.android.uikit.base.AvatarView;
import com.evsaria.android.uikit.widget.DebouncedClickListener;
import com.evsaria.android.utils.CountFormatter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyProfileHeaderLayout extends RelativeLayout {

    /**
     * Static, so one value serves the PatchProxy checks of every header instance.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Field initializers run after super() and before the constructor body, so this is set before
     * init; bindUserInfo still null-checks it before reading the fallback description.
     */
    private SettingService settings = SettingService.getInstance();

    private AvatarView avatarView;
    private RelativeLayout titleBarContainer;
    private TextView followerNumView;
    private TextView followingNumView;
    private TextView likedNumView;
    private LinearLayout followerLayout;
    private LinearLayout followingLayout;
    private LinearLayout likedLayout;
    private AutoShrinkTextView nameView;
    private TextView descriptionView;

    private LiveData<UserInfo> userInfoLiveData;
    /**
     * Stays 0 until the first non-null user arrives, and a later null user leaves the previous id
     * in place.
     */
    private long userId;
    /**
     * Starts false, so before the first bind every open method sends the tap to the login route.
     */
    private boolean loggedIn;
    private ImageView enterIconView;

    private CountFormatter numberFormatter;
    private Context context;
    /**
     * Written only by the observer, so it stays null until a non-null user arrives; until then,
     * title bar and avatar taps stop after the login check.
     */
    private String profileSchema;

    private ProfileLogger logger;

    /**
     * Each constructor passes this as the root to init, so the lookups search the layout that was
     * just inflated into this header.
     */
    public MyProfileHeaderLayout(Context context) {
        super(context);
        init(context, this);
    }

    public MyProfileHeaderLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, this);
    }

    public MyProfileHeaderLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context, this);
    }

    /**
     * Meant to run once per instance: a second call would inflate another copy of the layout into
     * this header.
     */
    public void init(Context context, View viewGroup) {
        if (PatchProxy.isSupport(new Object[]{context, viewGroup}, this, quickRedirect, false, 872, new Class[]{Context.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, viewGroup}, this, quickRedirect, false, 872, new Class[]{Context.class, View.class}, Void.TYPE);
            return;
        }
        logger = new ProfileLogger();

        this.context = context;
        // With a non-null root, the two-argument inflate attaches the inflated views to this
        // header, which is why findViewById on viewGroup finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.profile_my_header_layout, this);

        titleBarContainer = (RelativeLayout) viewGroup.findViewById(R.id.rl_profile_my_titlebar_container);
        avatarView = (AvatarView) viewGroup.findViewById(R.id.sv_profile_my_avatar_view);

        likedNumView = (TextView) viewGroup.findViewById(R.id.tv_profile_my_liked_num);
        followingNumView = (TextView) viewGroup.findViewById(R.id.tv_profile_my_following_num);
        followerNumView = (TextView) viewGroup.findViewById(R.id.tv_profile_my_follower_num);

        followingLayout = (LinearLayout) viewGroup.findViewById(R.id.ll_profile_my_following);
        followerLayout = (LinearLayout) viewGroup.findViewById(R.id.ll_profile_my_follower);
        likedLayout = (LinearLayout) viewGroup.findViewById(R.id.ll_profile_my_liked);

        nameView = (AutoShrinkTextView) viewGroup.findViewById(R.id.tv_profile_my_name);
        enterIconView = (ImageView) viewGroup.findViewById(R.id.iv_my_enter_icon);
        descriptionView = (TextView) viewGroup.findViewById(R.id.tv_profile_my_description);
        // The clickListener field initializer has already run when the constructor calls init, so
        // the same non-null instance goes to all six views.
        avatarView.setOnClickListener(clickListener);
        followerLayout.setOnClickListener(clickListener);
        followingLayout.setOnClickListener(clickListener);
        likedLayout.setOnClickListener(clickListener);
        nameView.setOnClickListener(clickListener);
        titleBarContainer.setOnClickListener(clickListener);
        // Created last; bindUserInfo relies on it when it formats the three counts.
        numberFormatter = new CountFormatter(this.context);
    }

    /**
     * The observer calls this with a user, MyProfileFragment with null when signed out. loggedIn
     * and userId are refreshed here first, and the click handlers read both later.
     */
    void bindUserInfo(UserInfo userInfo) {
        if (PatchProxy.isSupport(new Object[]{userInfo}, this, quickRedirect, false, 873, new Class[]{UserInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{userInfo}, this, quickRedirect, false, 873, new Class[]{UserInfo.class}, Void.TYPE);
            return;
        }
        // If the service lookup returns null, loggedIn keeps whatever value it had from the
        // previous bind.
        UserCenterService userCenterService = com.bytedance.ies.sm.ServiceManager.getService(UserCenterService.class);
        if (userCenterService != null) {
            loggedIn = userCenterService.isLogin();
        }
        if (userInfo != null) {
            userId = userInfo.getId();
        }
        // Both conditions are needed: a signed-in state with a null user falls through to the
        // placeholder branch.
        if (loggedIn && userInfo != null) {
            if (userInfo.getCertifyInfo() != null) {
                avatarView.setCertifyInfoType(userInfo.getCertifyInfo().getCertifyType());
            } else {
                avatarView.setCertifyInfoType(-1);
            }
            ImageBinder.bind(avatarView, userInfo.getAvatar() == null ? null : userInfo.getAvatar().toImageInfo());
            nameView.setText(userInfo.getName());
            nameView.setTypeface(nameView.getTypeface(), 1);   // 设置名字加粗
            // Falls back in order: the user's own description, then the remote setting, then the
            // bundled string; if settings were null the old text would remain.
            if (!TextUtils.isEmpty(userInfo.getDescription())) {
                descriptionView.setText(userInfo.getDescription());
            } else if (settings != null) {
                String defaultDescription = settings.getValue("user_profile_default_description", "", com.evsaria.android.utils.constants.SettingKeys.SETTINGS_GROUP);
                if (!TextUtils.isEmpty(defaultDescription)) {
                    descriptionView.setText(defaultDescription);
                } else {
                    descriptionView.setText(R.string.profile_tv_default_description);
                }
            }
            // CountFormatter turns each count into text, and formatCount then sizes its numeric
            // prefix and suffix.
            followingNumView.setText(formatCount(numberFormatter.format(userInfo.getFollowingCount())));
            followerNumView.setText(formatCount(numberFormatter.format(userInfo.getFollowersCount())));
            likedNumView.setText(formatCount(numberFormatter.format(userInfo.getLikeCount())));
            // The listener is still attached, but handleClick has no branch for this id, so a
            // click that reaches it is only logged.
            likedLayout.setClickable(false);
        } else {
            avatarView.setCertifyInfoType(-1);
            // Loads the bundled default avatar through a res: URI built from the drawable id.
            avatarView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.ic_default_avatar)).build());
            nameView.setText(R.string.profile_tv_my_name);
            descriptionView.setText(R.string.profile_tv_my_description);
            followingNumView.setText(R.string.profile_my_logout_item_num);
            followerNumView.setText(R.string.profile_my_logout_item_num);
            likedNumView.setText(R.string.profile_my_logout_item_num);
            // Here loggedIn is true only when the user is null, so the liked row is clickable just
            // in the signed-out state.
            likedLayout.setClickable(!loggedIn);
        }
    }

    /**
     * One instance serves all six views, and handleClick tells them apart by view id.
     */
    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        // Shadows the outer static field, so the check below reads this anonymous instance's own
        // redirect.
        public ChangeQuickRedirect quickRedirect;

        @Override
        public void onDebouncedClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 882, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 882, new Class[]{View.class}, Void.TYPE);
                return;
            }
            handleClick(v);
        }
    };

    public void handleClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 874, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 874, new Class[]{View.class}, Void.TYPE);
            return;
        }
        int id = v.getId();
        // Logged for every id, including the liked row, before any login check runs.
        logger.logClick(id);
        // The title bar goes to the personal info page, the avatar or the name to openAvatar, and
        // the two count rows to their list routes.
        if (id == R.id.rl_profile_my_titlebar_container) {
            openPersonalInfo();
        } else if (id == R.id.sv_profile_my_avatar_view
                || id == R.id.tv_profile_my_name) {
            openAvatar();
        } else if (id == R.id.ll_profile_my_following) {
            openFollowing();
        } else if (id == R.id.ll_profile_my_follower) {
            openFollowers();
        }
    }

    /**
     * Returns the cached loggedIn without asking the service again; on false it opens the login
     * route tagged with the caller's source, and the tapped action does not run.
     */
    private boolean checkLogin(String source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, quickRedirect, false, 875, new Class[]{String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{source}, this, quickRedirect, false, 875, new Class[]{String.class}, Boolean.TYPE);
        }
        if (!loggedIn) {
            SmartRouter.buildRoute(context, "//user/login")
                    .withParam("enter_from", "my_profile")
                    .withParam("source", source)
                    .open();
        }
        return loggedIn;
    }

    public void openPersonalInfo() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 876, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 876, new Class[0], Void.TYPE);
            return;
        }
        if (checkLogin("personal_info")) {
            // An empty or missing schema means no page opens, even though the click was logged and
            // the login check passed.
            if (!TextUtils.isEmpty(profileSchema)) {
                logger.logEnter("activity");
                SmartRouter.buildRoute(context, profileSchema)
                        .open();
            }
        }
    }

    // 点击头像
    public void openAvatar() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 877, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 877, new Class[0], Void.TYPE);
            return;
        }
        // Differs from openPersonalInfo only in the source tag sent to the login route.
        if (checkLogin("avatar")) {
            if (!TextUtils.isEmpty(profileSchema)) {
                logger.logEnter("activity");
                SmartRouter.buildRoute(context, profileSchema)
                        .open();
            }
        }
    }

    // 点击关注
    public void openFollowing() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 878, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 878, new Class[0], Void.TYPE);
            return;
        }
        // loggedIn can only become true in bindUserInfo, which has a user whenever signed in, so
        // userId is set by the time this passes.
        if (checkLogin("my_follow")) {
            Bundle bundle = new Bundle();
            // The target page receives the cached id under the key user_id.
            bundle.putLong("user_id", userId);
            SmartRouter.buildRoute(context, "//user/my_follow")
                    .withExtras(bundle)
                    .open();
        }
    }

    public void openFollowers() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 879, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 879, new Class[0], Void.TYPE);
            return;
        }
        if (checkLogin("my_fans")) {
            Bundle bundle = new Bundle();
            bundle.putLong("user_id", userId);
            SmartRouter.buildRoute(context, "//user/my_funs")
                    .withExtras(bundle)
                    .open();
        }
    }

    /**
     * Each call adds one more observer, so calling it twice binds every change twice; LiveData
     * drops the observer when the owner is destroyed.
     */
    public void observeUser(LifecycleOwner lifecycleOwner, LiveData<UserInfo> userInfoLiveData) {
        if (PatchProxy.isSupport(new Object[]{lifecycleOwner, userInfoLiveData}, this, quickRedirect, false, 880, new Class[]{LifecycleOwner.class, LiveData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{lifecycleOwner, userInfoLiveData}, this, quickRedirect, false, 880, new Class[]{LifecycleOwner.class, LiveData.class}, Void.TYPE);
            return;
        }
        this.userInfoLiveData = userInfoLiveData;
        this.userInfoLiveData.observe(lifecycleOwner, new Observer() {
            public ChangeQuickRedirect quickRedirect;

            @Override
            public void onChanged(Object o) {
                // The raw Observer hands over Object, so a non-UserInfo value would throw
                // ClassCastException here.
                handleUserInfo((UserInfo) o);
            }

            public void handleUserInfo(UserInfo userInfo) {
                if (PatchProxy.isSupport(new Object[]{userInfo}, this, quickRedirect, false, 883, new Class[]{UserInfo.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{userInfo}, this, quickRedirect, false, 883, new Class[]{UserInfo.class}, Void.TYPE);
                    return;
                }
                // Null values are skipped, so the header keeps the last user and schema it showed.
                if (userInfo == null) {
                    return;
                }
                // Stored before binding, so the schema is already in place when bindUserInfo
                // returns and a tap can use it.
                profileSchema = userInfo.getProfileSchema();
                bindUserInfo(userInfo);
            }
        });
    }

    /**
     * Gives the leading number 19dp and a longer suffix 17dp. For "128", length is 3, equal to
     * the string length, so all of it is 19dp. For "1.2w", length is 3 and 3 < 3 fails, so only
     * "1.2" is sized. For "12.3万次", the 17dp span covers index 4 to 6, the whole suffix.
     */
    private CharSequence formatCount(String format) {
        if (PatchProxy.isSupport(new Object[]{format}, this, quickRedirect, false, 881, new Class[]{String.class}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{format}, this, quickRedirect, false, 881, new Class[]{String.class}, CharSequence.class);
        }
        // Stays 0 if the text does not start with a digit or a dot.
        int length = 0;
        // The ^ anchor lets find succeed at most once, so the loop just records where the leading
        // run ends; the pattern is compiled again on each call.
        Pattern integerPattern = Pattern.compile("^[0-9.]+");//小数和数字
        Matcher matcher = integerPattern.matcher(format);
        //最后一个识别的数字的索引
        while (matcher.find()) {
            length = matcher.end();
        }
        SpannableString spannableString = new SpannableString(format);
        // true means both sizes are in dip.
        AbsoluteSizeSpan absoluteSizeSpanBigger = new AbsoluteSizeSpan(19, true);
        AbsoluteSizeSpan absoluteSizeSpanSmaller = new AbsoluteSizeSpan(17, true);

        // The split needs a suffix of at least two characters. For "abc", length is 0 and 0 < 2,
        // so the 19dp span is empty and all of it is 17dp; for "", 0 < -1 fails and only an empty
        // span is set.
        if (length < format.length() - 1) {
            spannableString.setSpan(absoluteSizeSpanBigger, 0, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(absoluteSizeSpanSmaller, length, format.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            spannableString.setSpan(absoluteSizeSpanBigger, 0, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }
}
