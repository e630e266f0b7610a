/*
 * Builds a live-room screen in code and hosts the pao-sao module and the corner notice in it.
 * onCreate first lays out a dark root frame with a full-width bottom strip for plug-ins, a fixed
 * notice box near the top left, and a hidden panel and a button at the bottom right. It then
 * registers core implementations with ICoreManagerBase, APIs with CoreApiManager and one ARouter
 * route, and only after that creates, configures and initialises the module and binds the notice
 * controller. Orientation changes, overlay visibility and teardown all go through the module,
 * notice and pluginCenter fields that onCreate sets, so none of them can run before onCreate.
 * openLink stands apart and scans a fresh route list on each call.
 */
package com.yy.live.example;

import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.live.basic.ELAbsBehaviorComponent;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.module.LeftTopWebView.ComTopLeftCornerNoticeController;
import com.yy.live.module.paosao.PaoSaoModule;
import com.yy.live.module.paosao.PaoSaoModule$$ModuleProxy;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.ChannelLinkApi;
import com.yy.mobile.plugin.im.GroupChatFragment;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.ui.basicfunction.uicore.BasicFunctionCoreImpl;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.utils.rest.SlideFunctionsApiList;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.mobile.yyapi.PaoSaoApiImpl;
import com.yy.yyapi.PluginCenterApiImpl;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.ChannelLinkCoreImpl;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.commomscreen.ICommonScreenCore;
import com.yymobile.core.paosao.IPaoSaoCore;
import com.yymobile.core.paosao.IWishesCore;
import com.yymobile.core.paosao.PaoSaoApi;
import com.yymobile.core.paosao.PaoSaoCoreImpl;
import com.yymobile.core.paosao.WishesCoreImpl;
import com.yymobile.core.paosao.gather.IGroupGatherCore;
import com.yymobile.core.plugincenter.IPluginCenterCore;
import com.yymobile.core.plugincenter.PluginCenterCoreImpl;
import com.yymobile.core.pluginsconfig.IPluginPropertyCore;
import com.yymobile.core.statistic.HiidoStatisticCoreImpl;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.user.UserCoreImpl;
import com.yymobile.liveapi.plugincenter.PluginCenterApi;

import java.util.Map;

/**
 * The host's part: a live room that joins the plug-in the way the host app does. It registers the plug-in bus, the
 * cores and the APIs, the group chat route, then loads the pao-sao module into its root view and starts the top-left
 * corner notice beside it. Its "插件" button opens the plug-in center panel. The intent's "from" is 1 for the anchor,
 * 2 for the audience.
 */
public class LiveRoomActivity extends FragmentActivity {
    /**
     * Read once in onCreate; when the extra is absent the room starts with 2, the audience side.
     */
    public static final String EXTRA_FROM = "from";

    /**
     * The Robolectric tests and the launcher read noticeCorner, pluginButton and statistics
     * straight from these public fields.
     */
    public FrameLayout root;
    public LinearLayout pluginArea;
    public FrameLayout noticeCorner;
    public LinearLayout pluginPanel;
    public Button pluginButton;
    public ELAbsBehaviorComponent<?> module;
    public ComTopLeftCornerNoticeController notice;
    public PluginCenterCoreImpl pluginCenter;
    /**
     * These three cores exist from construction, before onCreate registers them;
     * NobleUpdatePopupTest reads statistics through getEvents.
     */
    public HiidoStatisticCoreImpl statistics = new HiidoStatisticCoreImpl();
    public BasicFunctionCoreImpl slideFunctions = new BasicFunctionCoreImpl();
    public ChannelLinkCoreImpl channel = new ChannelLinkCoreImpl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets this activity as the app context in the BasicConfig singleton before any core, API
        // or module below is created.
        BasicConfig.getInstance().setAppContext(this);
        EventApi.registerPluginBus("plugin_pluginunionlive", PluginBus.INSTANCE.get());

