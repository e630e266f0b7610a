/*
 * Shows a full-screen popup, anchored to the bottom, that announces a noble identity change or
 * offer, with one of two layouts chosen by its arguments. Each static showNobleUpdate helper puts
 * ints, and in one case a flag, into a Bundle and hands it to ViewUtils under the tag
 * "noble_update". onCreateView inflates the layout, then onActivityCreated looks up the views,
 * reads the Bundle and picks a path. When the flag is true or absent, the old, arrow and new icons
 * are shown and updateNoble fills them; when it is false, one centred icon is shown and
 * setDialogInfo fills it. Each path wires the action button to open a web page and then dismiss.
 */
package com.yy.live.module.noble;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.memoryrecycle.views.YYButton;
import com.yy.mobile.memoryrecycle.views.YYImageView;
import com.yy.mobile.memoryrecycle.views.YYTextView;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.mobilelive.MobileLiveUriProvider;
import com.yymobile.core.noble.NobleUtil;
import com.yymobile.core.statistic.IHiidoStatisticCore;

public class NobleUpdatePopupComponent extends BasePopupComponent {

    /**
     * Root view, set in onCreateView and read in onActivityCreated, so every findViewById below
     * depends on that lifecycle order.
     */
    private View view;

    private YYImageView updateNobleTitle; // 贵族标题背景

    private YYTextView updateNobleContent; // 贵族升降级的正文内容

    private YYTextView updateNobleSubContent; // 贵族升降级的正文次级内容

    private YYImageView updateNobleOld; // 旧贵族的标志

    private YYImageView updateNobleNew; // 新贵族的标志

    private YYImageView updateNobleTo; // 箭头

    private YYButton updateBtn; // 按钮

    private RecycleImageView updateNobleClose; // 关闭按钮

    private YYImageView nobleCenter; // 居中的贵族标志

    /**
     * @param act
     * @param bundle Key:oldType:int nobleType旧贵族身份 oldLevel:int nobleLevel旧贵族等级
     *               newType:int nobleType新贵族身份 newLevel:int nobleLevel新贵族等级
     */
    public static void showNobleUpdate(FragmentActivity act, Bundle bundle) {
        // Passes the caller's Bundle unchanged; without an "isNobleUpDialog" key,
        // onActivityCreated treats it as the upgrade layout and reads the four int keys, each
        // defaulting to 0 when missing.
        ViewUtils.showPopupComponent(act, act.getSupportFragmentManager(), bundle, NobleUpdatePopupComponent.class,
                "noble_update");
    }

    /**
     * @param act    context
     * @param oldlevl 旧贵族等级
     * @param newlevl 新贵族等级
     */
    public static void showNobleUpdate(FragmentActivity act, int oldType, int oldlevl, int newType, int newlevl) {
        // No "isNobleUpDialog" flag is stored, so onActivityCreated falls back to true and renders
        // the upgrade layout from these values.
        Bundle bundle = new Bundle();
        bundle.putInt("oldType", oldType);
        bundle.putInt("oldLevel", oldlevl);
        bundle.putInt("newType", newType);
        bundle.putInt("newLevel", newlevl);
        ViewUtils.showPopupComponent(act, act.getSupportFragmentManager(), bundle, NobleUpdatePopupComponent.class,
                "noble_update");
    }

