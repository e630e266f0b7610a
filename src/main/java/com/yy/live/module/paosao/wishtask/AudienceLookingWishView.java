/*
 * Shows a viewer a popup about the anchor's current wish, with a countdown drawn as six digit
 * images, the wish score and message, team gathering tips and one action button. The constructor
 * inflates the portrait or landscape layout, reads remainTime, score and wishMessage from the
 * Bundle, copies the gathering state from IWishesCore, then binds the views and starts a
 * one-second countdown posted on the inflated view. Outside events (gather count, wish stop, mic
 * queue change, user info) either refresh the texts or close the popup. dismissWishDisplayView
 * stops the countdown and removes the view from the root view given to the constructor.
 */
package com.yy.live.module.paosao.wishtask;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.live.module.paosao.ForwardWishDialogFragment;
import com.yy.live.module.paosao.PaoSaoController;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.memoryrecycle.views.YYButton;
import com.yy.mobile.memoryrecycle.views.YYImageView;
import com.yy.mobile.memoryrecycle.views.YYTextView;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yymobile.core.CoreError;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.paosao.GroupGatherInfo;
import com.yymobile.core.paosao.IPaoSaoCore;
import com.yymobile.core.paosao.IWishesCore;
import com.yymobile.core.paosao.UserTuanInfo;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.user.UserInfo;

import java.util.List;

public class AudienceLookingWishView implements View.OnClickListener{
    public static final String TAG = "AudienceLookingWishView";
    private ViewGroup mRootView;
    private View mLookingWishView;
    private PaoSaoController mPaoSaoController;
    /**
     * Clicking this view only closes the popup, through onClick.
     */
    private View unuseView;

    private YYImageView mHourHi;
    private YYImageView mHourLow;
    private YYImageView mMinuteHi;
    private YYImageView mMinuteLow;
    private YYImageView mSecHi;
    private YYImageView mSecLow;
    private YYImageView mWishInstruction;
    private YYTextView mWishdisplayTitleTv;
    private YYTextView mWishScoreTv;
    private YYTextView mWishMessageTv;
    private YYTextView mSmallTipsTv;
    private YYTextView mBigTipsTv;
    private YYButton mPublishWishBtn;
    /**
     * The digit fields are written by countRemainTime and read by updateCountDownImageView. Each
     * is 0 to 9, except hourHi, which reaches 10 or more at 100 hours or more; getImageId returns
     * 0 for such a value.
     */
    private int hourHi;
    private int hourLow;
    private int minuteHi;
    private int minuteLow;
    private int secHi;
    private int secLow;

    private Context mContext;
    private String anchorNickName = "";
    //倒计时时间
    private int remainTime ;
    //当前集结人数
    private int currentCnt;
    //总人数
    private int totalCnt;
    /**
     * A teamId of 0 means the viewer is in no team, and setWishTips picks the join-a-team texts
     * for it.
     */
    private long teamId;
    private int wishLimit;
    private int wishNum;
    /**
     * Any non-zero value lets setWishTips show the gathered count.
     */
    private int isShow;
    //队伍名称
    private String teamName;
    //积分
    private int score;
    private String wishMessage;
    private boolean isLandscape;

    /**
     * The Bundle must be read before initView, because initView renders remainTime, score and
     * wishMessage. With a null Bundle, remainTime and score stay 0 and wishMessage stays null, so
     * the first tick closes the popup after one second.
     */
    public AudienceLookingWishView(Context context, ViewGroup rootView, Bundle extraData,
                                   PaoSaoController paoSaoController, boolean isLandscape) {
        this.isLandscape = isLandscape;
        mContext = context;
        mRootView = rootView;
        mPaoSaoController = paoSaoController;
        if (!isLandscape){
            mLookingWishView = LayoutInflater.from(context).inflate(
                    R.layout.layout_popup_window_audience_looking_wish, null, false);
        }else {
            mLookingWishView = LayoutInflater.from(context).inflate(
                    R.layout.layout_popup_window_audience_looking_wish_horizontal, null, false);
        }

        if (extraData != null) {
            remainTime = extraData.getInt("remainTime", 0);
            score = extraData.getInt("score", 0);
            wishMessage = extraData.getString("wishMessage");
        }
        // This must run before initView, since setWishTips reads teamId, wishNum, wishLimit,
        // isShow and teamName.
        initGatherData();
        initView();
    }

