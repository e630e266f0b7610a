// Stand-in for the host's marquee: a line at the top of the live room showing one entry at a time, with its level.
package com.yy.mobile.ui.marquee;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MarqueeController {
    public static final String VIEW_TAG = "marquee";

    public enum LiveRoomType { ILIVE }

    private final RelativeLayout mRoot;
    private final TextView mView;

    public MarqueeController(Activity activity, RelativeLayout root, LiveRoomType type) {
        mRoot = root;
        mView = new TextView(activity);
        mView.setTag(VIEW_TAG);
        mView.setTextColor(Color.WHITE);
        mView.setGravity(Gravity.CENTER);
        mView.setPadding(24, 8, 24, 8);
        mView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (60 * activity.getResources().getDisplayMetrics().density);
        root.addView(mView, lp);
    }

    public void setPaoSaoStyle(int level, CharSequence text, Object extra) {
        mView.setText(text);
        mView.setBackgroundColor(Color.HSVToColor(200, new float[]{(level * 40) % 360, 0.7f, 0.6f}));
        mView.setVisibility(View.VISIBLE);
    }

    public void hideView() {
        mView.setVisibility(View.GONE);
    }

    public void onOrientationChanges(boolean isLandscape) {
        if (isLandscape) {
            hideView();
        }
    }

    public void onDestroy() {
        mRoot.removeView(mView);
    }
}
