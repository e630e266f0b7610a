// Stand-in for the host's sign-in dialog (sign-in is not rebuilt): a plain dialog asking the user to sign in.
package com.yy.mobile.ylink.bridge.coreapi;

import android.app.Activity;
import android.app.AlertDialog;

public class BaseFragmentApi {
    public void showLoginDialog(Activity activity) {
        new AlertDialog.Builder(activity).setMessage("请先登录").setPositiveButton("登录", null).show();
    }
}
