/*
 * Runs the anchor's wish-publishing flow. On construction it registers with the core manager and
 * asks the wishes core for the logged-in user's wish score and configured wish list. The replies
 * arrive as bus events and are passed to the PublishWishView only if one exists at that moment, so
 * replies that come before showPublishWishView are dropped. publishWish remembers the text and
 * sends the request. onReceiveWishPublish turns the result code into a toast, closes the panel and
 * may ask PaoSaoController to show the wish display. closeView detaches the panel and removes this
 * client from the core manager.
 */
package com.yy.live.module.paosao.wishtask;

import android.content.Context;
import android.view.ViewGroup;

import com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveWishConfig_EventArgs;
import com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveWishCount_EventArgs;
import com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveWishPublish_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.live.module.paosao.PaoSaoController;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.paosao.IWishesCore;

import java.util.LinkedList;
import java.util.Map;

/**
 * 主播发布心愿总逻辑
 */
public class PublishWishTaskController implements EventCompat {


    private static final String TAG = "PublishWishTaskController";
    private Context mContext;
    private ViewGroup mRootView;//对应paosao页面的view
    private PublishWishView mPublishWishView;
    private PaoSaoController mPaoSaoController;
    /**
     * Result code that onReceiveWishPublish treats as a successful publish; the other handled
     * codes are the literals 1, 2 and 3 below.
     */
    private static final int RESULT_SUCCESS  = 0;//成功
    /**
     * The text most recently sent by publishWish, kept so a successful reply can show it in the
     * wish display.
     */
    private String mWishText = "";
    private EventBinder mPublishWishTaskControllerSniperEventBinder;