    public static void showNobleUpdate(FragmentActivity act, int nobleType, int dialogInfoType,
                                       boolean isNobleUpDialog) {
        // Storing the flag as false sends onActivityCreated down the setDialogInfo path, which
        // reads only "nobleType" and "dialogType".
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNobleUpDialog", isNobleUpDialog);
        bundle.putInt("nobleType", nobleType);
        bundle.putInt("dialogType", dialogInfoType);
        ViewUtils.showPopupComponent(act, act.getSupportFragmentManager(), bundle, NobleUpdatePopupComponent.class,
                "noble_update");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Besides the fragment style, this also changes the host activity's own window to resize
        // for the keyboard and keep it hidden.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment attaches the returned view itself; the
        // root is kept for the lookups in onActivityCreated.
        view = inflater.inflate(R.layout.noble_update_dialog, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        updateNobleTitle = view.findViewById(R.id.noble_update_title);
        updateNobleContent = view.findViewById(R.id.noble_update_content);
        updateNobleSubContent = view.findViewById(R.id.noble_update_sub_content);
        updateNobleOld = view.findViewById(R.id.noble_old);
        updateNobleNew = view.findViewById(R.id.noble_new);
        updateNobleTo = view.findViewById(R.id.noble_to);
        updateBtn = view.findViewById(R.id.noble_update_btn);
        nobleCenter = view.findViewById(R.id.noble_center);
        updateNobleClose = view.findViewById(R.id.noble_update_close);
        // Closes through dismiss(). The action buttons use dismissAllowingStateLoss instead.
        updateNobleClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The default of true decides the layout when the key is absent. Example:
            // showNobleUpdate(act, 1, 0, 3, 0) stores no flag, so this reads true, and
            // setUpGrade(1, 3) then runs through updateNoble.
            boolean isNobleUpDialog = bundle.getBoolean("isNobleUpDialog", true);
            if (isNobleUpDialog) {
                // Visibility is set before content, so setUpGrade can still hide the old icon and
                // the arrow afterwards when the old type is 0.
                setNobleUpDialogType(true);
                updateNoble(bundle.getInt("oldType"), bundle.getInt("oldLevel"),
                        bundle.getInt("newType"), bundle.getInt("newLevel"));
            } else {
                setNobleUpDialogType(false);
                int nobleType = bundle.getInt("nobleType");
                int dialogType = bundle.getInt("dialogType");
                setDialogInfo(nobleType, dialogType);
            }
        }

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Taps outside are ignored here and the back key is swallowed below, so in this code the
        // close button and the action buttons are what dismiss the popup.
        dialog.setCanceledOnTouchOutside(false);

        // 屏蔽返回键
        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so the dialog does not cancel; every other
                // key returns false and is handled normally.
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    return true;
                }

