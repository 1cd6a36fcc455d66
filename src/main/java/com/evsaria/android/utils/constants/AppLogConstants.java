/*
 * Holds the string constants that analytics logging is built from: event names, page names, the
 * field names an event carries, such as 'event_page', 'event_type', 'event_module', 'click_area'
 * and 'source', and the values those fields may take. Every member is a public static final String
 * set from a literal, so each is a compile-time constant that Java copies into each class that
 * uses it when that class is compiled. A changed value therefore reaches callers only after they
 * are recompiled. Values are not unique across groups: several names hold the same text, and a log
 * receiver sees only the text, never the name that produced it.
 */
package com.evsaria.android.utils.constants;

/**
 * No constructor is declared, so the compiler supplies a public no-argument one, and the class can
 * be instantiated or extended. It has no instance state, so an instance offers nothing beyond the
 * static members.
 */
public class AppLogConstants {

    ////////////////////////////////
    ////用户行为日志记录 ////
    ////////////////////////////////
    public static final String EVENT_TYPE_SHOW = "show";
    /**
     * 'click' is also the value of ACTION_TYPE_CLICK, so the two compare equal as strings.
     */
    public static final String EVENT_TYPE_CLICK = "click";
    /**
     * This is 'other' in the singular, while ACTION_TYPE_OTHERS is 'others', so an equals check
     * between the two is false.
     */
    public static final String EVENT_TYPE_OTHER = "other";

    /**
     * This holds a field name, 'is_replay', although it sits among the page values that follow.
     */
    public static final String EVENT_KEY_VIDEO_IS_REPLAY = "is_replay";
    public static final String EVENT_PAGE_FEED = "feed";
    public static final String EVENT_PAGE_PUSH = "push";
    public static final String EVENT_PAGE_MY_PROFILE = "my_profile";
    public static final String EVENT_PAGE_OTHER_PROFILE = "other_profile";
    public static final String EVENT_PAGE_MY_PROFILE_DETAIL = "my_profile_detail";
    public static final String EVENT_PAGE_OTHER_PROFILE_DETAIL = "other_profile_detail";
    /**
     * 'account' is also the value of EVENT_BELONG_ACCOUNT, so page and belong fields can carry
     * identical text.
     */
    public static final String EVENT_PAGE_ACCOUNT = "account";
    public static final String EVENT_PAGE_ACCOUNT_DETAIL = "account_detail";
    /**
     * EVENT_PAGE_VIDEO_EDITOR and EVENT_PAGE_VIDEO_CUT both hold 'video_cut', so logs cannot tell
     * which constant a caller used. Changing only one of them would split the two.
     */
    public static final String EVENT_PAGE_VIDEO_EDITOR = "video_cut";
    public static final String EVENT_PAGE_CELL_DETAIL = "cell_detail";
    public static final String EVENT_PAGE_VIDEO_SELECT = "video_select";
    public static final String EVENT_PAGE_EXPLORE = "explore";
    public static final String EVENT_PAGE_COMMENT = "comment";
    public static final String EVENT_PAGE_PUBLISH = "publish";
    public static final String EVENT_PAGE_MESSAGE = "message";
    public static final String EVENT_PAGE_LOGIN = "login";
    /**
     * The value is plural, 'settings', and matches EVENT_MODULE_SETTINGS.
     */
    public static final String EVENT_PAGE_SETTING = "settings";
    public static final String EVENT_PAGE_SEARCH_RESULT = "search_result";
    public static final String EVENT_PAGE_HASHTAG_SEARCH = "hashtag_search";
    public static final String EVENT_PAGE_MESSAGE_DETAIL = "message_detail";
    /**
     * 'my_publish' is shared with EVENT_MODULE_CONTRIBUTE and SOURCE_MY_PUBLISH.
     */
    public static final String EVENT_PAGE_MY_PUBLISH = "my_publish";
    public static final String EVENT_PAGE_MY_FAVORITE = "my_favorite";
    public static final String EVENT_PAGE_HISTORY = "history";
    public static final String EVENT_PAGE_MY_FANS = "my_fans";
    public static final String EVENT_PAGE_OTHER_FANS = "other_fans";
    public static final String EVENT_PAGE_MY_FOLLOW_USER = "my_follow_users";
    public static final String EVENT_PAGE_MY_FOLLOW_HASHTAG = "my_follow_hashtags";
    public static final String EVENT_PAGE_OTHER_FOLLOW_USER = "other_follow_users";
    public static final String EVENT_PAGE_OTHER_FOLLOW_HASHTAG = "other_follow_hashtags";
    public static final String EVENT_PAGE_COVER_EDIT = "cover_edit";
    public static final String EVENT_PAGE_DUBBING_MATERIAL = "dubbing_material";
    /**
     * The logged text is 'video_splice', so searches over collected data must use that string
     * rather than the constant name.
     */
    public static final String EVENT_PAGE_VIDEO_STITCH = "video_splice";
    public static final String EVENT_PAGE_VIDEO_RECREATE = "video_recreate";
    public static final String EVENT_PAGE_VIDEO_CUT = "video_cut";
    public static final String EVENT_PAGE_HASHTAG = "hashtag";
    /**
     * The value is 'upload', which differs from the constant name; match the value when reading
     * logs.
     */
    public static final String EVENT_PAGE_VIDEO_CHOOSER = "upload";
    public static final String EVENT_PAGE_DURATION = "page_duration";
    public static final String EVENT_LAUNCH_LOG = "launch_log";
    public static final String EVENT_INFORM_OPEN = "inform_open";
    public static final String EVENT_PUSH_IMG = "push_img";