    @Override
    public void onEventBind() {
        // The binder is created once and reused, so repeated bind calls do not allocate a new one.
        if (mPublishWishTaskControllerSniperEventBinder == null) {
            mPublishWishTaskControllerSniperEventBinder = new PublishWishTaskController$$EventBinder();
        }
        mPublishWishTaskControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mPublishWishTaskControllerSniperEventBinder != null) {
            mPublishWishTaskControllerSniperEventBinder.unBindEvent();
        }
    }

    /**
     * The caller supplies the paosao root container and controller; both are used later to attach
     * the panel and to show the wish display or dialog.
     */
    public PublishWishTaskController(Context context, ViewGroup rootView, PaoSaoController paosao) {
        //添加IwishCore回调到framework中
        ICoreManagerBase.addClient(this);
        mContext = context;
        mRootView = rootView;
        this.mPaoSaoController = paosao;
        // Runs before any panel exists, so the score and list replies reach the view only if
        // showPublishWishView is called before they arrive.
        queryInitInfo();
    }


    /**
     * 进来时查询当前主播信息和主播的心愿列表
     */
    private void queryInitInfo( ) {
        // The logged-in user's uid is used as the anchor id; the config query takes it as a
        // string, the count query as a long.
        long anchorId = LoginUtil.getUid();

        MLog.info(TAG, "current  mAnchorId = " + anchorId);
        ICoreManagerBase.getCore(IWishesCore.class).queryAnchorWishCount(anchorId);
        ICoreManagerBase.getCore(IWishesCore.class).queryConfigWish(String.valueOf(anchorId));
    }


    /**
     * Builds a new panel in the chosen orientation and attaches it to the root; nothing happens if
     * the root is null.
     */
    public void showPublishWishView(boolean isLandscape) {
        if (mRootView != null) {
            mPublishWishView = new PublishWishView(mContext, mRootView,this,isLandscape);
            mRootView.addView(mPublishWishView.getView());
        }
    }

    /**
     * 发布心愿
     */
    public void publishWish(String wishText ,int spendscore) {
        // Stored before the request goes out, because the success reply does not carry the wish
        // text.
        mWishText = wishText ;
        long anchorId = LoginUtil.getUid();
        ICoreManagerBase.getCore(IWishesCore.class).publishWish(anchorId,spendscore ,wishText);
    }


    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onReceiveWishConfig(IWishsTaskClient_onReceiveWishConfig_EventArgs busEventArgs) {
        int result =  busEventArgs.mResult;
        LinkedList<String> wishList = busEventArgs.mWishList;

        MLog.info(TAG, "onReceiveWishConfig result = " +
                result+" wishListCount="+wishList.size());
        if (mPublishWishView != null) {
            // The view puts the first entry into the input box.
            mPublishWishView.setAnchorWishList(wishList);
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onReceiveWishCount(IWishsTaskClient_onReceiveWishCount_EventArgs busEventArgs) {
        long anchorid =  busEventArgs.mAnchorid;
        int result =  busEventArgs.mResult;
        int value = busEventArgs.mValue;

        MLog.info(TAG, "onReceiveWishCount anchorid = " +
                anchorid+" result="+result+" value="+value);
        if (mPublishWishView != null) {
            // The view uses this value to enable or disable the 1-3 point buttons.
            mPublishWishView.setAnchorWishScore(value);
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onReceiveWishPublish(IWishsTaskClient_onReceiveWishPublish_EventArgs busEventArgs) {
        long anchorid =  busEventArgs.mAnchorid;
        int result =  busEventArgs.mResult;
        int remainScore = busEventArgs.mRemainScore;
        long beginTime = busEventArgs.mBeginTime ;
        long remainTime = busEventArgs.mRemainTime ;
        Map<String,String> extend = busEventArgs.mExtendInfo ;

        MLog.info(TAG, "onReceiveWishPublish anchorid = " +
                anchorid+" result ="+result+" remainScore="+remainScore+" beginTime="+beginTime+" remainTime="+remainTime);
        // Code 0 shows a toast, closes the panel if open and shows the stored wish text unless a
        // wish display is already visible.
        if (RESULT_SUCCESS == result) {//发布成功
            Toast.makeText(mContext, "成功发布，可点击心愿贴条查看" ,android.widget.Toast.LENGTH_SHORT).show();
            if (mPublishWishView != null) {
                closeView();
            }
            // 展示心愿贴条
            if (mPaoSaoController.wishDisplyController == null || !mPaoSaoController.wishDisplyController.isWishDisPlayViewShow()) {
                // The anchor's wish display is shown only when none is showing yet, so an
                // existing display is not replaced.
                mPaoSaoController.showWishDisplayView(PaoSaoController.TAG_RROM_OPEN_LIVE, mWishText);
            }

        }else if (1 == result) {//积分不足
            Toast.makeText(mContext, "积分不足" ,android.widget.Toast.LENGTH_SHORT).show();
        }else if (2 ==   result) {//敏感词
            Toast.makeText(mContext, "你的心愿包含敏感词" ,android.widget.Toast.LENGTH_SHORT).show();
        }else if ( 3 == result) {//返回自己这个发布失败的心愿
            // Code 3 also closes the panel, but the display shows the text from the reply's
            // "wishmessage" extend entry rather than the locally stored text.
            if (mPublishWishView != null) {
                closeView();
            }
            //同时表明心愿展示
            if (extend != null) {
                mPaoSaoController.showWishDisplayView(PaoSaoController.TAG_RROM_OPEN_LIVE, extend.get("wishmessage"));
            }
        }else {
            // Any result code other than 0 to 3 shows a generic error toast.
            Toast.makeText(mContext, "未知错误" ,android.widget.Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The introduction dialog is shown through the paosao controller's fragment manager with an
     * empty tag.
     */
    public void showIntroductionDialog(boolean isLandscape) {
        WishIntroductionDialog dialog = WishIntroductionDialog.newInstance(isLandscape);
        dialog.show(mPaoSaoController.getSupportFragmentManager(), "");
    }

    public void closeView(){
        // Requires a live panel; the callers either check for null first or are the panel's own
        // close buttons.
        mPublishWishView.close();
        mPublishWishView = null;
        // Undoes the constructor's addClient.
        ICoreManagerBase.removeClient(this);
    }

}