    public void initGatherData(){
        GroupGatherInfo gatherInfo = ICoreManagerBase.getCore(IWishesCore.class).getCurrentGatherInfo();
        currentCnt = gatherInfo.getCurrentcnt();
        totalCnt = gatherInfo.getTotalcnt();
        teamId = gatherInfo.getTeamid();
        wishLimit = gatherInfo.getWishLimit();
        wishNum = gatherInfo.getWishNum();
        isShow = gatherInfo.getIsshow();
        teamName = gatherInfo.getTeamname();
    }

    /**
     * Uses the cached user info for the current top mic uid when present. On a cache miss it only
     * requests details; the title is then set later in onRequestDetailUserInfo. It must run after
     * mWishdisplayTitleTv is bound.
     */
    public void getAnchorNickName(){
        long anchorId = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
        UserInfo userInfo = ICoreManagerBase.getCore(IUserCore.class).getCacheUserInfoByUid(anchorId);
        if (userInfo == null) {
            ICoreManagerBase.getCore(IUserCore.class).requestDetailUserInfo(anchorId, false);
        } else {
            anchorNickName = userInfo.nickName;
            mWishdisplayTitleTv.setText("主播 "+anchorNickName +" 发布了一个心愿");
        }
    }

    private void initView() {
        // Only fills the digit fields, so it can run before the image views are looked up;
        // updateCountDownImageView below draws them.
        countRemainTime(remainTime);
        mHourHi = mLookingWishView.findViewById(R.id.hour_hi);
        mHourLow = mLookingWishView.findViewById(R.id.hour_low);
        mMinuteHi = mLookingWishView.findViewById(R.id.minute_hi);
        mMinuteLow = mLookingWishView.findViewById(R.id.minute_low);
        mSecHi = mLookingWishView.findViewById(R.id.sec_hi);
        mSecLow = mLookingWishView.findViewById(R.id.sec_low);

        mWishInstruction = mLookingWishView.findViewById(R.id.wish_instruction);
        unuseView = mLookingWishView.findViewById(R.id.unuse_view);
        unuseView.setOnClickListener(this);

        mWishdisplayTitleTv = mLookingWishView.findViewById(R.id.wishdisplay_title_tv);
        mWishScoreTv = mLookingWishView.findViewById(R.id.wish_score_tv);
        mWishMessageTv = mLookingWishView.findViewById(R.id.wish_message_tv);
        mSmallTipsTv = mLookingWishView.findViewById(R.id.small_tips_tv);
        mBigTipsTv = mLookingWishView.findViewById(R.id.big_tips_tv);
        mPublishWishBtn = mLookingWishView.findViewById(R.id.btn_forward_wish);

        // Called here because it writes into mWishdisplayTitleTv, which is bound just above.
        getAnchorNickName();

        mWishInstruction.setOnClickListener(this);
        mPublishWishBtn.setOnClickListener(this);

        updateCountDownImageView();

        // Renders the score with two styles. For example, score 120 gives "120分": chars 0 to 3 get
        // score_num_text and chars 3 to 4 get fen_text.
        String scoreText = "分";
        String text = score + scoreText;
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new TextAppearanceSpan(mContext,
                        R.style.score_num_text),
                0, String.valueOf(score).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TextAppearanceSpan(mContext, R.style.fen_text),
                String.valueOf(score).length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mWishScoreTv.setText(ss, TextView.BufferType.SPANNABLE);

        mWishMessageTv.setText(wishMessage);

        // Made visible first; setWishTips may still hide it in the full-wish case with isShow 0.
        mBigTipsTv.setVisibility(View.VISIBLE);
        setWishTips(teamId, currentCnt, totalCnt);
        beginCountDown();
    }

