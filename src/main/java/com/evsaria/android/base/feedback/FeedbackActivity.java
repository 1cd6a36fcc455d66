/*
 * Collects a feedback message, an optional contact string and at most one chosen image, then hands
 * them to a FeedbackPresenter for submission and reacts to its success or failure callbacks.
 * initViews binds the views, wires click handlers and text watchers, and ties the presenter to
 * this activity; the presenter is detached again in onDestroy. The image state is shared through
 * imagePath and selectedImages: a non-null imagePath means an image is attached and shown, and
 * only then is the list sent. Text watchers keep the character counter and the commit button's
 * clickable state in step with the feedback text, and a loading dialog covers the time between
 * submit and the presenter's callback. Each method first checks PatchProxy and, when it reports
 * support, returns the dispatched result instead of running its own body.
 */
package com.evsaria.android.base.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.NetworkUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.evsaria.android.base.R;
import com.evsaria.android.i_chooser.ChooserCallback;
import com.evsaria.android.i_chooser.ChooserService;
import com.evsaria.android.i_chooser.IChooserModel;
import com.evsaria.android.m_feedback.feedback.FeedbackPresenter;
import com.evsaria.android.m_feedback.feedback.FeedbackView;
import com.evsaria.android.shell.ServiceLocator;
import com.evsaria.android.uikit.base.ActivityStyleUtils;
import com.evsaria.android.uikit.base.CommonDialog;
import com.evsaria.android.uikit.base.LoadingDialog;
import com.evsaria.android.uikit.base.ToastHelper;
import com.evsaria.android.uikit.base.swipe.AbstractBaseActivity;
import com.evsaria.android.uikit.base.swipe.SwipeBackLayout;
import com.evsaria.android.web.BrowserActivity;
import com.evsaria.superb.video.callback.VideoCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

// 反馈Activity
public class FeedbackActivity extends AbstractBaseActivity implements View.OnClickListener, FeedbackView, VideoCallback {
    /**
     * Redirect holder checked by every PatchProxy.isSupport call in this class; the anonymous
     * listeners declare their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private SwipeBackLayout swipeLayout;
    private EditText feedbackEdit, contactEdit;
    private FrameLayout myFeedbackLayout;
    private ImageView backImage, deleteImage;
    private SimpleDraweeView photoView;
    private TextView numText, commitView, guideText;
    /**
     * Upper bound on feedback length; the counter text hard-codes "/300", so changing this value
     * alone leaves the displayed limit out of step.
     */
    private int maxLength = 300;
    private RelativeLayout rootView;
    private View dividerView;
    private LoadingDialog loadingDialog;
    private FeedbackPresenter feedbackPresenter;
    /**
     * Path of the attached image, or null when none is attached; submit, back handling and
     * showSelectedImage all branch on this null test rather than on selectedImages.
     */
    private String imagePath = null;
    private ChooserService chooser;
    /**
     * Latest non-empty chooser result; it is not cleared when the image is deleted, which is why
     * submit checks imagePath before passing it.
     */
    private List<IChooserModel> selectedImages = new ArrayList<>();