    /**
     * EVENT_ACTION, EVENT_PAGE and EVENT_TYPE hold field names rather than field values. For
     * example, EVENT_PAGE is 'event_page', while the EVENT_PAGE_* constants above hold values such
     * as 'feed'.
     */
    public static final String EVENT_ACTION = "action";
    public static final String EVENT_PAGE = "event_page";
    public static final String EVENT_TYPE = "event_type";
    /**
     * Each of these four values starts with 'my_profile_', which groups them under that text
     * prefix.
     */
    public static final String EVENT_BUBBLE_CLICK = "my_profile_bubble_click";
    public static final String EVENT_BUBBLE_SHOW = "my_profile_bubble_show";
    public static final String EVENT_MAIN_TAB_CLICK = "my_profile_icon_click";
    public static final String EVENT_MAIN_REDHOT_SHOW = "my_profile_red_point_show";
    public static final String EVENT_MY_MESSAGE_CLICK = "my_message_click";
    public static final String EVENT_SHARE_CLICK = "to_share_click";
    public static final String EVENT_POPUP_SHOW = "popup_show";
    public static final String EVENT_POPUP_CLICK = "popup_click";
    public static final String EVENT_POPUP_TYPE_OV_GUIDE = "ov_inform_guide";

    /**
     * EVENT_POPUP_TYPE holds the same text as EXTRA_KEY_POPUP_TYPE, 'popup_type'. Either constant
     * yields an identical key.
     */
    public static final String EVENT_POPUP_TYPE = "popup_type";
    /**
     * EVENT_CLICK_AREA and EXTRA_KEY_CLICK_AREA both hold 'click_area'.
     */
    public static final String EVENT_CLICK_AREA = "click_area";
    public static final String EVENT_BELONG = "event_belong";
    public static final String EVENT_MODULE = "event_module";
    public static final String EVENT_MESSAGE_TYPE = "message_type";
    public static final String EVENT_MESSAGE_ID = "message_id";
    public static final String EVENT_MESSAGE_CATEGORY = "message_category";
    public static final String IS_SUCCESS = "is_success";

    public static final String EVENT_CLICK_TYPE = "click_type";

