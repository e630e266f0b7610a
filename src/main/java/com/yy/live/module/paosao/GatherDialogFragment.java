/*
 * Collects a gather message and a target channel, then sends a group gather request. newInstance
 * stores the team, top-channel and sub-channel ids as arguments, and onCreate reads them back.
 * initView wires the fields, an input filter on the channel box, and a combined text watcher that
 * enables publishing only while both inputs look valid. On publish, startGroupGather derives the
 * channel ids again from the typed text, which is either a channel ticket or plain digits. It then
 * fetches an IM sequence id and calls IGroupGatherCore with it; the watcher subscription lives
 * until onDestroyView disposes it.
 */
package com.yy.live.module.paosao;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.richtext.ChannelAirTicketParser;
import com.yy.mobile.richtext.ChannelTicketFilter;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ImeUtil;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.im.request.FetchImLocalSeqIdAction;
import com.yymobile.core.paosao.IPaoSaoCore;
import com.yymobile.core.paosao.gather.IGroupGatherCore;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 群聚对话框
 */
public class GatherDialogFragment extends BasePopupComponent {
    private static final String TAG = "GatherDialogFragment";

    /**
     * Bundle keys shared by newInstance and onCreate, so each id is read back under the key it was
     * stored with.
     */
    private static final String PARAMS_TOP_CID = "PARMAS_TOP_CID";
    private static final String PARAMS_SUB_CID = "PARAMS_SUB_CID";
    private static final String PARAMS_TEAM_ID = "PARAMS_TEAM_ID";
    /**
     * With matches() this tests that a whole string is digits; with find() it pulls successive
     * digit runs out of a ticket.
     */
    private static final Pattern NUMBER_PATTERN = Pattern.compile("[0-9]+");


    /**
     * With no arguments all three ids stay 0, which also hides the auto-input button.
     */
    @Deprecated
    public static GatherDialogFragment newInstance() {
        return new GatherDialogFragment();
    }

    public static GatherDialogFragment newInstance(long teamId, long topChannelId, long subChannelId) {
        GatherDialogFragment component = new GatherDialogFragment();
        Bundle params = new Bundle();
        params.putLong(PARAMS_TEAM_ID, teamId);
        params.putLong(PARAMS_TOP_CID, topChannelId);
        params.putLong(PARAMS_SUB_CID, subChannelId);
        component.setArguments(params);
        return component;
    }

    private View rootView;

    private TextView mWorldNumTips;          //官方限制文字内容tips

    private EditText mAssemblyWorld;        //集合内容
    private View mAutoInputBtn;             //自动填充按钮
    private EditText mChannelEdit;          //频道顶层subsid编辑框
    private TextView mPublishBtn;           //发布按钮

    private long mTeamId;                   //群组标识 默认有值
    private long mTopChannelId; //频道topsid
    private long mSubChannelId; //频道subsid

