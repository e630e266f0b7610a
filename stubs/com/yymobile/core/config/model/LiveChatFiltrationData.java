// Stand-in for the host's config center: the public-chat filtering config.
package com.yymobile.core.config.model;

public class LiveChatFiltrationData {
    public boolean isOnePieceStockSwitch;
    public String webPosition;
    public String onepieceConfig;
}
