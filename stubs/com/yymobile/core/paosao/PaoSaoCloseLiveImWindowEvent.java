// Stand-in for the host's events: asks the channel IM window to close.
package com.yymobile.core.paosao;

public class PaoSaoCloseLiveImWindowEvent {
}
