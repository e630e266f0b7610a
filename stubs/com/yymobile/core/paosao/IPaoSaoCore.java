// Stand-in for the host's pao-sao core: the user's team.
package com.yymobile.core.paosao;

import java.util.Map;

public interface IPaoSaoCore {
    /** Fetches and stores the user's team, then posts ICavalierClient_onCurrentUserPaoSaoGroupInfo_EventArgs. */
    void requestCurrentUserGroupInfo(long anchorId);

    UserTuanInfo getCurrentTuanUserInfo();

    Map<String, String> getRoleExtendArgs();

    boolean isUsePaoSaoRN();
}
