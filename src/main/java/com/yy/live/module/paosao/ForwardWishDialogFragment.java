/*
 * Shows a popup that previews an anchor's wish message and lets the user forward it. newInstance
 * packs the team id, wish text and anchor nickname into arguments, and onCreate reads them back.
 * initView, called from onViewCreated, builds the preview and wires both buttons to onClick. Send
 * fetches a local IM sequence id from YYStore, then issues the forward request through
 * IWishesCore. The popup is dismissed at once, and the wish-forward result arriving through the
 * generated binder dismisses it too; onEventBind and onEventUnBind attach and detach that binder.
 */
package com.yy.live.module.paosao;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveWishForward_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.util.RxUtils;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.im.request.FetchImLocalSeqIdAction;
import com.yymobile.core.paosao.IPaoSaoCore;
import com.yymobile.core.paosao.IWishesCore;

import io.reactivex.functions.Consumer;

public class ForwardWishDialogFragment extends BasePopupComponent implements EventCompat, View.OnClickListener {
    private static final String TAG = "ForwardWishDialogFragment";

    /**
     * With no arguments, onCreate leaves teamId at 0 and both strings at their Java default of
     * null.
     */
    @Deprecated
    public static ForwardWishDialogFragment newInstance() {
        return new ForwardWishDialogFragment();
    }

    public static ForwardWishDialogFragment newInstance(long teamId,String wishMessage,String anchorNickName){
        ForwardWishDialogFragment component = new ForwardWishDialogFragment();
        Bundle params = new Bundle();
        params.putLong("teamId",teamId);
        params.putString("wishMessage",wishMessage);
        params.putString("anchorNickName",anchorNickName);
        component.setArguments(params);
        return component;
    }

    private View rootView;
    private TextView mWishDetailTv;
    private Button mForwardCancelBt;
    private Button mForwardSendBt;
    private String mWishMessage;
    private String mAnchorNickName;
    private long mTeamId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing key falls back to 0 or an empty string.
        if(null != getArguments()){
            mTeamId = getArguments().getLong("teamId",0);
            mWishMessage = getArguments().getString("wishMessage","");
            mAnchorNickName = getArguments().getString("anchorNickName","");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Tapping outside cancels the popup. The title bar is removed and the window made
        // transparent and fullscreen, so only the inflated layout shows; requestWindowFeature has
        // to run before content is set, which holds here.
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept because initView finds the child views through it rather than through
        // the view argument.
        rootView = inflater.inflate(R.layout.layout_dialog_wish_forward, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    public void initView() {
        // Depends on rootView from onCreateView, so it must only run after inflation, as
        // onViewCreated ensures.
        mWishDetailTv = rootView.findViewById(R.id.wish_detail_tv);
        mForwardCancelBt = rootView.findViewById(R.id.forward_cancel_bt);
        mForwardSendBt = rootView.findViewById(R.id.forward_send_bt);
        mForwardCancelBt.setOnClickListener(this);
        mForwardSendBt.setOnClickListener(this);
        // Preview is a fixed prefix, then the nickname, a full-width colon and the message; for
        // example, nickname A and message B end in "A ：B".
        mWishDetailTv.setText("[心愿]主播 "+mAnchorNickName+" ："+mWishMessage);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.forward_cancel_bt) {
            dismiss();

        } else if (id == R.id.forward_send_bt) {
            // The anchor is whoever holds the top mic at click time, not a value from the
            // arguments.
            final long anchorId = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
            final long userid = LoginUtil.getUid();
            // The forward request needs an IM sequence id, so it is sent only when
            // FetchImLocalSeqIdAction emits; on error the error consumer logs it and nothing is
            // sent.
            YYStore.INSTANCE.dispatch(new FetchImLocalSeqIdAction())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Long seqid) throws Exception {
                            // mTeamId is read when the sequence id arrives, and role extension
                            // args from IPaoSaoCore go with the request.
                            ICoreManagerBase.getCore(IWishesCore.class).wishForwardReq(anchorId,mTeamId,userid,seqid,ICoreManagerBase.getCore(IPaoSaoCore.class).getRoleExtendArgs());
                        }
                    }, RxUtils.errorConsumer(TAG, "FetchImLocalSeqIdAction error"));
            // Dismisses right away, before the asynchronous request completes.
            dismiss();
        }
    }

    /**
     * The bus name matches the one the generated binder subscribes on, so this runs only while the
     * binder is bound.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive",sync = true)
    public void onReceiveWishForward(IWishsTaskClient_onReceiveWishForward_EventArgs busEventArgs){
        int result = busEventArgs.mResult;
        long anchorid = busEventArgs.mAnchorid;
        long teamId = busEventArgs.mTeamId;
        long uid = busEventArgs.mUid;
        // Either outcome, result 0 or any other value, closes the popup.
        if (result == 0) {
            dismiss();
        } else {
            dismiss();
        }
    }


    private EventBinder mForwardWishDialogFragmentSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created lazily and reused, so repeated binds share one instance and its
        // invoke guard.
        if (mForwardWishDialogFragmentSniperEventBinder == null) {
            mForwardWishDialogFragmentSniperEventBinder = new ForwardWishDialogFragment$$EventBinder();
        }
        mForwardWishDialogFragmentSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Skips unbinding when no bind ever created the binder.
        if (mForwardWishDialogFragmentSniperEventBinder != null) {
            mForwardWishDialogFragmentSniperEventBinder.unBindEvent();
        }
    }

}
