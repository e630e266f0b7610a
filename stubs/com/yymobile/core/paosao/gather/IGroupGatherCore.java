// Stand-in for the host's gather core.
package com.yymobile.core.paosao.gather;

import java.util.Map;

public interface IGroupGatherCore {
    void startGroupGather(long teamId, long topCid, long subCid, long seqId, String message, Map<String, String> extendArgs);
}