    public static final String EVENT_MODULE_BANNER = "banner";
    public static final String EVENT_CLICK_TYPE_CONFIRM = "confirm";
    /**
     * Despite the module name, the value is 'my_publish', identical to EVENT_PAGE_MY_PUBLISH.
     */
    public static final String EVENT_MODULE_CONTRIBUTE = "my_publish";
    public static final String EVENT_MODULE_CELL = "cell";
    public static final String EVENT_BELONG_CELL_TAKE = "cell_take";
    public static final String EVENT_BELONG_VIDEO_TAKE = "video_take";
    public static final String EVENT_BELONG_CELL_INTERACT = "cell_interact";
    public static final String EVENT_BELONG_CELL_VIEW = "cell_view";
    /**
     * EVENT_BELONG_FUNCTION and EVENT_MODULE_FUNCTION both hold 'function'.
     */
    public static final String EVENT_BELONG_FUNCTION = "function";
    public static final String EVENT_BELONG_TAB_CLICK = "tab_click";
    public static final String EVENT_BELONG_ACCOUNT = "account";
    /**
     * 'system' is also MESSAGE_CATEGORY_SYSTEM.
     */
    public static final String EVENT_BELONG_SYSTEM = "system";
    public static final String EVENT_BELONG_RELATION = "relation";
    public static final String EVENT_MODULE_SEARCH = "search";
    public static final String EVENT_MODULE_TOP_TAB = "top_tab";
    public static final String EVENT_MODULE_SETTINGS = "settings";
    public static final String EVENT_MODULE_PUBLISH = "publish";
    public static final String EVENT_MODULE_FUNCTION = "function";
    public static final String EVENT_MODULE_POPUP = "popup";
    public static final String EVENT_MODULE_CONTENT = "content";
    public static final String EVENT_MODULE_ICON = "icon";
    public static final String EVENT_MODULE_RIGHT_ICON = "right_icon";
    public static final String EVENT_MODULE_BOTTOM_TAB = "bottom_tab";
    public static final String EVENT_MODULE_BUTTON = "button";
    public static final String EVENT_MODULE_CHANNEL_ICON = "channel_icon";


    public static final String EVENT_MODULE_COMMENT = "comment";

    /**
     * EVENT_MODULE_TAB repeats the 'top_tab' text of EVENT_MODULE_TOP_TAB, so the two are
     * indistinguishable once logged.
     */
    public static final String EVENT_MODULE_TAB = "top_tab";
    public static final String EVENT_MODULE_VIDEO = "video";
    public static final String EVENT_MODULE_VIDEO_RECREATE = "video_recreate";

    /**
     * The value is 'profile_edit', not 'edit'.
     */
    public static final String EVENT_MODULE_EDIT = "profile_edit";
    public static final String EVENT_MODULE_SHARE = "share";
    public static final String EVENT_MODULE_FAVORITE = "my_favorite";
    public static final String EVENT_MODULE_HISTORY = "history";
    /**
     * The module value is 'my_follow', shorter than the page values 'my_follow_users' and
     * 'my_follow_hashtags', and it equals SOURCE_MY_FOLLOW.
     */
    public static final String EVENT_MODULE_FOLLOWING = "my_follow";
    /**
     * 'my_fans' is shared with EVENT_PAGE_MY_FANS and SOURCE_MY_FANS.
     */
    public static final String EVENT_MODULE_FOLLOWER = "my_fans";
    public static final String EVENT_MODULE_PRAISE = "praise";
    public static final String EVENT_MODULE_DETAIL = "my_profile_detail";
    public static final String EVENT_MODULE_OPINION = "opinion";
    public static final String EVENT_MODULE_SPECIAL_THANKS = "special_thanks";
    /**
     * 'avatar' is also the value of CLICK_AREA_AVATAR and SOURCE_MY_HEAD_IMAGE.
     */
    public static final String EVENT_MODULE_HEAD_IMAGE = "avatar";
    public static final String EVENT_MODULE_MESSAGE = "message";
    public static final String EVENT_MODULE_MY_COMMENT = "my_comment";
    public static final String EVENT_MODULE_OPTION = "option";

    /**
     * 'cell' recurs as EVENT_MODULE_CELL, EXTRA_SHARE_TYPE_CELL and SOURCE_CELL.
     */
    public static final String ACTION_TYPE_CELL = "cell";
    public static final String ACTION_TYPE_CLICK = "click";
    public static final String ACTION_TYPE_SLIDE = "slide";
    public static final String ACTION_TYPE_OTHERS = "others";

