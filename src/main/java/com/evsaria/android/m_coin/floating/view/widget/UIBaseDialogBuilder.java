/*
 * Builds an SSDialog from one inflated layout. The constructor inflates the view, finds the two
 * buttons and computes the dialog width; setters either write into that view or store listeners
 * and flags; create then assembles the dialog. The cancel flags and the dismiss, cancel and show
 * listeners are copied into the dialog inside create, so they must be set before it. The button
 * listeners and auto-dismiss flags are read only when a button is clicked, so later changes still
 * apply. The PatchProxy check that opens many methods hands the call to a registered patch and
 * skips the local body.
 */
package com.evsaria.android.m_coin.floating.view.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.evsaria.android.slite.R;
import com.evsaria.android.uikit.base.dialog.SSDialog;
import com.evsaria.android.uikit.base.DialogHelper;
import com.evsaria.android.uikit.widget.ClickMovementMethod;
import com.evsaria.android.utils.TextViewStyleUtil;

public class UIBaseDialogBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static DialogHelper sDialogHelper;
    /**
     * Inflated once in the constructor and shared by the view setters and create, so text set
     * before or after create lands in the same views the dialog shows.
     */
    private View contentView;
    private Context context;
    private int screenWidth;
    private int dialogWidth;
    private SSDialog dialog;
    private View.OnClickListener positiveButtonListener;
    private TextView positiveButtonView;
    private TextView negativeButtonView;
    private View.OnClickListener negativeButtonListener;
    private View.OnClickListener thirdButtonListener;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnShowListener showListener;
    private WindowManager windowManager;
    private View footerView;

    /**
     * All four default to true. cancelable and canceledOnTouchOutside are copied into the dialog
     * in create; the two dismiss flags are checked by the positive and negative click handlers at
     * click time.
     */
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private boolean dismissOnFirstClick = true;
    private boolean dismissOnSecondClick = true;

    public UIBaseDialogBuilder setCancelable(boolean b) {
        this.cancelable = b;
        return this;
    }

    public UIBaseDialogBuilder setCanceledOnTouchOutside(boolean b) {
        this.canceledOnTouchOutside = b;
        return this;
    }

    public UIBaseDialogBuilder(Context context) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            contentView = inflater.inflate(R.layout.py, null);
        }

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            // screenWidth stays 0 when no WindowManager is available.
            screenWidth = windowManager.getDefaultDisplay().getWidth();
        }
        // getDimension returns pixels as a float, and the cast truncates after both side margins
        // are subtracted. For example, a 1080 px screen with a 30.5 px margin gives 1080 - 61 =
        // 1019.
        dialogWidth = (int) (screenWidth - context.getResources().getDimension(R.dimen.dialog_margin_left_right) * 2);

        // The button views are looked up once here so the text setters and setSingleButtonModel
        // can change them later.
        positiveButtonView = (TextView) contentView.findViewById(R.id.avy);
        negativeButtonView = (TextView) contentView.findViewById(R.id.avx);
        footerView = contentView.findViewById(R.id.bxl);
    }

    /**
     * 设置消息文本
     *
     * @param message 消息文本
     */
    public UIBaseDialogBuilder setMessage(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 7940, new Class[]{String.class}, UIBaseDialogBuilder.class)) {
            return (UIBaseDialogBuilder) PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 7940, new Class[]{String.class}, UIBaseDialogBuilder.class);
        }
        int horizontalSpace = contentView.getContext().getResources().getDimensionPixelSize(R.dimen.kp);
        TextView messageContentView = (TextView) contentView.findViewById(R.id.avv);
        messageContentView.setText(message);
        messageContentView.setPadding(horizontalSpace,
                (int) context.getResources().getDimension(R.dimen.hq),
                horizontalSpace,
                (int) context.getResources().getDimension(R.dimen.kq));
        messageContentView.setLineSpacing(0f, 1.2f);
        return this;
    }


    /**
     * The listener is only stored here; the positive click handler built in create reads this
     * field when the button is clicked.
     */
    public UIBaseDialogBuilder setPositiveButtonListener(View.OnClickListener positiveButtonListener) {
        this.positiveButtonListener = positiveButtonListener;
        return this;
    }

    public UIBaseDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public UIBaseDialogBuilder setOnShowListener(DialogInterface.OnShowListener showListener) {
        this.showListener = showListener;
        return this;
    }

    public UIBaseDialogBuilder setContentText(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, 7949, new Class[]{CharSequence.class}, UIBaseDialogBuilder.class)) {
            return (UIBaseDialogBuilder) PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, 7949, new Class[]{CharSequence.class}, UIBaseDialogBuilder.class);
        }
        // Makes the content text's container visible before filling it.
        contentView.findViewById(R.id.avt).setVisibility(View.VISIBLE);
        TextView textView = (TextView) contentView.findViewById(R.id.avu);
        textView.setText(text);
        // Only Spannable text gets ClickMovementMethod, so clickable spans in it respond to taps;
        // plain text keeps the view's current movement method.
        if (text instanceof Spannable)
            textView.setMovementMethod(ClickMovementMethod.getInstance());
        return this;
    }

    public UIBaseDialogBuilder setPositiveButtonText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, 7960, new Class[]{String.class}, UIBaseDialogBuilder.class)) {
            return (UIBaseDialogBuilder) PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, 7960, new Class[]{String.class}, UIBaseDialogBuilder.class);
        }
        positiveButtonView.setText(text);
        return this;
    }

    public UIBaseDialogBuilder setNegativeButtonText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, 7962, new Class[]{String.class}, UIBaseDialogBuilder.class)) {
            return (UIBaseDialogBuilder) PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, 7962, new Class[]{String.class}, UIBaseDialogBuilder.class);
        }
        negativeButtonView.setText(text);
        return this;
    }

    public SSDialog create() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7969, new Class[0], SSDialog.class)) {
            return (SSDialog) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7969, new Class[0], SSDialog.class);
        }
        // Each call builds a new SSDialog and overwrites the dialog field, and the click handlers
        // below dismiss whichever dialog that field holds when clicked.
        dialog = new SSDialog(this.context, R.style.pe);
        dialog.setCancelable(cancelable);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setOnDismissListener(dismissListener);
        dialog.setOnCancelListener(cancelListener);
        dialog.setOnShowListener(showListener);
        contentView.findViewById(R.id.avy).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 7973, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 7973, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                if (positiveButtonListener != null) {
                    // The dialog is dismissed before the listener runs, so the listener sees a
                    // dialog that is already closing, unless setPositiveClickAutoDismiss(false).
                    if (dismissOnFirstClick) {
                        dialog.dismiss();
                    }
                    positiveButtonListener.onClick(v);
                } else {
                    // With no listener set, a positive click does nothing except dismiss when
                    // dismissOnFirstClick is true.
                    if (dismissOnFirstClick) {
                        dialog.dismiss();
                    }
                }

            }
        });

        contentView.findViewById(R.id.avx).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 7974, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 7974, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Mirrors the positive handler, with dismissOnSecondClick deciding whether the
                // dialog closes before negativeButtonListener runs.
                if (negativeButtonListener != null) {
                    if (dismissOnSecondClick) {
                        dialog.dismiss();
                    }
                    negativeButtonListener.onClick(v);
                } else {
                    if (dismissOnSecondClick) {
                        dialog.dismiss();
                    }
                }
            }
        });

        contentView.findViewById(R.id.avr).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 7975, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 7975, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Unlike the other two buttons, the third one runs its listener first and then
                // always dismisses; no flag keeps the dialog open.
                if (thirdButtonListener != null) {
                    thirdButtonListener.onClick(v);
                }
                dialog.dismiss();
            }
        });


        // The window gets the width computed in the constructor, and its other current layout
        // attributes are kept as they were.
        Window w = dialog.getWindow();
        if (w != null) {
            WindowManager.LayoutParams params = w.getAttributes();
            params.width = dialogWidth;
            w.setAttributes(params);
        }

        // sDialogHelper is static, so when it is set it is applied to every dialog this class
        // creates.
        if (sDialogHelper != null) {
            sDialogHelper.handleDialog(dialog, null, true);
        }
        applyTextStyle((TextView) contentView.findViewById(R.id.avu));

        return dialog;
    }

    private void applyTextStyle(TextView textView) {
        if (PatchProxy.isSupport(new Object[]{textView}, this, changeQuickRedirect, false, 7970, new Class[]{TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView}, this, changeQuickRedirect, false, 7970, new Class[]{TextView.class}, Void.TYPE);
            return;
        }
        TextViewStyleUtil.INSTANCE.applyStyle(textView, (Integer) null);
    }

    /**
     * 去除文字下划线
     */
    private class NoUnderlineSpan extends UnderlineSpan {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void updateDrawState(TextPaint tp) {
            if (PatchProxy.isSupport(new Object[]{tp}, this, changeQuickRedirect, false, 7976, new Class[]{TextPaint.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{tp}, this, changeQuickRedirect, false, 7976, new Class[]{TextPaint.class}, Void.TYPE);
                return;
            }
            // UnderlineSpan would turn underlining on here; setting it to false draws the text
            // under this span without an underline.
            tp.setUnderlineText(false);
        }

    }

    // The members NonOfficialPackageDialog builds its dialog with
    public UIBaseDialogBuilder setTitle(String title) {
        // The title view is made visible each time a title is set, whatever its visibility in the
        // layout.
        TextView titleView = (TextView) contentView.findViewById(R.id.ui_base_dialog_title);
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    /** A single-button dialog shows only the positive button. */
    public UIBaseDialogBuilder setSingleButtonModel(boolean single) {
        // GONE removes the negative button from the layout instead of leaving an empty gap;
        // passing false shows it again.
        negativeButtonView.setVisibility(single ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * setCanclable, setPositiveText and setOnPositiveClickListener only forward to setCancelable,
     * setPositiveButtonText and setPositiveButtonListener.
     */
    public UIBaseDialogBuilder setCanclable(boolean b) {
        return setCancelable(b);
    }

    public UIBaseDialogBuilder setPositiveText(String text) {
        return setPositiveButtonText(text);
    }

    /** False keeps the dialog open when the positive button is clicked. */
    public UIBaseDialogBuilder setPositiveClickAutoDismiss(boolean autoDismiss) {
        // The positive click handler reads this flag when clicked, so changing it after create
        // still affects a dialog that already exists.
        this.dismissOnFirstClick = autoDismiss;
        return this;
    }

    public UIBaseDialogBuilder setOnPositiveClickListener(View.OnClickListener listener) {
        return setPositiveButtonListener(listener);
    }
}
