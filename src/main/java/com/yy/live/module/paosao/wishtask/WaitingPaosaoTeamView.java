/*
 * Portrait or landscape waiting panel that shows the wish score, wish text and an
 * hours:minutes:seconds countdown drawn with digit images. The controller supplies data through
 * setInfo, which sets timeRemain and restarts a once-per-second chain on this object's own
 * Handler. Each tick lowers timeRemain and redraws until the value goes below zero. Taps go back
 * to the controller: the stop button asks to choose a team, the instruction icon opens the rules
 * dialog and the hide area closes the panel. close removes the view from the root and cancels the
 * tick.
 */
package com.yy.live.module.paosao.wishtask;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.memoryrecycle.views.YYButton;
import com.yy.mobile.memoryrecycle.views.YYImageView;
import com.yy.mobile.memoryrecycle.views.YYTextView;
import com.yy.mobile.plugin.pluginunionlive.R;

public class WaitingPaosaoTeamView implements View.OnClickListener, WaitingPaosaoTeamController.ChooseWaitPaosaoTeamView {

    private ViewGroup mRootView;
    private View mWaitingPaosaoTeamView;

    private YYImageView mImgHour1;
    private YYImageView mImgHour2;
    private YYImageView mImgMinute1;
    private YYImageView mImgMinute2;
    private YYImageView mImgSecond1;
    private YYImageView mImgSecond2;

    /**
     * Starts at 1, so a tap on the hide area before any setInfo only closes the panel and does not
     * stop the wish; the tick can take it down to -1.
     */
    private long timeRemain = 1;
    private Handler mHandler;

    private Context mContext;

    private YYTextView mTvCurrentScore;     //当前心愿点积分
    private YYTextView mTvWishScore;        //心愿点分数
    private YYTextView mTvWishText;         //心愿任务描述
    private YYButton mBtnFinishWish;        //结束心愿
    private YYImageView mImgInstruction;    //说明
    private YYTextView mTvWaittingStatus;   //等待状态
    private WaitingPaosaoTeamController mWaitingPaosaoTeamController;
    private boolean isLandScape;

    public WaitingPaosaoTeamView(Context context, ViewGroup rootView, WaitingPaosaoTeamController controller, boolean isLandScape) {
        mContext = context;
        mRootView = rootView;
        this.isLandScape = isLandScape;
        mWaitingPaosaoTeamController = controller;
        // Either layout is inflated without a parent; the controller adds the result to the root
        // in showWaitingTeamView.
        if (!isLandScape) {
            mWaitingPaosaoTeamView = LayoutInflater.from(context).inflate(R.layout.layout_waiting_paosao, null, false);
        } else {
            mWaitingPaosaoTeamView = LayoutInflater.from(context).inflate(R.layout.layout_waiting_paosao_landscape, null, false);
        }
        // The no-argument Handler binds to the looper of the thread running the constructor, so
        // ticks and view updates run on that thread.
        mHandler = new Handler();
        initView();
    }