    public static final String SOURCE_MORE = "more";
    public static final String SOURCE_GO_DETAIL = "go_detail";


    public static final String EXTRA_PLATFORM = "platform";
    public static final String EXTRA_HASHTAG_ID = "hashtag_id";
    public static final String EXTRA_DISLIKE_REASON = "dislike_reason";
    /**
     * EXTRA_IS_RED and EXTRA_KEY_RED_DOT both hold 'is_red'.
     */
    public static final String EXTRA_IS_RED = "is_red";
    /**
     * The value is 'delete_icon'. The 'click_area' text is held by EVENT_CLICK_AREA and
     * EXTRA_KEY_CLICK_AREA, so this constant produces a different key from those two.
     */
    public static final String EXTRA_CLICK_AREA = "delete_icon";

    // CLICK_AREA 取值
    public static final String CLICK_AREA_ALL = "all";
    public static final String CLICK_AREA_AVATAR = "avatar";
    public static final String CLICK_AREA_PIC = "pic";
    public static final String CLICK_AREA_FOLLOW = "follow";
    public static final String CLICK_AREA_MENTIONED = "mentioned";
    public static final String CLICK_AREA_COMMENT = "comment";
    public static final String CLICK_AREA_COMMENT_ICON = "comment_icon";
    /**
     * CLICK_AREA_MORE and CLICK_AREA_GOD_COMMENT, declared near the end of the class, extend this
     * value set.
     */
    public static final String CLICK_AREA_DIGG = "digg";
    public static final String CLICK_AREA_CONTENT = "content";

    /**
     * Share field keys follow. EXTRA_SHARE_PIC_TYPE here and EXTRA_KEY_PIC_TYPE later both hold
     * 'pic_type'.
     */
    public static final String EXTRA_SHARE_PLAY_TYPE = "play_type";
    public static final String EXTRA_SHARE_LINK_TYPE = "share_link_type";
    public static final String EXTRA_SHARE_TYPE_SHARE_ICON = "share_icon";
    public static final String EXTRA_SHARE_TYPE_CELL = "cell";
    public static final String EXTRA_SHARE_VIDEO_ID = "video_id";
    public static final String EXTRA_SHARE_VIDEO_START_TIME = "start_time";
    public static final String EXTRA_SHARE_VIDEO_END_TIME = "end_time";
    public static final String EXTRA_SHARE_SCREEN_TYPE = "screen_type";
    public static final String EXTRA_SHARE_PIC_TYPE = "pic_type";
    /**
     * EXTRA_SHARE_TYPE_SHARE_ICON and EXTRA_SHARE_TYPE_CELL above have values shaped like choices
     * for this key; no pairing is enforced by the types, since all are plain Strings.
     */
    public static final String EXTRA_SHARE_TYPE = "share_type";
    public static final String EXTRA_COMMENT_TYPE = "comment_type";
    public static final String EXTRA_COMMENT_ITEM_ID = "comment_item_id";
    public static final String EXTRA_SELF_ORIGIN_ITEM_ID = "origin_item_id";
    public static final String EXTRA_SELF_ITEM_ID = "self_item_id";
    /**
     * GD_LABEL_PUSH and GD_LABEL_SCHEMA at the end of the class hold text starting with 'click_'.
     */
    public static final String EXTRA_GD_LABEL = "gd_label";
    ////////////////////////////////
    ////公共字段 ////
    ////////////////////////////////
    public static final String EXTRA_KEY_CELL_ID = "cell_id";
    public static final String EXTRA_KEY_CELL_TYPE = "cell_type";
    public static final String EXTRA_KEY_USER_ID = "user_id";


    ////////////////////////////////
    ////V1App log字段 ////
    ////////////////////////////////
    public static final String KEY_V1_TAG = "tag";
    public static final String KEY_V1_LABEL = "label";
    public static final String KEY_V1_CATEGORY = "category";
    public static final String KEY_V1_VALUE = "value";
    public static final String KEY_V1_EXT_VALUE = "ext_value";


