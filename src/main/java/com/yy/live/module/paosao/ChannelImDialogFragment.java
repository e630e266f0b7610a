/*
 * Shows a group IM chat inside a dialog. It takes the group id from its arguments, builds a child
 * chat fragment through the ARouter route "/Im/GroupChatPaoSao", and swaps it into the content
 * area. initView runs from onCreateView and lays out the header for the current orientation:
 * landscape uses one text header, portrait a medal icon and name, and both link to the group home
 * page. hide() removes the child, a bus event dismisses the dialog, and onDismiss clears the
 * shared disposables.
 */
package com.yy.live.module.paosao;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.util.ImeUtil;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.paosao.IPaoSaoCore;
import com.yymobile.core.paosao.PaoSaoCloseLiveImWindowEvent;
import com.yymobile.core.paosao.PaoSaoPublicChatDataTransparentUtils;
import com.yymobile.core.paosao.UserTuanInfo;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 频道群IM对话框
 */
public class ChannelImDialogFragment extends BasePopupComponent {
    /**
     * This argument key is also copied into the child chat fragment's bundle in initView.
     */
    public static final String TAG_PAOSAO_IM_UITYPE = "select_paosao_im_ui_type";
    public static final String TAG_PAOSAO_IM_UITYPE_ONE = "no_cruise_gather";
    public static final String TAG_IM_FRAGMENT = "im_dialog_groupchat_fragment";
    private View mMainView;
    /**
     * Read in onCreate; it stays 0 when no arguments were set. It is passed as both group id and
     * folder id.
     */
    private long mGroupId;
    /**
     * The child chat fragment returned by the router. It can be null, so every use checks first.
     */
    private Fragment mImFragment;
    private boolean mIsAnimating;
    /**
     * Created lazily in onEventBind and reused across later binds.
     */
    private EventBinder mChannelImDialogFragmentSniperEventBinder;
    /**
     * Passed to each group-home-page navigation. onDismiss clears it, which disposes its contents
     * but leaves it usable.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public static ChannelImDialogFragment newInstance(long groupId) {
        ChannelImDialogFragment fragment = new ChannelImDialogFragment();
        Bundle args = new Bundle();
        // The same key is read back in onCreate; the second factory also stores the UI-type
        // string.
        args.putLong("group_info_group_id", groupId);
        fragment.setArguments(args);
        return fragment;
    }

    public static ChannelImDialogFragment newInstance(long groupId, String selectImUi) {
        ChannelImDialogFragment fragment = new ChannelImDialogFragment();
        Bundle args = new Bundle();
        args.putLong("group_info_group_id", groupId);
        args.putString(TAG_PAOSAO_IM_UITYPE, selectImUi);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getArguments()) {
            mGroupId = getArguments().getLong("group_info_group_id");
        }
        setStyle(STYLE_NORMAL, R.style.paosao_chat_dialog_fragment);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Unlike the noble popup, a tap outside cancels this dialog.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View rootView = inflater.inflate(R.layout.channel_im_layout, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so the size is forced to fill the screen here,
        // overriding the style's default size.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    public void initView(View rootView) {
        mMainView = rootView.findViewById(R.id.main_layout);
        //获取横竖屏，进行相应的布局调整
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams
                    .MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // The group info may be null; the header then keeps its layout defaults, but its click
            // still opens the home page.
            UserTuanInfo info = ICoreManagerBase.getCore(IPaoSaoCore.class).getCurrentTuanUserInfo();
            TextView headerView = rootView.findViewById(R.id.group_header);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootView.findViewById(R.id
                    .im_title_layout).getLayoutParams();
            // Clears the title bar's margins in landscape only; portrait keeps the layout's
            // values.
            layoutParams.setMargins(0, 0, 0, 0);
            headerView.setVisibility(View.VISIBLE);
            headerView.setPadding(DensityUtil.dip2px(getContext(), 14), 0, 0, 0);
            rootView.findViewById(R.id.group_medal_icon).setVisibility(View.GONE);
            rootView.findViewById(R.id.run_group_name).setVisibility(View.GONE);
            if (info != null) {
                headerView.setBackgroundResource(PaoSaoPublicChatDataTransparentUtils.getRunMedalResId(info.tLevel));
                headerView.setText(info.tName);
            }
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PaoSaoPublicChatDataTransparentUtils.toGroupHomePage(getActivity(), mCompositeDisposable);
                }
            });
            // In landscape the main layout fills its parent.
            mMainView.setLayoutParams(params);
        } else {
            RecycleImageView medalIcon = rootView.findViewById(R.id.group_medal_icon);
            TextView groupName = rootView.findViewById(R.id.run_group_name);
            medalIcon.setVisibility(View.VISIBLE);
            groupName.setVisibility(View.VISIBLE);
            medalIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PaoSaoPublicChatDataTransparentUtils.toGroupHomePage(getActivity(), mCompositeDisposable);
                }
            });
            groupName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PaoSaoPublicChatDataTransparentUtils.toGroupHomePage(getActivity(), mCompositeDisposable);
                }
            });
            rootView.findViewById(R.id.group_header).setVisibility(View.GONE);
            UserTuanInfo info = ICoreManagerBase.getCore(IPaoSaoCore.class).getCurrentTuanUserInfo();
            if (info != null) {
                groupName.setText(info.tName);
                // Portrait loads a level-based medal image into the icon, whereas landscape uses a
                // medal resource as the header background.
                ImageLoader.loadImage(medalIcon, PaoSaoPublicChatDataTransparentUtils.getRunMedalLevelResId(info.tLevel));
            }
        }
        // The keyboard is hidden before the dialog so the IME does not linger over the screen
        // behind.
        rootView.findViewById(R.id.im_hide_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImeUtil.hideIME(getActivity(), v);
                hide();
            }
        });

        // A tap on the root view itself does the same as the hide button.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImeUtil.hideIME(getActivity(), v);
                hide();

            }
        });


        // A new chat fragment is built when none is held or the held one is still added. A held
        // instance that is not added is reused and re-added below.
        if (mImFragment == null || mImFragment.isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putLong("group_info_group_id", mGroupId);
            bundle.putLong("group_info_folder_id", mGroupId);
            bundle.putInt("group_info_option_surface", 0);
            bundle.putString("open_im_group_from", "channel_live");

            if (getArguments() != null) {
                // An empty string is forwarded when the key was never set.
                String selectImUi = getArguments().getString(TAG_PAOSAO_IM_UITYPE, "");
                bundle.putString(TAG_PAOSAO_IM_UITYPE, selectImUi);
            }
            // The route result is cast to Fragment and can be null; the check below then skips the
            // transaction.
            mImFragment = (Fragment) ARouter.getInstance().build("/Im/GroupChatPaoSao").with(bundle).navigation();
        }
        if (mImFragment != null) {
            // replace puts the chat in the content container under a fixed tag.
            // commitAllowingStateLoss avoids an exception if the state is already saved.
            getChildFragmentManager().beginTransaction().replace(R.id.im_content_layout, mImFragment, TAG_IM_FRAGMENT)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results arriving at this dialog fragment are passed on to the child chat so it can
        // handle its own requests.
        if (mImFragment != null) {
            mImFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Pending navigation subscriptions are dropped before the base class finishes dismissal.
        mCompositeDisposable.clear();
        super.onDismiss(dialog);
    }

    @Override
    public void hide() {
        // Removes the child before hiding. Then the isAdded() check in initView builds a new IM
        // fragment next time. mImFragment is null when the IM route did not resolve.
        if (mImFragment != null) {
            getChildFragmentManager().beginTransaction().remove(mImFragment).commitAllowingStateLoss();
        }
        super.hide();
    }

    @BusEvent
    public void closeImDialog(PaoSaoCloseLiveImWindowEvent msg) {
        // The state-loss variant keeps an event arriving after the state is saved from throwing.
        dismissAllowingStateLoss();
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mChannelImDialogFragmentSniperEventBinder == null) {
            mChannelImDialogFragmentSniperEventBinder = new ChannelImDialogFragment$$EventBinder();
        }
        // Repeated calls are harmless because the binder's bindEvent subscribes only once.
        mChannelImDialogFragmentSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // The null check covers an unbind that happens before any bind.
        if (mChannelImDialogFragmentSniperEventBinder != null) {
            mChannelImDialogFragmentSniperEventBinder.unBindEvent();
        }
    }


}