    /**
     * 校验条件是否已经完备的订阅
     */
    private Disposable mValidCheckDisposable;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getArguments()) {
            // A missing key yields 0; a top id of 0 later hides the auto-input button.
            mTeamId = getArguments().getLong(PARAMS_TEAM_ID, 0);
            mTopChannelId = getArguments().getLong(PARAMS_TOP_CID, 0);
            mSubChannelId = getArguments().getLong(PARAMS_SUB_CID, 0);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Outside touches do not cancel this dialog; the cancel button and a successful publish
        // close it through hide().
        dialog.setCanceledOnTouchOutside(false);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_dialog_tuan_gather, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    public void initView() {
        mWorldNumTips = rootView.findViewById(R.id.dao_world_num_tips);
        mAssemblyWorld = rootView.findViewById(R.id.dao_world);


        //禁用集合宣言 长按
        mAssemblyWorld.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

        //自动输入当前频道
        mAutoInputBtn = rootView.findViewById(R.id.auto_input_btn);
        mAutoInputBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills in only a positive top id. The cursor moves to the end of the digits, so
                // 12345 puts it at index 5.
                if (mTopChannelId > 0) {
                    String channelStr = String.valueOf(mTopChannelId);
                    mChannelEdit.setText(channelStr);
                    // mChannelEdit is assigned later in initView, before any click can arrive.
                    // setText also passes through mChannelInputFilter, which lets plain digits
                    // through unchanged.
                    mChannelEdit.setSelection(channelStr.length());
                }
            }
        });
        // With top id 0 the button is invisible but still takes its layout space.
        mAutoInputBtn.setVisibility(mTopChannelId == 0 ? View.INVISIBLE : View.VISIBLE);

        //频道id编辑框初始化
        mChannelEdit = rootView.findViewById(R.id.dao_channel);
        // Each inserted piece of text goes through mChannelInputFilter before reaching the box.
        mChannelEdit.setFilters(new InputFilter[]{mChannelInputFilter});
        mChannelEdit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

        rootView.findViewById(R.id.dao_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel hides the dialog without sending anything.
                hide();
            }
        });

        //publish
        mPublishBtn = rootView.findViewById(R.id.dao_publish);
        // The first matching state set wins, so enabled gets the enable colour and the empty set
        // catches the disabled state.
        ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{android.R.attr.state_enabled}, new int[0]},
                new int[]{
                        getResources().getColor(R.color.im_gather_publish_text_enable),
                        getResources().getColor(R.color.im_gather_publish_text_dis)
                });
        mPublishBtn.setTextColor(colorStateList);
        mPublishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGroupGather();
            }
        });

        /**
         * 组合判断集聚条件是否都输入了,决定是否支持publish
         */
        mValidCheckDisposable = Observable.combineLatest(PSUtils.textChanges(mAssemblyWorld).map(new Function<CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(@io.reactivex.annotations.NonNull CharSequence charSequence) throws Exception {
                        // The message counts as valid once it has any non-whitespace character.
                        return !FP.empty(charSequence.toString().trim());
                    }
                }),
                PSUtils.textChanges(mChannelEdit).map(new Function<CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(@io.reactivex.annotations.NonNull CharSequence charSequence) throws Exception {
                        // The channel is valid if it is non-blank and either a channel ticket or
                        // all digits. Digits are matched on the untrimmed text, so "123" passes
                        // and " 123" does not.
                        return !FP.empty(charSequence.toString().trim()) &&
                                (ChannelTicketFilter.isChannelTicketMessage(charSequence) || NUMBER_PATTERN.matcher(charSequence).matches());
                    }
                }), new BiFunction<Boolean, Boolean, Boolean>() {
                    @Override
                    public Boolean apply(@io.reactivex.annotations.NonNull Boolean aBoolean,
                                         @io.reactivex.annotations.NonNull Boolean aBoolean2) throws Exception {
                        // combineLatest emits only after each field has produced a value, then
                        // again on every later change to either one.
                        return aBoolean && aBoolean2;
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Boolean aBoolean) throws Exception {
                        // For example, message "hi" with channel "123" enables the button, and
                        // clearing either field disables it again.
                        mPublishBtn.setEnabled(aBoolean);
                    }
                }, RxUtils.errorConsumer(TAG));


    }

    private void startGroupGather() {
        // Ids from the arguments are dropped here, so the request uses only what the channel text
        // parses to. If parsing fails both stay 0, nothing is sent, and the auto-input button then
        // fills in nothing.
        mTopChannelId = 0;
        mSubChannelId = 0;

        // Trimmed here, unlike in the validator, so surrounding spaces do not matter at this
        // point.
        String channelInfo = mChannelEdit.getText().toString().trim();
        final String message;
        if (ChannelTicketFilter.isChannelTicketMessage(channelInfo)) {
            // The ticket is expanded to its full form and the first ticket match is cut out of it.
            // The first digit run becomes the top id and the second, if any, the sub id; runs 123
            // then 456 give top 123 and sub 456.
            CharSequence completeFormatMsg = ChannelAirTicketParser.parseCompleteFormatMsg(channelInfo);

            Matcher matcher = ChannelAirTicketParser.AIR_TICKET_PATTERN.matcher(completeFormatMsg);
            if (matcher.find()) {
                String channelMsg = completeFormatMsg.toString().substring(matcher.start(), matcher.end());
                Matcher m = NUMBER_PATTERN.matcher(channelMsg);
                try {
                    if (m.find())
                        mTopChannelId = Long.parseLong(channelMsg.substring(m.start(), m.end()));
                    if (m.find())
                        mSubChannelId = Long.parseLong(channelMsg.substring(m.start(), m.end()));
                } catch (NumberFormatException ex) {
                    // A digit run too long for a long is logged, and any id not yet parsed stays
                    // 0.
                    MLog.error("gatherdev", "parse Channel sid or subSid error :%s", ex);
                }
            }


        } else if (NUMBER_PATTERN.matcher(channelInfo).matches()) {
            // Plain digits mean a top channel only, e.g. "123" gives top 123 and sub 0. A value
            // beyond the long range is a format error and leaves the top id 0.
            try {
                mTopChannelId = Long.valueOf(channelInfo);
            } catch (NumberFormatException ex) {
                Toast.makeText(getActivity(), "频道格式错误", android.widget.Toast.LENGTH_LONG).show();
            }
            mSubChannelId = 0;

        } else {
            // Text that is neither a ticket nor all digits leaves both ids at 0, so the send step
            // below is skipped.
            Toast.makeText(getActivity(), "频道格式错误", android.widget.Toast.LENGTH_LONG).show();
        }


        // Sending needs a positive top id and a non-blank trimmed message. message is assigned
        // inside the condition only when the first test passes, because && short-circuits, and it
        // is read only in this branch.
        if (mTopChannelId > 0 && !FP.empty(message = mAssemblyWorld.getText().toString().trim())) {
            YYStore.INSTANCE.dispatch(new FetchImLocalSeqIdAction())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Long seqId) throws Exception {
                            // The ids are read from the fields when the sequence id arrives, not
                            // captured at click time.
                            CoreFactory.getCore(IGroupGatherCore.class).startGroupGather(
                                    mTeamId, mTopChannelId, mSubChannelId, seqId, message,
                                    ICoreManagerBase.getCore(IPaoSaoCore.class).getRoleExtendArgs());
                        }
                    }, RxUtils.errorConsumer(TAG, "FetchImLocalSeqIdAction error"));

            // The keyboard is hidden and the dialog closed at once, without waiting for the
            // request. When the check fails the dialog stays open so the input can be corrected.
            ImeUtil.hideIME(getActivity(), mChannelEdit);
            hide();
        }

    }

    /**
     * Checks only the inserted source, not the text already in the box; returning "" drops the
     * insert. Typing "7" passes, typing "a" is dropped, and a pasted ticket is replaced by just
     * its matched ticket text.
     */
    private InputFilter mChannelInputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (ChannelTicketFilter.isChannelTicketMessage(source)) {
                CharSequence transformMsg = ChannelAirTicketParser.parseCompleteFormatMsg(source);
                if (!TextUtils.isEmpty(transformMsg)) {
                    Matcher matcher = ChannelAirTicketParser.AIR_TICKET_PATTERN.matcher(transformMsg);
                    if (matcher.find()) {
                        String channelStr = matcher.group();
                        if (MLog.isLogLevelAboveDebug()) {
                            MLog.debug(TAG, "channel ticket found :" + channelStr);
                        }
                        return channelStr;
                    }
                }
            } else {
                Matcher numMatcher = NUMBER_PATTERN.matcher(source);
                if (numMatcher.matches()) {
                    return source;
                }
            }
            // Anything else is rejected, including a ticket whose full form yields no ticket
            // match.
            return "";
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops the text watchers from writing to mPublishBtn after the view is gone.
        // The null check covers the case where initView never ran.
        if (null != mValidCheckDisposable && !mValidCheckDisposable.isDisposed())
            mValidCheckDisposable.dispose();
    }

}
