/*
 * Hosts a PaoSaoController as a behaviour component. init builds it once through getPresenter,
 * attaches it, and creates it on the context's first view. The other callbacks pass orientation,
 * visibility and disposal on to it.
 */
package com.yy.live.module.paosao;

import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.yy.live.basic.ELAbsBehaviorComponent;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;

public class PaoSaoModule extends ELAbsBehaviorComponent<PaoSaoController> {

    private PaoSaoController paoSaoController;

    @Override
    public void init(ELModuleContext context, String params) {
        super.init(context, params);
        // The null check makes repeated init calls reuse the existing controller instead of
        // building a second one.
        if (paoSaoController == null) {
            ViewGroup root = context.getView(0);
            paoSaoController = getPresenter();
            // attach runs before create, and is given mContext rather than the context argument.
            paoSaoController.attach(mContext);
            paoSaoController.create(context.getSaveInstance(), root);
        }
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
        paoSaoController.orientationChanged(isLandscape);
    }
    
    @Override
    public void onDispose() {
        super.onDispose();
        if (paoSaoController != null) {
            paoSaoController.destroy();
        }
    }

    @Override
    public void setComponentVisibility(int type, int visibility) {
        if (paoSaoController != null) {
            // The type argument is ignored; only visibility is passed on.
            paoSaoController.setComponentVisibility(visibility);
        }
    }

    @Nullable
    @Override
    protected PaoSaoController createPresenter() {
        super.createPresenter();
        PaoSaoModuleParameter parameter = (PaoSaoModuleParameter) getInitialParameter();
        // With no initial parameter, from defaults to TAG_RROM_WATCH_LIVE. If the parameter is
        // not a PaoSaoModuleParameter, the cast throws.
        return new PaoSaoController(parameter != null ? parameter.from : PaoSaoController.TAG_RROM_WATCH_LIVE);
    }

    public static class PaoSaoModuleParameter extends ELBasicModule.ModuleInitialParameter {
        /**
         * Private, yet readable by createPresenter, because a nested class shares access with its
         * enclosing class.
         */
        private int from;
        public PaoSaoModuleParameter(int from) {
            super();
            this.from = from;
        }
    }
}
