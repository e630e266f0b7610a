/*
 * Wraps one inflated notification layout holding an icon, a line of text and a button, and exposes
 * a setter for each. The button's click is routed to a listener stored in a field, so that
 * listener can be set or replaced after construction.
 */
package com.yy.live.module.paosao.wishtask;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.yy.mobile.memoryrecycle.views.YYButton;
import com.yy.mobile.memoryrecycle.views.YYImageView;
import com.yy.mobile.memoryrecycle.views.YYTextView;
import com.yy.mobile.plugin.pluginunionlive.R;

public class PaosaoNotificationView {

    private Context mContext;
    private View mPaosaoNotificationView;

    private YYImageView ivIcon;
    private YYTextView tvText;
    private YYButton btnOpen;

    private View.OnClickListener mOnClickListener;

    public PaosaoNotificationView(Context context) {
        mContext = context;
        mPaosaoNotificationView = LayoutInflater.from(context).inflate(R.layout.layout_paosao_notification, null, false);
        ivIcon = mPaosaoNotificationView.findViewById(R.id.iv_team_icon);
        tvText = mPaosaoNotificationView.findViewById(R.id.tv_text);
        btnOpen = mPaosaoNotificationView.findViewById(R.id.btn_open);
        // The field is read at click time, so a click before setBtnOnClickListener does nothing.
        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnClickListener != null)
                    mOnClickListener.onClick(v);
            }
        });
    }

    public View getView() {
        return mPaosaoNotificationView;
    }

    /**
     * The icon is set as the view background, not as its image source.
     */
    public void setIconRes(int iconRes) {
        if (ivIcon != null)
            ivIcon.setBackgroundResource(iconRes);
    }

    public void setText(String text) {
        if (tvText != null)
            tvText.setText(text);
    }

    public void setButtonText(String text) {
        // Null or empty text is ignored, which keeps the button text from the layout.
        if (!TextUtils.isEmpty(text))
            btnOpen.setText(text);
    }

    public void setBtnOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }
}
