/*
 * Pops a notification banner over the top of the root view. Each showNotify call builds a new
 * PaosaoNotificationView and adds it. The banner is removed either when its button is pressed,
 * after the channel dialog is opened through PaoSaoController, or after five seconds on the
 * Handler taken from that controller.
 */
package com.yy.live.module.paosao.wishtask;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.live.module.paosao.PaoSaoController;
import com.yy.mobile.plugin.pluginunionlive.R;

public class PaosaoNotificationViewController {

    Context mContext;
    ViewGroup mRootView;
    Handler mHandler;
    PaoSaoController mPaoSaoController;

    public PaosaoNotificationViewController(Context mContext, ViewGroup mRootView, PaoSaoController mPaoSaoController) {
        this.mContext = mContext;
        this.mRootView = mRootView;
        this.mPaoSaoController = mPaoSaoController;
        mHandler = mPaoSaoController.getHandler();
    }

    public void showNotify(String text, String btnText, int type) {
        PaosaoNotificationView notificationView = new PaosaoNotificationView(mContext);
        notificationView.setText(text);
        notificationView.setButtonText(btnText);
        // Types 1, 2 and 3 pick the icon; any other type keeps the icon from the layout.
        if (type == 1) {
            notificationView.setIconRes(R.drawable.icon_push_red_paosao);
        } else if (type == 2) {
            notificationView.setIconRes(R.drawable.icon_push_focus_paosao);
        } else if (type == 3) {
            notificationView.setIconRes(R.drawable.icon_push_heart_paosao);
        }

        // The banner is full width and 70dp high, inset 8dp at the sides and 5dp from the top. The
        // ALIGN_PARENT_TOP rule only takes effect if mRootView is a RelativeLayout.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) dpToPx(mContext, 70));
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.leftMargin = (int) dpToPx(mContext, 8);
        lp.rightMargin = (int) dpToPx(mContext, 8);
        lp.topMargin = (int) dpToPx(mContext, 5);
        final View notifyView = notificationView.getView();
        notifyView.setLayoutParams(lp);
        mRootView.addView(notifyView);
        notificationView.setBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPaoSaoController.showChannelDialogFragment();
                mRootView.removeView(notifyView);
            }
        });
        // Both the button click and this timeout remove the same view; whichever comes second
        // finds it no longer a child, and the removal has no effect.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRootView.removeView(notifyView);
            }
        }, 5000);
    }

    /**
     * For example, 70dp at density 2.0 gives 140.0, which the callers cast to int.
     */
    private float dpToPx(Context context, int dpValue) {
        Resources r = context.getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, r.getDisplayMetrics());
    }
}
