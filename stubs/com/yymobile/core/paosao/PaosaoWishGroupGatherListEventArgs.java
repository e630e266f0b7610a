// Stand-in for the host's wish core: the gather list of qryGroupGatherListReq is ready in getGatherList().
package com.yymobile.core.paosao;

public class PaosaoWishGroupGatherListEventArgs {
}
