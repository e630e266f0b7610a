/*
 * Defines the handlers for the "slideaction" authority. getList builds a new list on each call and
 * returns three of them, in the order paosao, dianxin, channelrank. Each handler is an anonymous
 * NavRestApi that is matched by its authority and path. When run, a handler only logs its name and
 * posts a distinct event on RxBus. Anything visible happens in whichever subscribers listen for
 * that event type.
 */
package com.yy.mobile.ui.utils.rest;

import com.yy.live.module.heart.SendHeartSlideActionEvent;
import com.yy.live.module.paosao.PaoSaoSlideActionEvent;
import com.yy.live.module.pk.PKRankSlideActionEvent;
import com.yy.live.module.weekstar.WeekStartCXJSlideActionEvent;
import com.yy.mobile.RxBus;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

public class SlideFunctionsApiList implements IRestApiList {
    private static final String TAG = "SlideFunctionsApiList";
    private static final String AUTHORITY = "slideaction";

    @Override
    public List<IRestApiEx> getList() {
        // List order follows the add calls below, so a caller walking the list meets the paosao
        // handler first and the channelrank handler last.
        List<IRestApiEx> list = new ArrayList<IRestApiEx>();
        list.add(gotoPaosao());
        list.add(gotoDianXin());
        list.add(gotoChannelRank());
        return list;
    }

    public IRestApiEx gotoPaosao(){
        // The authority and path pair is the only thing that tells this handler apart from the
        // others, since every handler here returns the same AUTHORITY.
        return new NavRestApi(){
            @Override
            public String getAuthority() {
                return AUTHORITY;
            }

            @Override
            public String getPath() {
                return "paosao";
            }

            @Override
            public void run() {
                MLog.info(TAG, "gotoPaosao");
                // Posting the event is the handler's only effect besides logging; if nothing
                // subscribes to PaoSaoSlideActionEvent, running it changes nothing on screen.
                RxBus.getDefault().post(new PaoSaoSlideActionEvent());
            }
        };
    }

    public IRestApiEx gotoChuanYunJian(){
        return new NavRestApi(){
            @Override
            public String getAuthority() {
                return AUTHORITY;
            }

            @Override
            public String getPath() {
                return "chuanyunjian";
            }

            @Override
            public void run() {
                MLog.info(TAG, "gotoChuanYunJian");
                RxBus.getDefault().post(new WeekStartCXJSlideActionEvent());
            }
        };
    }

    public IRestApiEx gotoDianXin(){
        return new NavRestApi(){
            @Override
            public String getAuthority() {
                return AUTHORITY;
            }

            @Override
            public String getPath() {
                return "dianxin";
            }

            @Override
            public void run() {
                MLog.info(TAG, "gotoDianXin");
                RxBus.getDefault().post(new SendHeartSlideActionEvent());
            }
        };
    }

    public IRestApiEx gotoChannelRank(){
        return new NavRestApi(){
            @Override
            public String getAuthority() {
                return AUTHORITY;
            }

            @Override
            public String getPath() {
                return "channelrank";
            }

            @Override
            public void run() {
                MLog.info(TAG, "gotoChannelRank");
                RxBus.getDefault().post(new PKRankSlideActionEvent());
            }
        };
    }
}