    /**
     * 'source' is a field name. The SOURCE_* constants further down hold the values it may take.
     */
    public static final String SOURCE = "source";
    public static final String ENTER_FROM = "enter_from";


    /**
     * The two message types, 'lonely' and 'aggregate', are separate from the categories below.
     */
    public static final String MESSAGE_TYPE_LONELY = "lonely";
    public static final String MESSAGE_TYPE_AGGREGATE = "aggregate";
    /**
     * Four category values, 'comment', 'follow', 'digg' and 'mentioned', match CLICK_AREA_* values
     * letter for letter.
     */
    public static final String MESSAGE_CATEGORY_COMMENT = "comment";
    public static final String MESSAGE_CATEGORY_FOLLOW = "follow";
    public static final String MESSAGE_CATEGORY_SYSTEM = "system";
    public static final String MESSAGE_CATEGORY_DIGG = "digg";
    public static final String MESSAGE_CATEGORY_MENTIONED = "mentioned";


    /**
     * These TYPE_* values are generic, and several recur elsewhere. TYPE_HISTORY equals
     * EVENT_PAGE_HISTORY, and TYPE_HASHTAG equals EVENT_PAGE_HASHTAG.
     */
    public static final String TYPE_ADD = "add";
    public static final String TYPE_EMOJI = "emoji";
    public static final String TYPE_LINK = "link";
    public static final String TYPE_VIEW_OTHER = "view_other";
    public static final String TYPE_PIC = "pic";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_GIF = "gif";
    /**
     * 'normal' is also COMMENT_LEVEL_NORMAL.
     */
    public static final String TYPE_VIDEO_NORMAL = "normal";
    public static final String TYPE_VIDEO_CHANGE = "change";
    public static final String TYPE_HISTORY = "history";
    public static final String TYPE_HASHTAG = "hashtag";

    /**
     * ACTION_DOWNLOAD is a prefix of ACTION_DOWNLOAD_SUCCESS, so a startsWith test on 'download'
     * matches both values.
     */
    public static final String ACTION_DOWNLOAD = "download";
    public static final String ACTION_DOWNLOAD_SUCCESS = "download_success";

    // SOURCE: attribute value
    public static final String SOURCE_BANNER = "banner";
    public static final String SOURCE_HISTORY = "history";
    public static final String SOURCE_MY_FAVORITE = "my_favorite";
    public static final String SOURCE_MY_FOLLOW = "my_follow";
    /**
     * The value is 'avatar', matching EVENT_MODULE_HEAD_IMAGE.
     */
    public static final String SOURCE_MY_HEAD_IMAGE = "avatar";
    public static final String SOURCE_MY_FANS = "my_fans";
    public static final String SOURCE_MESSAGE = "message";
    public static final String SOURCE_MY_MESSAGE = "my_message";

    public static final String SOURCE_CELL = "cell";
    public static final String SOURCE_COMMENT = "comment";
    public static final String SOURCE_MY_COMMENT = "my_comment";

    /**
     * The logged text is 'message_icon'.
     */
    public static final String SOURCE_MESSAGE_LOGIN = "message_icon";

    public static final String SOURCE_PUBLISH = "publish";
    /**
     * 'origin' and 'video_voice' hold source values, like the entries above.
     */
    public static final String SOURCE_ORIGIN = "origin";
    public static final String SOURCE_VIDEO_VOICE = "video_voice";

    public static final String SOURCE_MY_PUBLISH = "my_publish";
    public static final String SOURCE_FOLLOW = "follow";
    public static final String SOURCE_PERSONAL_INFO = "personal_info";
    public static final String SOURCE_FAVORITE = "favorite";


