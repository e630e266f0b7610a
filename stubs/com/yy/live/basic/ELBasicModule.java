// Stand-in for the host's module loader: base of a live-room module, holding the parameter the host gives it.
package com.yy.live.basic;

public class ELBasicModule {
    private ModuleInitialParameter mInitialParameter;

    public void setInitialParameter(ModuleInitialParameter parameter) {
        mInitialParameter = parameter;
    }

    public ModuleInitialParameter getInitialParameter() {
        return mInitialParameter;
    }

    public static class ModuleInitialParameter {
        public ModuleInitialParameter() {
        }
    }
}
