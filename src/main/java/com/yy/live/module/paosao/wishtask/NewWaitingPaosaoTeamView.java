/*
 * Shows the waiting panel for a published wish: a wish score line, a list of gathering teams and
 * an HH:MM:SS countdown drawn with one digit image per place. setInfo fills the header, draws the
 * time at once and starts a one-second Handler chain. In that chain countDownRunable decrements
 * timeRemain and redraws through showTime until the value goes below zero. setGatherListData pulls
 * the gathering list from IWishesCore and hands it to PaosaoGatheringTeamAdapter, or shows the
 * no-team layout when the list is empty. Clicks go to WaitingPaosaoTeamController, and close
 * detaches the view and cancels pending ticks.
 */
package com.yy.live.module.paosao.wishtask;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.memoryrecycle.views.YYButton;
import com.yy.mobile.memoryrecycle.views.YYImageView;
import com.yy.mobile.memoryrecycle.views.YYRelativeLayout;
import com.yy.mobile.memoryrecycle.views.YYTextView;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.paosao.IWishesCore;

import java.util.LinkedList;
import java.util.Map;

public class NewWaitingPaosaoTeamView implements View.OnClickListener, WaitingPaosaoTeamController.ChooseWaitPaosaoTeamView {

    private Context mContext;
    /**
     * Parent the panel is removed from in close; while it is null, a click on the hide area does
     * nothing.
     */
    private ViewGroup mRootView;
    /**
     * Inflated with a null parent, so it has no layout params until whoever adds it to a parent
     * sets them.
     */
    private View mWaitingPaosaoTeamView;
    //跑骚集结队伍
    private YYTextView tvCurWishScore;
    private YYTextView tvGathering;
    private YYTextView tvAlreadyPublishWish;
    private YYTextView tvWaitTeamGather;
    private RecyclerView rvGatheringTeams;
    private PaosaoGatheringTeamAdapter mGatherTeamAdapter;
    private YYRelativeLayout layoutNoteam;
    //跑骚倒计时
    private YYButton btnFinishWish;
    private YYImageView imgInstruction;
    private YYImageView imgHour1;
    private YYImageView imgHour2;
    private YYImageView imgMinute1;
    private YYImageView imgMinute2;
    private YYImageView imgSecond1;
    private YYImageView imgSecond2;

    private Handler mHandler;
    /**
     * Seconds left, shared by the tick, the stop button and the hide click. It starts at 1, so a
     * hide click before setInfo only closes the view and skips sureChoosePaosaoTeam(0). Once the
     * count has ended, the tick leaves it at -1.
     */
    private long timeRemain = 1;
    private WaitingPaosaoTeamController mWaitingPaosaoTeamController;
    private boolean isLandScape;

    public NewWaitingPaosaoTeamView(Context mContext, ViewGroup mRootView, WaitingPaosaoTeamController mWaitingPaosaoTeamController, boolean isLandScape) {
        this.mContext = mContext;
        this.mRootView = mRootView;
        this.isLandScape = isLandScape;
        this.mWaitingPaosaoTeamController = mWaitingPaosaoTeamController;
        // Both layouts must define every id that initView looks up.
        if (!isLandScape) {
            mWaitingPaosaoTeamView = LayoutInflater.from(mContext).inflate(R.layout.layout_new_waiting_paosao, null, false);
        } else {
            mWaitingPaosaoTeamView = LayoutInflater.from(mContext).inflate(R.layout.layout_new_waiting_paosao_landscape, null, false);
        }
        mHandler = new Handler();
        initView();
    }

