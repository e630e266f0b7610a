// Stand-in for the host's IM plug-in: asks the store for the next local IM sequence id.
package com.yymobile.core.im.request;

public class FetchImLocalSeqIdAction {
}
