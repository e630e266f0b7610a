// Stand-in for the host's wish core: requests to the wish service; replies come as IWishsTaskClient_* events on the plug-in bus.
package com.yymobile.core.paosao;

import java.util.LinkedList;
import java.util.Map;

public interface IWishesCore {
    void qureyAnchorWish(long anchorId);

    void queryGroupGatherNumReq(long topSid, long subSid);

    boolean getAnchorSwitchState();

    GroupGatherInfo getCurrentGatherInfo();

    void cleanCurrentGatherInfo();

    void clearCurrentWishState();

    void clearCurrentGatherState();

    void setCurrentWishState(int state);

    LinkedList<Map<String, String>> getGatherPaosaoList();

    LinkedList<Map<String, String>> getGatherList();

    boolean getGatherListSwitchState();

    void qryGroupGatherListReq(long topSid, long subSid);

    void queryLimitAndNumReq(long teamId);

    void queryTeamListInchannel(long anchorId, long topSid, long subSid);

    void stopWish(long anchorId, int teamId, long topSid, long subSid);

    void wishForwardReq(long anchorId, long teamId, long uid, long seqId, Map<String, String> extendArgs);

    void queryAnchorWishCount(long anchorId);

    void queryConfigWish(String anchorId);

    void publishWish(long anchorId, int spendScore, String wishText);
}
