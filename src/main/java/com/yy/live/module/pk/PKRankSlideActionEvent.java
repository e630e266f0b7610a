package com.yy.live.module.pk;

/**
 * Posted on the default RxBus when the slide menu's route for it runs. It carries no data.
 */
public class PKRankSlideActionEvent {
}