    private void initView() {
        mTvCurrentScore = mWaitingPaosaoTeamView.findViewById(R.id.tv_wish_score_remain);
        mTvWishScore = mWaitingPaosaoTeamView.findViewById(R.id.tv_wait_wish_score);
        mTvWishText = mWaitingPaosaoTeamView.findViewById(R.id.tv_wait_wish_text);
        mBtnFinishWish = mWaitingPaosaoTeamView.findViewById(R.id.btn_stop_wish);
        mImgInstruction = mWaitingPaosaoTeamView.findViewById(R.id.img_instruction);
        mTvWaittingStatus = mWaitingPaosaoTeamView.findViewById(R.id.tv_waiting_team);

        mImgHour1 = mWaitingPaosaoTeamView.findViewById(R.id.iv_hour1);
        mImgHour2 = mWaitingPaosaoTeamView.findViewById(R.id.iv_hour2);
        mImgMinute1 = mWaitingPaosaoTeamView.findViewById(R.id.iv_minute1);
        mImgMinute2 = mWaitingPaosaoTeamView.findViewById(R.id.iv_minute2);
        mImgSecond1 = mWaitingPaosaoTeamView.findViewById(R.id.iv_second1);
        mImgSecond2 = mWaitingPaosaoTeamView.findViewById(R.id.iv_second2);

        mBtnFinishWish.setOnClickListener(this);
        mImgInstruction.setOnClickListener(this);

        mWaitingPaosaoTeamView.findViewById(R.id.view_click_hide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRootView != null) {
                    // Once the time has run out (0 or below), hiding the panel also sends the stop
                    // request with team 0; before that it only closes the panel.
                    if (timeRemain <= 0) {
                        //取消时间到 结束服务器心愿
                        mWaitingPaosaoTeamController.sureChoosePaosaoTeam(0);
                    }
                    mWaitingPaosaoTeamController.closeView();
                }
            }
        });
    }

    @Override
    public View getView() {
        return mWaitingPaosaoTeamView;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_stop_wish) {
            // Passes this view's remaining seconds, not the controller's one-minute count.
            mWaitingPaosaoTeamController.showChoosePaosaoTeamView(timeRemain);
        } else if (id == R.id.img_instruction) {
            mWaitingPaosaoTeamController.showIntroductionDialog(isLandScape);
        }
    }


    /**
     * Each call draws the time and starts the ticks again one second later, in place of the
     * previous chain.
     */
    @Override
    public void setInfo(int wishscoreRemain, int wishScore, String wishText, long timeRemain) {
        mTvCurrentScore.setText("\u5f53\u524d\u5fc3\u613f\u79ef\u5206:" + wishscoreRemain + "\u5206");
        mTvWishScore.setText(wishScore + "\u5206");
        mTvWishText.setText(wishText);
        // Stored as given; the chain started below counts down from this value.
        this.timeRemain = timeRemain;
        showTime((int) timeRemain);
        startCountDown();
    }

    @Override
    public void setGatherListData() {

    }

    private void startCountDown() {
        if (mHandler != null) {
            // Removing before posting means repeated setInfo calls keep a single chain instead of
            // speeding up the countdown.
            mHandler.removeCallbacks(countDownRunable);
            mHandler.postDelayed(countDownRunable, 1000);
        } else {
            mHandler = new Handler();
            mHandler.postDelayed(countDownRunable, 1000);
        }
    }

    Runnable countDownRunable = new Runnable() {
        public void run() {
            // Example with timeRemain 2: the first two ticks give 1 and 0, each redrawn, and the
            // third gives -1, which stops the chain and shows the timeout status instead of
            // redrawing.
            timeRemain--;
            if (timeRemain < 0) {
                mHandler.removeCallbacks(countDownRunable);
                mTvWaittingStatus.setText("\u5fc3\u613f\u4efb\u52a1\u5df2\u8d85\u65f6\uff0c\u65e0\u9a91\u58eb\u56e2\u5b8c\u6210\u96c6\u7ed3");
            } else {
                mHandler.postDelayed(countDownRunable, 1000);
                showTime((int) timeRemain);
            }
        }
    };

    @Override
    public void close() {
        // Removing the view and cancelling the tick are checked separately, so each still runs if
        // the other's field is null.
        if (mRootView != null) {
            mRootView.removeView(mWaitingPaosaoTeamView);
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(countDownRunable);
        }
    }


    /**
     * 传进来的是多少秒
     *
     * @param seconds
     */
    public void showTime(int seconds) {
        int hour = 0;
        int minute = 0;
        int second = 0;
        // Splits seconds into fields. Example: 3725 gives modHour 125, so hour 1, minute 2 and
        // second 5, drawn as 01:02:05. Below 3600 the hour stays 0 and minutes come straight from
        // seconds / 60, so 59 draws as 00:00:59.
        int modHour = seconds % 3600;
        if (seconds >= 3600) {
            //小时
            hour = seconds / 3600;
            // A modHour of 0 (a whole number of hours) leaves minute and second at 0; a modHour
            // under 60 is all seconds.
            if (modHour != 0) {
                if (modHour >= 60) {
                    //分钟
                    minute = modHour / 60;
                    if (modHour % 60 != 0) {
                        second = modHour % 60;
                    }
                } else {
                    second = modHour;
                }
            }
        } else {
            //分钟
            minute = seconds / 60;
            if (seconds % 60 != 0) {
                second = seconds % 60;
            }
        }
        // Each field is drawn as two digits, with a leading 0 below 10; an hour of 100 or more
        // gives a tens value above 9, which setImageViewNumber does not draw.
        if (hour < 10) {
            //单个位
            setImageViewNumber(mImgHour1, 0);
            setImageViewNumber(mImgHour2, hour);
        } else {
            int hourTens = hour / 10;
            int hourUnits = hour % 10;
            setImageViewNumber(mImgHour1, hourTens);
            setImageViewNumber(mImgHour2, hourUnits);
        }
        if (minute < 10) {
            //单个位
            setImageViewNumber(mImgMinute1, 0);
            setImageViewNumber(mImgMinute2, minute);
        } else {
            int minuteTens = minute / 10;
            int minuteUnits = minute % 10;
            setImageViewNumber(mImgMinute1, minuteTens);
            setImageViewNumber(mImgMinute2, minuteUnits);
        }
        if (second < 10) {
            //单个位
            setImageViewNumber(mImgSecond1, 0);
            setImageViewNumber(mImgSecond2, second);
        } else {
            int secondTens = second / 10;
            int secondUnits = second % 10;
            setImageViewNumber(mImgSecond1, secondTens);
            setImageViewNumber(mImgSecond2, secondUnits);
        }
    }

    private void setImageViewNumber(YYImageView imageView, int number) {
        // Values outside 0 to 9 match no case, so the image keeps its previous background.
        switch (number) {
            case 0:
                imageView.setBackgroundResource(R.drawable.icon_wish_time_big_0);
                break;
            case 1:
                imageView.setBackgroundResource(R.drawable.icon_wish_time_big_1);
                break;
            case 2:
                imageView.setBackgroundResource(R.drawable.icon_wish_time_big_2);
                break;
            case 3:
                imageView.setBackgroundResource(R.drawable.icon_wish_time_big_3);
                break;
            case 4:
                imageView.setBackgroundResource(R.drawable.icon_wish_time_big_4);
                break;
            case 5:
                imageView.setBackgroundResource(R.drawable.icon_wish_time_big_5);
                break;
            case 6:
                imageView.setBackgroundResource(R.drawable.icon_wish_time_big_6);
                break;
            case 7:
                imageView.setBackgroundResource(R.drawable.icon_wish_time_big_7);
                break;
            case 8:
                imageView.setBackgroundResource(R.drawable.icon_wish_time_big_8);
                break;
            case 9:
                imageView.setBackgroundResource(R.drawable.icon_wish_time_big_9);
                break;
        }


    }
}
