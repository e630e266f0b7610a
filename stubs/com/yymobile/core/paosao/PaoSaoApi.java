// Stand-in for the host's API bridge: the pao-sao API that the plug-in implements.
package com.yymobile.core.paosao;

import android.support.v4.app.FragmentManager;

import java.util.Map;

public abstract class PaoSaoApi {
    public abstract void startGatherDialog(FragmentManager fragmentManager, long uid, long fid, long startType, String tag,
                                           Map<String, String> extendArg);

    public abstract Map<String, Object> getCurrentUserGroupInfo();

    public abstract void queryCurrentUserGroupInfo();
}