    @Override
    public com.ss.android.girls.widget.swipe.BaseSwipeLayout createSwipeBackLayout() {
        // When a patch handles this method, the dispatched layout is returned and the swipeLayout
        // field is left unset.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 676, new Class[0],
                com.ss.android.girls.widget.swipe.BaseSwipeLayout.class)) {
            return (com.ss.android.girls.widget.swipe.BaseSwipeLayout) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 676, new Class[0],
                    com.ss.android.girls.widget.swipe.BaseSwipeLayout.class);
        } else {
            // Kept in a field as well as returned; full-screen drag lets the swipe-back gesture
            // start anywhere, not only at the screen edge.
            swipeLayout = new SwipeBackLayout(this);
            swipeLayout.setEnableFullScreenDrag(true);
        }
        return swipeLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 677, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 677, new Class[]{Bundle.class},
                    Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Fresco is initialized before initViews so the SimpleDraweeView found there can load
        // images.
        Fresco.initialize(this);
        initViews();
    }

    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 678, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 678, new Class[0], Void.TYPE);
            return;
        }

        backImage = findViewById(R.id.profile_iv_back_feedback);
        feedbackEdit = findViewById(R.id.profile_et_my_feedback);
        myFeedbackLayout = findViewById(R.id.profile_fl_my_feedback);
        deleteImage = findViewById(R.id.profile_iv_delete_feedback);
        photoView = findViewById(R.id.profile_dv_photo_feedback);
        numText = findViewById(R.id.profile_tx_feedback_num);
        commitView = findViewById(R.id.profile_tx_feedback_commit);
        contactEdit = findViewById(R.id.profile_et_feedback_contact);
        rootView = findViewById(R.id.activity_root_view);
        dividerView = findViewById(R.id.profile_divider_setting_contact);
        guideText = findViewById(R.id.profile_tx_feedback_guide);

        // Registers the one-shot keyboard listener before any input can open the keyboard.
        adjustForKeyboard(rootView, dividerView);

        feedbackPresenter = new FeedbackPresenter();
        // Links the presenter back to this activity so it can call onSuccess or onFail; onDestroy
        // undoes this with detach.
        feedbackPresenter.setView(this);
        chooser = ServiceLocator.getInstance().getService(ChooserService.class);

        backImage.setOnClickListener(this);
        myFeedbackLayout.setOnClickListener(this);
        photoView.setOnClickListener(this);
        deleteImage.setOnClickListener(this);
        guideText.setOnClickListener(this);
        commitView.setOnClickListener(this);
        // Commit starts disabled until the feedback text passes the length check in
        // updateCommitButton.
        commitView.setClickable(false);

        // Applies the length cap to any text already in the box; an empty box returns early and
        // leaves it untouched.
        setTextWithLimit(feedbackEdit, feedbackEdit.getText().toString(), maxLength);
        feedbackEdit.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.isSupport(new Object[]{s, start, before, count}, this, changeQuickRedirect, false, 694, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE},
                        Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{s, start, before, count}, this, changeQuickRedirect, false, 694, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE},
                            Void.TYPE);
                    return;
                }
                // Length is read from the view, not from s, after the change has been applied.
                int num = feedbackEdit.length();
                // For example 301 characters: the counter shows "300/300", a toast appears, and
                // updateCommitButton is skipped here, but afterTextChanged still calls it and
                // disables commit because 301 exceeds maxLength.
                if (num > maxLength) {
                    numText.setText((String.valueOf(maxLength) + "/300"));
                    ToastHelper.showToast(FeedbackActivity.this, R.string.profile_feedback_toast);
                } else {
                    numText.setText(String.valueOf(num) + "/300");
                    updateCommitButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 695, new Class[]{Editable.class},
                        Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, 695, new Class[]{Editable.class},
                            Void.TYPE);
                    return;
                }
                // Runs on every edit, including the over-limit case where onTextChanged skipped
                // the update.
                updateCommitButton();
            }
        });

        // 限制联系方式框不能输入换行
        contactEdit.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.isSupport(new Object[]{s, start, before, count}, this, changeQuickRedirect, false, 696, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE},
                        Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{s, start, before, count}, this, changeQuickRedirect, false, 696, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE},
                            Void.TYPE);
                    return;
                }
                if (s != null && "" != s) {
                    Pattern pattern = Pattern.compile("\\n");
                    // Removes every newline, e.g. a paste of "ab\ncd" becomes "abcd".
                    String Text = pattern.matcher(s).replaceAll("");
                    if (Text.length() != s.length()) {
                        // Only rewritten when something was removed; setText re-enters this
                        // watcher, and that pass finds no newline, so the recursion stops after
                        // one extra call.
                        contactEdit.setText(Text);
                        // Puts the caret back where the edit began, because setText would
                        // otherwise reset it.
                        contactEdit.setSelection(start);
                    }
                }
                // Called on contact changes too, though the commit test itself only looks at the
                // feedback text.
                updateCommitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Sets the text cut to at most maxLength characters and moves the caret to its end; e.g. 350
     * characters become the first 300 with the caret at 300.
     */
    private void setTextWithLimit(EditText editText, String text, int maxLength) {
        if (PatchProxy.isSupport(new Object[]{editText, text, new Integer(maxLength)}, this, changeQuickRedirect, false, 679, new Class[]{EditText.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editText, text, new Integer(maxLength)}, this, changeQuickRedirect, false, 679, new Class[]{EditText.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (text.isEmpty()) {
            return;
        }
        if (text.length() > maxLength) {
            editText.setText(text.substring(0, maxLength));
        } else {
            editText.setText(text);
        }
        // Same cap as above, so the selection index never exceeds the length of the text just set.
        int textLength = text.length() > maxLength ? maxLength : text.length();
        editText.setSelection(textLength);
    }

    @Override
    public int getLayoutId() {
        return R.layout.profile_my_feedback_layout;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 680, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 680, new Class[]{View.class}, Void.TYPE);
            return;
        }
        int  id = view.getId();
        // Back arrow goes through onBackPressed, so unsaved content still triggers the discard
        // dialog.
        if (id == R.id.profile_iv_back_feedback) {
            onBackPressed();
        } else if (id == R.id.profile_dv_photo_feedback) {
            // A visible delete icon means an image is already shown, so a tap previews it from
            // index 0 instead of opening the chooser.
            if (deleteImage.getVisibility() == View.VISIBLE) {
                chooser.previewImages(this, selectedImages, 0);
            } else {
                chooser.openChooser(this, 2, 0, 1, new ChooserCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onChosen(List<IChooserModel> chooserData) {
                        if (PatchProxy.isSupport(new Object[]{chooserData}, this, changeQuickRedirect, false, 697, new Class[]{List.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{chooserData}, this, changeQuickRedirect, false, 697, new Class[]{List.class}, Void.TYPE);
                            return;
                        }
                        // An empty result keeps any previous selection and path unchanged.
                        if (!chooserData.isEmpty()) {
                            selectedImages = chooserData;
                            // Only the first chosen item's path is stored and displayed.
                            imagePath = chooserData.get(0).getFilePath();
                            showSelectedImage();
                        }
                    }
                });
            }
        } else if (id == R.id.profile_tx_feedback_commit) {
            // Without a network the request is never made and no loading dialog appears.
            boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(this);
            if (!isNetworkAvailable) {
                ToastHelper.showToast(this, R.string.error_poor_network_condition);
            } else {
                String networkAccessType = NetworkUtils.getNetworkAccessType(this);
                // The emptiness test uses the untrimmed text, so a contact of only spaces takes
                // this branch and is sent as an empty string after trim.
                if (!contactEdit.getText().toString().isEmpty()) {
                    String contact = contactEdit.getText().toString().trim();
                    // Images are passed only when imagePath is set; after a delete, imagePath is
                    // null and null is sent even though selectedImages still holds the old choice.
                    feedbackPresenter.submitWithImages(networkAccessType, feedbackEdit.getText().toString().trim(), contact, imagePath == null ? null : selectedImages);
                } else {
                    feedbackPresenter.submitWithImages(networkAccessType, feedbackEdit.getText().toString().trim(), "", imagePath == null ? null : selectedImages);
                }
                // The dialog stays up until onSuccess or onFail dismisses it.
                showLoadingDialog();
            }
        } else if (id == R.id.profile_iv_delete_feedback) {
            if (deleteImage.getVisibility() == View.VISIBLE) {
                imagePath = null;
                // Clears the displayed image and hides the delete icon, which switches the next
                // photo tap back to opening the chooser.
                photoView.setImageURI("");
                deleteImage.setVisibility(View.INVISIBLE);
            }
        } else if (id == R.id.profile_tx_feedback_guide) {
            Uri uri = Uri.parse("https://h5.example/bds_web_proto/complanit_guide/");
            // Opens the guide page in the in-app browser activity rather than an external app.
            Intent intent = new Intent(this, BrowserActivity.class);
            intent.setData(uri);
            startActivity(intent);
        }
    }

    //显示选择的图片
    public void showSelectedImage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 681, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 681, new Class[0], Void.TYPE);
            return;
        }
        if (imagePath != null) {
            photoView.setVisibility(View.VISIBLE);
            photoView.setImageURI(Uri.parse("file://" + imagePath));
            deleteImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 682, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 682, new Class[0], Void.TYPE);
            return;
        }
        // Leaves at once only when the feedback box is empty and no image is attached;
        // whitespace-only text counts as content because the test does not trim.
        if (TextUtils.isEmpty(feedbackEdit.getText().toString()) && imagePath == null) {
            super.onBackPressed();
        } else {
            CommonDialog commonDialog = new CommonDialog(this);
            commonDialog.setMessage(R.string.profile_feedback_dialog_message);
            commonDialog.setOnConfirmListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 698, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 698, new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // Calls the superclass directly; calling this class's onBackPressed would run
                    // the same check and reopen the dialog.
                    FeedbackActivity.super.onBackPressed();
                }
            });
            commonDialog.setTopImage(R.drawable.profile_setting_dialog_top_bg);
            commonDialog.create().show();
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 683, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 683, new Class[0], Void.TYPE);
            return;
        }
        super.finish();

        // Runs after super.finish and whatever the finish path is (back, swipe or onSuccess), so
        // the keyboard is closed as the screen leaves.
        hideKeyboard(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 684, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 684, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Detaching pairs with setView in initViews so later presenter callbacks are not delivered
        // to this destroyed activity.
        feedbackPresenter.detach();
    }

    private void showLoadingDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 685, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 685, new Class[0], Void.TYPE);
            return;
        }
        // The dialog is created lazily and reused across repeated submits.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoading();
    }

    private void dismissLoadingDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 686, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 686, new Class[0], Void.TYPE);
            return;
        }
        // Safe to call before any submit, when the dialog was never created.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    //手动隐藏输入键盘
    public void hideKeyboard(Activity mActivity) {
        if (PatchProxy.isSupport(new Object[]{mActivity}, this, changeQuickRedirect, false, 687, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mActivity}, this, changeQuickRedirect, false, 687, new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        try {
            ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
        } catch (NullPointerException e) {
            // 没有获得焦点的控件时忽略
        }
    }

    public void updateCommitButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 688, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 688, new Class[0], Void.TYPE);
            return;
        }
        // Commit is only clickable for 5 to maxLength characters. The text colour follows the same test,
        // so the two always agree.
        if (feedbackEdit.getText().length() >= 5 && feedbackEdit.getText().length() <= maxLength) {
            commitView.setClickable(true);
            // The active colour is set together with clickability, so both follow the same length
            // test.
            commitView.setTextColor(getResources().getColor(R.color.c1));
        } else {
            commitView.setClickable(false);
            commitView.setTextColor(getResources().getColor(R.color.my_tx_commit_feedback));
        }
    }

    //键盘弹起时调整反馈输入框的高度
    public void adjustForKeyboard(final View rootView, final View view) {
        if (PatchProxy.isSupport(new Object[]{rootView, view}, this, changeQuickRedirect, false, 689, new Class[]{View.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rootView, view}, this, changeQuickRedirect, false, 689, new Class[]{View.class, View.class}, Void.TYPE);
            return;
        }
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 699, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 699, new Class[0], Void.TYPE);
                    return;
                }
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                int screenHeight = rootView.getRootView().getHeight();
                // Height of the area hidden below the visible frame, which is taken as the
                // keyboard height.
                int keyHeight = screenHeight - rect.bottom;
                // A keyboard is assumed only when more than a quarter of the root height is
                // covered; e.g. root 2000 and rect.bottom 1200 give 800, above 500, so the
                // adjustment runs.
                if (keyHeight > screenHeight / 4) {
                    int[] location = new int[2];;
                    view.getLocationInWindow(location);
                    // How far the bottom of the given view reaches below the visible frame; e.g.
                    // top at 1300 plus height 2 minus 1200 gives 102.
                    int height = location[1] + view.getHeight() - rect.bottom;
                    ViewGroup.LayoutParams layoutParams = feedbackEdit.getLayoutParams();
                    // Shrinks the feedback box by that overlap and by the scroll height dimension,
                    // starting from its dimension-defined height, e.g. et height minus 102 minus
                    // scroll height.
                    layoutParams.height = (int) getResources().getDimension(R.dimen.feedback_et_height) - height - (int) getResources().getDimension(R.dimen.feedback_scroll_height);
                    feedbackEdit.setLayoutParams(layoutParams);
                    feedbackEdit.requestLayout();
                    // Removes itself after the first adjustment, so the height is set once and
                    // later keyboard changes leave it as set.
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    @Override
    public void onSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 690, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 690, new Class[0], Void.TYPE);
            return;
        }
        // Dismissed before finishing so the dialog is not left attached to a closing window.
        dismissLoadingDialog();
        ToastHelper.showToast(this, R.string.profile_feedback_success);
        // Reports RESULT_OK to the caller, then calls finish directly, which skips the discard
        // dialog in onBackPressed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 691, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 691, new Class[0], Void.TYPE);
            return;
        }
        dismissLoadingDialog();
        // The activity stays open with the user's text and image kept, so the user can submit
        // again.
        ToastHelper.showToast(this, R.string.profile_feedback_fail);
    }

    @Override
    public void setupStatusBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 692, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 692, new Class[0], Void.TYPE);
            return;
        }
        Window window = getWindow();
        // These flags let the content lay out under the status bar, which is then made transparent
        // or translucent below.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // API 21 and later can set the status bar colour directly; older versions only support the
        // translucent flag.
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(this.getResources().getColor(android.R.color.transparent));
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // When a light status bar cannot be applied, the light mode flag is turned off and the
        // base colour is applied instead.
        if (!ActivityStyleUtils.trySetLightStatusBar(this)) {
            lightStatusBarEnabled = false;
            applyStatusBarColor(getStatusBarColor());
        }
    }

    @Override
    public View getRootView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 693, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 693, new Class[0], View.class);
        }
        // Looks up the same view that initViews stores in the rootView field.
        return findViewById(R.id.activity_root_view);
    }
}
