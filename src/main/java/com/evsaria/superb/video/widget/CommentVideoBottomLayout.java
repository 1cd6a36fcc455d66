package com.evsaria.superb.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsaria.superb.video.R;

/** The bar under a comment's video showing the comment text. */
public class CommentVideoBottomLayout extends LinearLayout {
    public CommentVideoBottomLayout(Context context) {
        super(context);
    }

    public CommentVideoBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the comment; a height above 0 fixes the bar's height. */
    public void setContent(String content, int height) {
        TextView textView = findViewById(R.id.video_comment_content);
        if (textView != null) {
            textView.setText(content);
        }
        if (height > 0) {
            getLayoutParams().height = height;
            requestLayout();
        }
    }
}