                return false;
            }
        };

        dialog.setOnKeyListener(keylistener);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.slide_shake_animation);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        // In landscape the window also goes full screen, which hides the status bar over the
        // popup.
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Dimming is turned off and the background is transparent, so the content behind stays
        // visible around the layout.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The window fills the screen; the bottom gravity matters only for content smaller than
        // that.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    /**
     * Downgrade layout: it uses the regret-style title, button and arrow, grey text and a visible
     * sub-content line, and it passes the level values to the same icon lookup used for types.
     */
    private void setDownGrade(int oldlevl, int newlevl) {
        updateNobleTitle.setImageResource(R.drawable.pop_noble_regret_bg1);

        // 贵族降级类型
        updateNobleContent.setText("您已降级为" + "“" + NobleUtil.getIdentityStr(newlevl) + "”");

        // The layout params are copied from the current ones and then given a top margin and a
        // horizontal-centre rule, so this layout positions the text differently from the others.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(updateNobleContent.getLayoutParams());

        // 75 dp is converted to pixels for the current display before it is used as the top
        // margin.
        lp.setMargins(0, (int) ResolutionUtils.convertDpToPixel(75.0f, getActivity()), 0, 0);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        updateNobleContent.setLayoutParams(lp);

        updateNobleContent.setTextColor(getResources().getColor(R.color.noble_context_gray));
        updateNobleSubContent.setVisibility(View.VISIBLE);

        updateNobleOld.setImageResource(EntIdentityIconSet.getIconResId(oldlevl, 120));
        updateNobleNew.setImageResource(EntIdentityIconSet.getIconResId(newlevl, 120));
        updateBtn.setText("知道了");
        updateBtn.setBackgroundResource(R.drawable.pop_noble_regret_btn);
        updateNobleTo.setImageResource(R.drawable.pop_noble_regret_right);

    }

    /**
     * Upgrade layout, driven only by identity types. A new type of 2 gets the "open" text, and a
     * type above 2 gets the "upgrade" text. For a new type below 2 neither branch runs, so the
     * content and button keep the text they already had.
     */
    private void setUpGrade(int oldNobleType, int newNobleType) {

        updateNobleTitle.setImageResource(R.drawable.pop_noble_congratulate_bg1);

        if (newNobleType == 2) {
            // 贵族开通
            updateNobleContent.setText("您有机会晋升" + NobleUtil.getIdentityStr(newNobleType) + "了");
            updateBtn.setText("查看我的贵族");
        } else if (newNobleType > 2) {
            // 贵族升级
            updateNobleContent.setText("可以晋升" + NobleUtil.getIdentityStr(newNobleType));
            updateBtn.setText("去升级");
        }
        updateNobleContent.setTextColor(getResources().getColor(R.color.noble_context));
        updateNobleSubContent.setVisibility(View.GONE);

        // Old type 0 means there is no previous identity, so the old icon and the arrow are hidden
        // and only the new icon shows. Any other value shows all three.
        if (oldNobleType != 0) {// 老贵族身份是非普通用户
            updateNobleOld.setVisibility(View.VISIBLE);
            updateNobleOld.setImageResource(EntIdentityIconSet.getIconResId(oldNobleType, 120));
            updateNobleTo.setVisibility(View.VISIBLE);
        } else {
            updateNobleOld.setVisibility(View.GONE);
            updateNobleTo.setVisibility(View.GONE);

        }
        updateNobleNew.setImageResource(EntIdentityIconSet.getIconResId(newNobleType, 120));
        updateBtn.setBackgroundResource(R.drawable.pop_noble_congratulate_btn);
        updateNobleTo.setImageResource(R.drawable.pop_noble_congratulate_right);
    }

    /**
     * Renders through setUpGrade using only the two types, then wires the action button.
     */
    public void updateNoble(int oldType, int oldLevel, int newType, int newLevel) {
        setUpGrade(oldType, newType);

        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A statistics event is sent with the current uid before navigating; the two
                // string codes are passed through as given.
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(
                        LoginUtil.getUid(), "51716", "0007");
                // The inherited mContext is cast to Activity to open the web view, and the popup
                // is dismissed right after. dismissAllowingStateLoss avoids an exception if the
                // state has already been saved.
                CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toJSSupportedWebView((Activity) mContext,
                        "https://web.example/noble/user.html");
                NobleUpdatePopupComponent.this.dismissAllowingStateLoss();
            }
        });

    }

    /**
     * 此方法作用于此对话框的显示模式，true为升降级显示，false为开通
     */
    private void setNobleUpDialogType(boolean isNobleUpDialog) {
        // Switches between the three-icon layout and the single centred icon; the two branches set
        // the four views to opposite visibilities.
        if (isNobleUpDialog) {
            updateNobleOld.setVisibility(View.VISIBLE);
            updateNobleNew.setVisibility(View.VISIBLE);
            updateNobleTo.setVisibility(View.VISIBLE);
            nobleCenter.setVisibility(View.GONE);
        } else {
            updateNobleOld.setVisibility(View.GONE);
            updateNobleNew.setVisibility(View.GONE);
            updateNobleTo.setVisibility(View.GONE);
            nobleCenter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 此方法作用于设置对话框文本内容和图标
     */
    private void setDialogInfo(final int nobleType, final int dialogType) {
        updateNobleTitle.setImageResource(R.drawable.pop_noble_congratulate_bg1);
        if (dialogType == 1) {
            updateNobleContent.setText("进入了" + NobleUtil.getIdentityStr(nobleType) + "直通车TOP5");
            updateBtn.setText("查看榜单");
        } else if (dialogType == 2) {
            updateNobleContent.setText("获得晋级" + NobleUtil.getIdentityStr(nobleType) + "的机会");
            updateBtn.setText("激活公爵");
        }
        // The centred icon is set for every dialogType, including values that match neither
        // branch.
        nobleCenter.setImageResource(EntIdentityIconSet.getIconResId(nobleType, 120));
        updateBtn.setBackgroundResource(R.drawable.pop_noble_congratulate_btn);
        updateBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialogType == 1) {
                    CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toJSSupportedWebView((Activity) mContext,
                            MobileLiveUriProvider.CheckDukeRank);
                } else if (dialogType == 2) {
                    CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toJSSupportedWebView((Activity) mContext,
                            MobileLiveUriProvider.ActivationDuke);
                }
                NobleUpdatePopupComponent.this.dismissAllowingStateLoss();
            }
        });
    }

}