        root = new FrameLayout(this);
        root.setBackgroundColor(Color.rgb(40, 44, 60));
        pluginArea = new LinearLayout(this);
        root.addView(pluginArea, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        noticeCorner = new FrameLayout(this);
        // Density turns the dp sizes below into pixels; at density 2.0 the notice box is 240 by
        // 120 px, 20 px from the left and 270 px from the top.
        float dp = getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams corner = new FrameLayout.LayoutParams((int) (120 * dp), (int) (60 * dp));
        corner.setMargins((int) (10 * dp), (int) (135 * dp), 0, 0);
        root.addView(noticeCorner, corner);
        pluginPanel = new LinearLayout(this);
        pluginPanel.setOrientation(LinearLayout.VERTICAL);
        pluginPanel.setBackgroundColor(Color.rgb(20, 22, 30));
        // The panel starts hidden; pluginCenter receives it at construction, and the button's
        // click calls showPanel.
        pluginPanel.setVisibility(View.GONE);
        FrameLayout.LayoutParams panelPlace = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        // Panel and button both sit at the bottom right; the 110 dp margin puts the panel above
        // the button's 60 dp line, and the button is added later, so FrameLayout draws it over
        // anything it overlaps.
        panelPlace.bottomMargin = (int) (110 * dp);
        root.addView(pluginPanel, panelPlace);
        pluginButton = new Button(this);
        pluginButton.setText("插件");
        FrameLayout.LayoutParams buttonPlace = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        buttonPlace.bottomMargin = (int) (60 * dp);
        root.addView(pluginButton, buttonPlace);
        setContentView(root);

        // Created after setContentView, so the strip and panel it gets are already in the window;
        // the same instance is registered below under three core interfaces and is released in
        // onDestroy.
        pluginCenter = new PluginCenterCoreImpl(pluginArea, pluginPanel);
        pluginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pluginCenter.showPanel();
            }
        });
        // One WishesCoreImpl serves both IWishesCore and IGroupGatherCore, so any state it holds
        // is shared by the two.
        WishesCoreImpl wishes = new WishesCoreImpl();
        ICoreManagerBase.registerCore(IWishesCore.class, wishes);
        ICoreManagerBase.registerCore(IGroupGatherCore.class, wishes);
        ICoreManagerBase.registerCore(IPaoSaoCore.class, new PaoSaoCoreImpl());
        ICoreManagerBase.registerCore(IChannelLinkCore.class, channel);
        ICoreManagerBase.registerCore(IUserCore.class, new UserCoreImpl());
        ICoreManagerBase.registerCore(IHiidoStatisticCore.class, statistics);
        ICoreManagerBase.registerCore(IBasicFunctionCore.class, slideFunctions);
        ICoreManagerBase.registerCore(IPluginCenterCore.class, pluginCenter);
        ICoreManagerBase.registerCore(ICommonScreenCore.class, pluginCenter);
        ICoreManagerBase.registerCore(IPluginPropertyCore.class, pluginCenter);

        CoreApiManager apis = CoreApiManager.getInstance();
        apis.registerApi(PaoSaoApi.class, new PaoSaoApiImpl());
        apis.registerApi(PluginCenterApi.class, new PluginCenterApiImpl());
        apis.registerApi(NavigationUtilApi.class, new NavigationUtilApi());
        apis.registerApi(BaseFragmentApi.class, new BaseFragmentApi());
        apis.registerApi(ChannelLinkApi.class, new ChannelLinkApi());

        // ARouter is initialised before addRouteGroup; the group maps the path to
        // GroupChatFragment as a FRAGMENT route in group Im.
        ARouter.init(getApplication());
        ARouter.getInstance().addRouteGroup(new IRouteGroup() {
            @Override
            public void loadInto(Map<String, RouteMeta> atlas) {
                atlas.put("/Im/GroupChatPaoSao", RouteMeta.build(RouteType.FRAGMENT, GroupChatFragment.class,
                        "/Im/GroupChatPaoSao", "Im", null, -1, Integer.MIN_VALUE));
            }
        });

        module = (ELAbsBehaviorComponent<?>) new PaoSaoModule$$ModuleProxy().getModule();
        // The parameter is set before init and carries the from extra, with 2 as the default.
        module.setInitialParameter(new PaoSaoModule.PaoSaoModuleParameter(getIntent().getIntExtra(EXTRA_FROM, 2)));
        module.init(new ELModuleContext(savedInstanceState, root), "");
        notice = new ComTopLeftCornerNoticeController(noticeCorner);
        notice.onEventBind();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes true only for landscape; portrait, square and undefined orientations all pass
        // false.
        module.onOrientationChanges(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /** The host hides the live room's overlays (1 or 2) and shows them again (0). */
    public void setOverlayVisibility(int visibility) {
        module.setComponentVisibility(0, visibility);
    }

    /** The host's route table: runs the plug-in route whose authority and path match the link. */
    public boolean openLink(String link) {
        Uri uri = Uri.parse(link);
        // A new SlideFunctionsApiList is built on each call, and each entry is cast to NavRestApi,
        // so an entry of any other type throws ClassCastException.
        for (IRestApiEx api : new SlideFunctionsApiList().getList()) {
            NavRestApi route = (NavRestApi) api;
            if (route.getAuthority().equals(uri.getAuthority()) && ("/" + route.getPath()).equals(uri.getPath())) {
                route.run();
                // The first matching route runs and the search stops there; if nothing matches,
                // the method returns false.
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // The module is disposed first, then the bus handlers are unbound and the plug-in center
        // is released, all before the framework's own teardown.
        module.onDispose();
        notice.onEventUnBind();
        pluginCenter.release();
        super.onDestroy();
    }
}