    public static final String EXTRA_KEY_IS_VOICE = "is_voice";
    public static final String EXTRA_KEY_VOICE_TYPE = "voice_type";
    public static final String EXTRA_KEY_CHANNEL = "channel";
    public static final String EXTRA_KEY_STATUS = "status";
    public static final String EXTRA_KEY_COMMENT_ID = "comment_id";
    public static final String EXTRA_KEY_COMMENT_LEVEL = "comment_level";
    public static final String EXTRA_KEY_COMMENT_REFER_USER_NUM = "comment_refer_user_num";
    public static final String EXTRA_KEY_ITEM_ID = "item_id";
    public static final String EXTRA_KEY_ITEM_REFER_USER_NUM = "item_refer_user_num";
    public static final String EXTRA_KEY_REPLY_ID = "reply_id";
    public static final String EXTRA_KEY_REPLY_REFER_USER_NUM = "reply_refer_user_num";
    /**
     * Callers must use the constant name exactly as declared; the emitted key text is
     * 'target_order'.
     */
    public static final String EXTRA_KEY_TRAGET_ORDER = "target_order";
    public static final String EXTRA_KEY_REPLY_TYPE = "reply_type";
    public static final String EXTRA_KEY_PIC_TYPE = "pic_type";
    public static final String EXTRA_KEY_RED_DOT = "is_red";
    public static final String EXTRA_KEY_POPUP_TYPE = "popup_type";
    public static final String EXTRA_KEY_PUSH_ID = "push_id";
    public static final String EXTRA_KEY_URI = "uri";
    public static final String EXTRA_KEY_ACTION_TYPE = "action_type";

    public static final String EXTRA_KEY_CLICK_AREA = "click_area";
    public static final String EXTRA_KEY_BANNER_ORDER = "banner_order";
    public static final String EXTRA_KEY_CLICK_HASHTAG_ID = "click_hashtag_id";
    public static final String EXTRA_KEY_CLICK_HASHTAG_CONTENT = "click_hashtag_content";
    /**
     * 'request_id' and 'search_content' are field names. SEARCH_CONTENT below holds the same
     * 'search_content' text.
     */
    public static final String EXTRA_KEY_REQUEST_ID = "request_id";
    public static final String EXTRA_KEY_SEARCH_CONTENT = "search_content";
    public static final String EXTRA_KEY_DURATION = "duration";
    public static final String EXTRA_KEY_ORIGIN_VIDEO_ID = "origin_video_id";
    public static final String EXTRA_KEY_HASHTAG_TYPE = "hashtag_type";
    public static final String EXTRA_KEY_HASHTAG_NAME = "hashtag_name";
    /**
     * The key text is the short form 'pct'.
     */
    public static final String EXTRA_KEY_PERCENT = "pct";
    /**
     * The key text is 'error_info', without the 'publish' word in the constant name.
     */
    public static final String EXTRA_KEY_PUBLISH_ERROR_INFO = "error_info";

    /**
     * SEARCH_RESULT shares 'search_result' with EVENT_PAGE_SEARCH_RESULT.
     */
    public static final String SEARCH_TYPE = "search_type";
    public static final String SEARCH_SOURCE = "search_source";
    public static final String SEARCH_RESULT = "search_result";
    public static final String SEARCH_CONTENT = "search_content";

    /**
     * Comment level values: 'god' and 'normal'.
     */
    public static final String COMMENT_LEVEL_GOD = "god";
    public static final String COMMENT_LEVEL_NORMAL = "normal";

    public static final String CLICK_AREA_MORE = "more";
    public static final String CLICK_AREA_GOD_COMMENT = "god_comment";

    /**
     * The value is 'input', unrelated in text to the constant name.
     */
    public static final String CLICK_COMMENT_DIALOG_SHOW_TYPE = "input";

    /**
     * The leading double underscore and the trailing underscore are part of the key, so a lookup
     * with any other spelling finds nothing.
     */
    public static final String BUNDLE_APP_LOG_KEY = "__bundle_app_log_key_";
    public static final String BUNDLE_WEB_GD_EXT_JSON = "gd_ext_json";
    /**
     * Both label values end in an underscore, so text appended to them follows directly. For
     * example, 'click_push_' + 'abc' gives 'click_push_abc'.
     */
    public static final String GD_LABEL_PUSH = "click_push_";
    public static final String GD_LABEL_SCHEMA = "click_schema_";

}