    private void initView() {
        tvCurWishScore = mWaitingPaosaoTeamView.findViewById(R.id.tv_wish_score);
        tvGathering = mWaitingPaosaoTeamView.findViewById(R.id.tv_gathering);
        tvAlreadyPublishWish = mWaitingPaosaoTeamView.findViewById(R.id.tv_already_publish_wish);
        tvWaitTeamGather = mWaitingPaosaoTeamView.findViewById(R.id.tv_wait_team_gather);
        rvGatheringTeams = mWaitingPaosaoTeamView.findViewById(R.id.rv_paosao_teams);
        layoutNoteam = mWaitingPaosaoTeamView.findViewById(R.id.layout_noteam);
        btnFinishWish = mWaitingPaosaoTeamView.findViewById(R.id.btn_stop_wish);
        imgInstruction = mWaitingPaosaoTeamView.findViewById(R.id.img_instruction);
        imgHour1 = mWaitingPaosaoTeamView.findViewById(R.id.iv_hour1);
        imgHour2 = mWaitingPaosaoTeamView.findViewById(R.id.iv_hour2);
        imgMinute1 = mWaitingPaosaoTeamView.findViewById(R.id.iv_minute1);
        imgMinute2 = mWaitingPaosaoTeamView.findViewById(R.id.iv_minute2);
        imgSecond1 = mWaitingPaosaoTeamView.findViewById(R.id.iv_second1);
        imgSecond2 = mWaitingPaosaoTeamView.findViewById(R.id.iv_second2);
        btnFinishWish.setOnClickListener(this);
        imgInstruction.setOnClickListener(this);
        mGatherTeamAdapter = new PaosaoGatheringTeamAdapter(mContext);
        rvGatheringTeams.setLayoutManager(new LinearLayoutManager(mContext));
        rvGatheringTeams.setAdapter(mGatherTeamAdapter);
        // The divider is 1dp, converted to whole pixels by dp2px.
        rvGatheringTeams.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, dp2px(1), mContext.getResources().getColor(R.color.recyclerview_dark_diliver)));

        // A click on the hide area closes the panel; once the countdown has reached zero
        // (timeRemain 0 or -1), it first sends sureChoosePaosaoTeam(0).
        mWaitingPaosaoTeamView.findViewById(R.id.view_click_hide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mRootView != null){
                    if(timeRemain <= 0)
                        mWaitingPaosaoTeamController.sureChoosePaosaoTeam(0);
                    mWaitingPaosaoTeamController.closeView();
                }
            }
        });
    }

    private int dp2px(int dp){
        // The result is truncated to int; for example, 1dp at density 1.5 gives 1.5px and so 1px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }

    public View getView() {
        return mWaitingPaosaoTeamView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The stop button hands the current seconds left to the controller, which can be 0 or -1
        // after the countdown ends.
        if (id == R.id.btn_stop_wish) {
            mWaitingPaosaoTeamController.showChoosePaosaoTeamView(timeRemain);
        } else if (id == R.id.img_instruction) {
            mWaitingPaosaoTeamController.showIntroductionDialog(isLandScape);
        }
    }

    /**
     * wishscoreRemain and wishText are not used here. Each call draws the time and starts the
     * ticks again one second later, in place of the previous chain.
     */
    public void setInfo(int wishscoreRemain, int wishScore, String wishText, long timeRemain) {
        // finishType 1 switches to the timed-out state, hiding the team list and its header in
        // favour of the no-team layout. The other branch only resets the texts and leaves
        // visibility as setGatherListData last set it.
        if (mWaitingPaosaoTeamController.finishType == 1) {
            tvGathering.setVisibility(View.GONE);
            rvGatheringTeams.setVisibility(View.GONE);
            layoutNoteam.setVisibility(View.VISIBLE);
            tvAlreadyPublishWish.setText("心愿任务已超时");
            tvWaitTeamGather.setText("");
        } else {
            tvAlreadyPublishWish.setText("已发布心愿");
            tvWaitTeamGather.setText("等待跑骚团集结");
        }
        tvCurWishScore.setText("心愿积分：" + wishScore + "分");
        this.timeRemain = timeRemain;
        // Drawn at once, because the first tick, a second later, decrements before drawing. For
        // example, 90 shows 00:01:30, then the first run shows 00:01:29.
        showTime((int) timeRemain);
        startCountDown();
    }

    public void setGatherListData() {
        // The list object goes to the adapter as is, so the adapter shows whatever that list holds
        // at its next rebind.
        LinkedList<Map<String, String>> list = ICoreManagerBase.getCore(IWishesCore.class).getGatherList();
        // Null and empty are treated alike: the no-team layout replaces the list.
        if (list == null || list.size() == 0) {
            tvGathering.setVisibility(View.GONE);
            rvGatheringTeams.setVisibility(View.GONE);
            layoutNoteam.setVisibility(View.VISIBLE);
        } else {
            tvGathering.setVisibility(View.VISIBLE);
            rvGatheringTeams.setVisibility(View.VISIBLE);
            layoutNoteam.setVisibility(View.GONE);
            mGatherTeamAdapter.setData(list);
            // The header shows the team count; for example, three entries give (3).
            tvGathering.setText("正在集结的团(" + list.size() + ")");
        }
    }

    /**
     * Each run posts itself again before drawing, so a single chain keeps going in one-second
     * steps. Starting from 2, the runs draw 00:00:01 and then 00:00:00. The third run takes the
     * value to -1 and stops without drawing, so the display stays at zero.
     */
    private Runnable countDownRunable = new Runnable() {//定义倒计时任务
        @Override
        public void run() {
            timeRemain--;
            if (timeRemain < 0) {
                mHandler.removeCallbacks(countDownRunable);
            } else {
                mHandler.postDelayed(countDownRunable, 1000);
                showTime((int) timeRemain);
            }
        }
    };

    /**
     * Removing a pending run before posting keeps a single chain alive, so repeated setInfo calls
     * restart the count instead of speeding it up. mHandler is set in the constructor, so the
     * first branch is the one normally taken.
     */
    private void startCountDown() {
        if (mHandler != null) {
            mHandler.removeCallbacks(countDownRunable);
            mHandler.postDelayed(countDownRunable, 1000);
        } else {
            mHandler = new Handler();
            mHandler.postDelayed(countDownRunable, 1000);
        }
    }

    @Override
    public void close() {
        if (mRootView != null) {
            mRootView.removeView(mWaitingPaosaoTeamView);
        }
        // Cancelling the tick stops countDownRunable from drawing into a detached view and from
        // keeping this object reachable through the Handler queue.
        if (mHandler != null) {
            mHandler.removeCallbacks(countDownRunable);
        }
    }

    /**
     * 显示时间
     */
    public void showTime(int second) {
        // Splits the seconds into hours, minutes and seconds. For example, 3725 gives h 1 and a
        // remainder of 125, so m 2 and s 5, shown as 01:02:05. A value of 125 goes through the
        // second branch and shows 00:02:05. The zero checks only skip assignments that would also
        // be zero.
        int h = 0;
        int m = 0;
        int s = 0;
        int temp = second % 3600;
        if (second >= 3600) {
            h = second / 3600;
            if (temp != 0) {
                if (temp >= 60) {
                    m = temp / 60;
                    if (temp % 60 != 0) {
                        s = temp % 60;
                    }
                } else {
                    s = temp;
                }
            }
        } else {
            m = second / 60;
            if (second % 60 != 0) {
                s = second % 60;
            }
        }

        // Each pair is drawn as tens and units, with a leading zero below 10. A tens value above 9
        // matches no case in setImageViewNumber and leaves that image as it was.
        if (h < 10) {
            setImageViewNumber(imgHour1, 0);
            setImageViewNumber(imgHour2, h);
        } else {
            int h1 = h / 10;
            int h2 = h % 10;
            setImageViewNumber(imgHour1, h1);
            setImageViewNumber(imgHour2, h2);
        }
        if (m < 10) {
            setImageViewNumber(imgMinute1, 0);
            setImageViewNumber(imgMinute2, m);
        } else {
            int m1 = m / 10;
            int m2 = m % 10;
            setImageViewNumber(imgMinute1, m1);
            setImageViewNumber(imgMinute2, m2);
        }

        if (s < 10) {
            setImageViewNumber(imgSecond1, 0);
            setImageViewNumber(imgSecond2, s);
        } else {
            int s1 = s / 10;
            int s2 = s % 10;
            setImageViewNumber(imgSecond1, s1);
            setImageViewNumber(imgSecond2, s2);
        }
    }

    private void setImageViewNumber(YYImageView imageView, int number) {
        // Maps a digit from 0 to 9 to its image; any other number leaves the background unchanged.
        switch (number) {
            case 0:
                imageView.setBackgroundResource(R.drawable.icon_wish_time_small_0);
                break;
            case 1:
                imageView.setBackgroundResource(R.drawable.icon_wish_time_small_1);
                break;
            case 2:
                imageView.setBackgroundResource(R.drawable.icon_wish_time_small_2);
                break;
            case 3:
                imageView.setBackgroundResource(R.drawable.icon_wish_time_small_3);
                break;
            case 4:
                imageView.setBackgroundResource(R.drawable.icon_wish_time_small_4);
                break;
            case 5:
                imageView.setBackgroundResource(R.drawable.icon_wish_time_small_5);
                break;
            case 6:
                imageView.setBackgroundResource(R.drawable.icon_wish_time_small_6);
                break;
            case 7:
                imageView.setBackgroundResource(R.drawable.icon_wish_time_small_7);
                break;
            case 8:
                imageView.setBackgroundResource(R.drawable.icon_wish_time_small_8);
                break;
            case 9:
                imageView.setBackgroundResource(R.drawable.icon_wish_time_small_9);
                break;
        }
    }
}
