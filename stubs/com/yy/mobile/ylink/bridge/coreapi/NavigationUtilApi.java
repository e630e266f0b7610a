// Stand-in for the host's navigation: each page is opened as an Intent for its URL.
package com.yy.mobile.ylink.bridge.coreapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class NavigationUtilApi {
    public static final String LOGIN_URL = "yymobile://Login";

    public void navTo(Activity activity, String uri) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    public void toLoginFrom(Context context, String from) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(LOGIN_URL + "?from=" + from));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void toJSSupportedWebView(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