    /**
     * Chooses the tips and the button text. teamid 0 gives the join-team texts. Otherwise the
     * button says share; wishNum == wishLimit (non-zero) shows the no-score tip; isShow decides
     * whether "已集结：current/total人" appears, or, when the wish is not full, the score as team
     * points. onClick later compares the button text with these strings to choose its action.
     */
    public void setWishTips(long teamid, int currentcnt, int totalcnt){
        if (teamid == 0){
            mSmallTipsTv.setText(R.string.task_must_do_as_a_team);
            mBigTipsTv.setTextColor(mContext.getResources().getColor(R.color.wish_42ffffff));
            mBigTipsTv.setText(R.string.you_not_in_any_team);
            mPublishWishBtn.setText(R.string.i_wanna_join_a_team);
            mBigTipsTv.setVisibility(View.VISIBLE);
        }else {
            mPublishWishBtn.setText(R.string.share_wish_to_team);
            if(wishNum != 0 && wishLimit == wishNum ){
                mSmallTipsTv.setText(R.string.str_dotask_no_score);
                if (isShow != 0){
                    mBigTipsTv.setTextColor(mContext.getResources().getColor(R.color.mic_text_color2));
                    mBigTipsTv.setText("已集结："+currentcnt+"/"+totalcnt+"人");
                    mBigTipsTv.setVisibility(View.VISIBLE);
                }else {
                    mBigTipsTv.setVisibility(View.GONE);
                }
            }else {
                if(isShow != 0 ){
                    mSmallTipsTv.setText("您所在的 "+teamName+" 正在本直播间集结");
                    mBigTipsTv.setTextColor(mContext.getResources().getColor(R.color.mic_text_color2));
                    mBigTipsTv.setText("已集结："+currentcnt+"/"+totalcnt+"人");
                    mBigTipsTv.setVisibility(View.VISIBLE);
                }else {
                    mSmallTipsTv.setText(R.string.share_wish_to_teammate);
                    mBigTipsTv.setTextColor(mContext.getResources().getColor(R.color.mic_text_color2));
                    mBigTipsTv.setText(score + "个团积分");
                    mBigTipsTv.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Splits seconds into two-digit hours, minutes and seconds. For example, 3725 gives hour 1 and
     * temp 125, then minute 2 and sec 5, so the digits are 0,1 : 0,2 : 0,5.
     */
    public void countRemainTime(int timeRemain) {
        int hour = timeRemain / (60 * 60);
        int temp = timeRemain - hour * (60 * 60);
        int minute = temp / 60;
        int sec = temp % 60;
        hourHi = hour / 10;
        hourLow = hour % 10;
        minuteHi = minute / 10;
        minuteLow = minute % 10;
        secHi = sec / 10;
        secLow = sec % 10;
    }

    /**
     * Maps a digit 0 to 9 to its small time drawable; any other value falls to default and returns
     * 0.
     */
    public int getImageId(int num) {
        int result = 0;

        switch (num) {
            case 0:
                result = R.drawable.icon_wish_time_small_0;
                break;
            case 1:
                result = R.drawable.icon_wish_time_small_1;
                break;
            case 2:
                result = R.drawable.icon_wish_time_small_2;
                break;
            case 3:
                result = R.drawable.icon_wish_time_small_3;
                break;
            case 4:
                result = R.drawable.icon_wish_time_small_4;
                break;
            case 5:
                result = R.drawable.icon_wish_time_small_5;
                break;
            case 6:
                result = R.drawable.icon_wish_time_small_6;
                break;
            case 7:
                result = R.drawable.icon_wish_time_small_7;
                break;
            case 8:
                result = R.drawable.icon_wish_time_small_8;
                break;
            case 9:
                result = R.drawable.icon_wish_time_small_9;
                break;
            default:
                break;
        }
        return result;
    }

    public void updateCountDownImageView() {
        mHourHi.setImageResource(getImageId(hourHi));
        mHourLow.setImageResource(getImageId(hourLow));

        mMinuteHi.setImageResource(getImageId(minuteHi));
        mMinuteLow.setImageResource(getImageId(minuteLow));

        mSecHi.setImageResource(getImageId(secHi));
        mSecLow.setImageResource(getImageId(secLow));
    }

    /**
     * Decrements before checking, so each tick shows one second less. At 0 the tick shows 00:00:00
     * and reschedules itself, and the next tick reaches -1 and closes the popup. With remainTime 0
     * at the start, the first tick closes it.
     */
    private Runnable taskCountdown = new Runnable() {
        @Override
        public void run() {

            remainTime--;
            if (remainTime >= 0) {
                countRemainTime(remainTime);
                updateCountDownImageView();
                mLookingWishView.postDelayed(taskCountdown, 1000);
            } else {
                dismissWishDisplayView();
            }
        }
    };

    public void beginCountDown() {
        // The first tick fires after one second; until then the digits set in initView show the
        // initial remainTime.
        mLookingWishView.postDelayed(taskCountdown, 1000);
    }

    public View getView() {
        return mLookingWishView;
    }

    public void dismissWishDisplayView() {
        MLog.info(TAG, "WXF  dismissWishDisplayView---");
        // Removing the pending tick keeps the runnable from redrawing or posting again after the
        // view leaves the root.
        mLookingWishView.removeCallbacks(taskCountdown);
        mRootView.removeView(mLookingWishView);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.wish_instruction) {
            WishIntroductionDialog.newInstance(isLandscape).show(mPaoSaoController.getSupportFragmentManager(), "");

        } else if (id == R.id.btn_forward_wish) {
            // A viewer who is not logged in is sent to the login page, and the popup closes, only
            // when the core API manager and its BaseFragmentApi are available. Otherwise nothing
            // happens.
            if (!LoginUtil.isLogined()) {

                if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
                    CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toLoginFrom(mContext, "MAIN_ON_LOGIN_SUCCEED_FROM_MOBILE_LIVE");
                    dismissWishDisplayView();
                }
            } else {
                // The action is chosen by the button text that setWishTips set, so these resource
                // strings and those in setWishTips must stay the same.
                if(mPublishWishBtn.getText().equals(mContext.getString(R.string.share_wish_to_team))){
                    forwardWishDialog();
                }else if(mPublishWishBtn.getText().equals(mContext.getString(R.string.i_wanna_join_a_team))){
                    // With no controller, the join-team click does nothing and the popup stays
                    // open.
                    if(mPaoSaoController != null){
                        mPaoSaoController.openGroupHomePage();
                        dismissWishDisplayView();
                    }
                }
            }
        } else if (id == R.id.unuse_view) {
            dismissWishDisplayView();
        }
    }

    public void onReceiveGroupGatherCount(long teamid, String teamname, int currentcnt, int totalcnt, int isshow, int isgatherok){
        MLog.info(TAG, "WXF  onReceiveGroupGatherCount   isshow:"+isshow);
        // Only isshow equal to 1 updates the count; any other value leaves the big tip unchanged,
        // and it is never hidden here.
        if(isshow == 1){
            mBigTipsTv.setText("已集结："+currentcnt+"/"+totalcnt+"人");
            mBigTipsTv.setVisibility(View.VISIBLE);
        }
    }

    public void onReceiveWishStopBC(long anchorid, long topcid, long subcid, int type,int score,int remainscore,String message, String teamname, String teamid, String level){
        // Type 1 does not close at once. Setting remainTime to 1 makes the next tick show 00:00:00
        // and the tick after that dismiss, about two seconds later. Any other type closes the
        // popup now.
        if(type == 1){
            remainTime = 1;
        }else{
            dismissWishDisplayView();
        }
    }

    public void updateCurrentChannelMicQueue(List<Long> micInfoList, long oldTopUid, long newTopUid, boolean changeTop){
        // A change of the top mic user means a different anchor, so the popup for the old anchor's
        // wish closes.
        if(newTopUid != oldTopUid){
            dismissWishDisplayView();
        }
    }

    public void onRequestDetailUserInfo(long uid, UserInfo userInfo, boolean isLocalData, CoreError coreError) {
        // Replies for other uids are ignored; this answers the request made in getAnchorNickName
        // on a cache miss.
        if (userInfo != null && uid == ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId()){
            anchorNickName = userInfo.nickName;
            mWishdisplayTitleTv.setText("主播 "+anchorNickName +" 发布了一个心愿");
        }
    }

    public void forwardWishDialog() {
        if (mPaoSaoController != null) {
            // When no team user info is available, nothing is opened and the popup stays visible.
            UserTuanInfo info = ICoreManagerBase.getCore(IPaoSaoCore.class).getCurrentTuanUserInfo();
            MLog.info(TAG, "WXF  forwardWishDialog  usertuaninfo:" + info);
            if(info != null){
                mPaoSaoController.openImDialog(info);
                // Passes the teamId, message and anchor nickname captured by this view. The
                // nickname is still empty if the user info reply has not arrived.
                ForwardWishDialogFragment.newInstance(teamId,wishMessage, anchorNickName).show(
                        mPaoSaoController.getSupportFragmentManager(), PaoSaoController.TAG_FORWARD_WISH_FRAGMENT);
                dismissWishDisplayView();
            }
        }
    }

}
