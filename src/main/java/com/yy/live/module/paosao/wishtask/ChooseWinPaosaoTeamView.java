/*
 * Builds and runs the team-choice panel. It inflates a portrait or landscape layout, lists teams
 * in a RecyclerView through PaosaoTeamAdapter, and shows a countdown as six digit images, two each
 * for hours, minutes and seconds. Selecting a row records its position and enables the confirm
 * button. Confirming checks the team's rally count against limitcount and passes the team id to
 * the controller, which makes the stop-wish request. The controller decides when the panel goes
 * away and calls close to remove it and stop the countdown.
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

import com.yy.live.helper.DialogFactory;
import com.yy.mobile.memoryrecycle.views.YYButton;
import com.yy.mobile.memoryrecycle.views.YYImageView;
import com.yy.mobile.plugin.pluginunionlive.R;

import java.util.ArrayList;

public class ChooseWinPaosaoTeamView implements View.OnClickListener, PaosaoTeamAdapter.ItemClickListener {
	private Context mContext;
	private ViewGroup mRootView;
	private View mChooseWinPaosaoTeamView;
	private RecyclerView rvPaosaoTeams;
	private YYButton btnChooseTeam;
	private YYImageView imgInstruction;
	private PaosaoTeamAdapter mPaosaoTeamAdapter;
	private ChooseWinPaosaoTeamController mChooseWinPaosaoTeamController;
	private ArrayList<PaosaoTeamInfo> mTeamInfos = new ArrayList<>();
	private YYImageView imgHour1, imgHour2, imgMinute1, imgMinute2, imgSecond1, imgSecond2;
	private int limitcount = 0;
	private Handler mHandler;
	/**
	 * Seconds shown on the digit images, decremented once per countdown tick.
	 */
	private long timeRemain = 0;
	/**
	 * Adapter position of the selected row, -1 until a row is clicked; confirm uses it to index
	 * mTeamInfos.
	 */
	private int currentChoosePosition = -1;
	private boolean isLandScape;

	private Runnable countDownRunable = new Runnable() {
		@Override
		public void run() {
			// The decrement comes before the display: setRemainTime(3) shows 2 at once, then 1 and
			// 0 a second apart, and the next tick reaches -1 and stops without redrawing.
			timeRemain--;
			if (timeRemain < 0) {
				mHandler.removeCallbacks(countDownRunable);
			} else {
				mHandler.postDelayed(countDownRunable, 1000);
				showTime((int) timeRemain);
			}
		}
	};

	public ChooseWinPaosaoTeamView(Context context, ViewGroup rootView, ChooseWinPaosaoTeamController chooseWinPaosaoTeamController, boolean isLandScape) {
		mContext = context;
		mRootView = rootView;
		this.isLandScape = isLandScape;
		if (!isLandScape) {
			mChooseWinPaosaoTeamView = LayoutInflater.from(context).inflate(R.layout.layout_choose_win_paosao_team, null, false);
		} else {
			mChooseWinPaosaoTeamView = LayoutInflater.from(context).inflate(R.layout.layout_choose_win_paosao_team_landscape, null, false);
		}
		this.mChooseWinPaosaoTeamController = chooseWinPaosaoTeamController;
		// A Handler created without a Looper argument binds to the calling thread's looper, so
		// this view must be built on a thread that has one.
		this.mHandler = new Handler();
		initView();
	}

	public View getView() {
		return mChooseWinPaosaoTeamView;
	}

	private void initView() {
		rvPaosaoTeams = mChooseWinPaosaoTeamView.findViewById(R.id.rv_paosao_teams);
		btnChooseTeam = mChooseWinPaosaoTeamView.findViewById(R.id.btn_sure_choose_team);
		imgInstruction = mChooseWinPaosaoTeamView.findViewById(R.id.img_instruction);
		imgHour1 = mChooseWinPaosaoTeamView.findViewById(R.id.iv_hour1);
		imgHour2 = mChooseWinPaosaoTeamView.findViewById(R.id.iv_hour2);
		imgMinute1 = mChooseWinPaosaoTeamView.findViewById(R.id.iv_minute1);
		imgMinute2 = mChooseWinPaosaoTeamView.findViewById(R.id.iv_minute2);
		imgSecond1 = mChooseWinPaosaoTeamView.findViewById(R.id.iv_second1);
		imgSecond2 = mChooseWinPaosaoTeamView.findViewById(R.id.iv_second2);
		mChooseWinPaosaoTeamView.findViewById(R.id.view_click_hide).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mRootView != null) {
					//如果放弃选择，此时默认选择默认的队
					if (timeRemain <= 0) {
						mChooseWinPaosaoTeamController.sureChoosePaosaoTeam(0);
					}
					mChooseWinPaosaoTeamController.closeView();
				}
			}
		});
		btnChooseTeam.setOnClickListener(this);
		imgInstruction.setOnClickListener(this);
		mPaosaoTeamAdapter = new PaosaoTeamAdapter(mContext);
		mPaosaoTeamAdapter.setItemClickListener(this);
		rvPaosaoTeams.setLayoutManager(new LinearLayoutManager(mContext));
		rvPaosaoTeams.setAdapter(mPaosaoTeamAdapter);
		// The divider is 1dp thick, converted to pixels for the current screen density.
		rvPaosaoTeams.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, dp2px(1), mContext.getResources().getColor(R.color.recyclerview_dark_diliver)));
	}

	public void setPaosaoTeamInfos(ArrayList<PaosaoTeamInfo> teamInfos) {
		// Kept by reference, so this field and the controller's teams list are the same object,
		// and positions from onItemClick index into it.
		mTeamInfos = teamInfos;
		mPaosaoTeamAdapter.setData(teamInfos);
	}

	public void setRemainTime(long remainTime) {
		this.timeRemain = remainTime;
		startCountDown();
	}

	public void setLimitcount(int limitcount) {
		this.limitcount = limitcount;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_sure_choose_team) {
			PaosaoTeamInfo chooseTeam = mTeamInfos.get(currentChoosePosition);
			// Example: with limitcount 8, a team with a rally count of 6 gets the dialog and
			// nothing is sent, while a team with 8 or more is submitted.
			if (chooseTeam.getRellyCount() < limitcount) {
				DialogFactory factory = new DialogFactory(mContext);
				factory.showOnlyOkDialog("你选择的团在直播间的人数不足" + limitcount + "人,请重试或选择其他团", "我知道了", new DialogFactory.OkDialogListener() {
					@Override
					public void onOk() {
						factory.dismissDialog();
					}
				});
			} else {
				//恭喜你们团完成了心愿
				mChooseWinPaosaoTeamController.sureChoosePaosaoTeam(mTeamInfos.get(currentChoosePosition).getTeamId());
				// Team 0 is the no-team entry, so it gets no marquee announcement.
				if (mTeamInfos.get(currentChoosePosition).getTeamId() != 0) {
					mChooseWinPaosaoTeamController.showMarquee(mTeamInfos.get(currentChoosePosition).getTeamName(), mTeamInfos.get(currentChoosePosition).getLevel());
				}
			}
		} else if (id == R.id.img_instruction) {
			mChooseWinPaosaoTeamController.showIntroductionDialog(isLandScape);
		}
	}

	@Override
	public void onItemClick(View view, int position) {
		// Nothing in this class sets the confirm button's enabled state before the first row
		// selection.
		btnChooseTeam.setEnabled(true);
		mPaosaoTeamAdapter.setSelectedPosition(position);
		mPaosaoTeamAdapter.notifyDataSetChanged();
		currentChoosePosition = position;
	}

	public void close() {
		if (mRootView != null) {
			// Cancelling callbacks here also covers the case where no tick is pending;
			// removeCallbacks then does nothing.
			mRootView.removeView(mChooseWinPaosaoTeamView);
		}
		if (mHandler != null) {
			mHandler.removeCallbacks(countDownRunable);
		}
	}


	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
	}

	/**
	 * Posts the first tick with no delay, creating a new handler if the field is null.
	 */
	private void startCountDown() {
		if (mHandler != null) {
			mHandler.postDelayed(countDownRunable, 0);
		} else {
			mHandler = new Handler();
			mHandler.postDelayed(countDownRunable, 0);
		}
	}

	public void showTime(int second) {
		int h = 0;
		int m = 0;
		int s = 0;
		// Worked example: 3725 seconds gives h = 1, temp = 125, m = 2 and s = 5, shown as
		// 01:02:05; 125 seconds takes the else branch and shows 00:02:05.
		int temp = second % 3600;
		if (second >= 3600) {
			h = second / 3600;//小时
			if (temp != 0) {
				if (temp >= 60) {
					m = temp / 60;//分钟
					if (temp % 60 != 0) {
						s = temp % 60;//秒
					}
				} else {
					s = temp;
				}
			}
		} else {
			m = second / 60;//分钟
			if (second % 60 != 0) {
				s = second % 60;//秒
			}
		}

		if (h < 10) {
			setImageViewNumber(imgHour1, 0);
			setImageViewNumber(imgHour2, h);
		} else {
			// Splits the hours into tens and units digits, so 12 hours gives h1 = 1 and h2 = 2.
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
		// Only the numbers 0 to 9 map to a drawable; any other number reaches default and leaves
		// the image's current background unchanged.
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
			default:
				break;
		}
	}
}
