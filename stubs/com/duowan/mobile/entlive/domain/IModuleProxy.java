// Stand-in for the host's module loader: makes a module for the host.
package com.duowan.mobile.entlive.domain;

public interface IModuleProxy {
    IEntModule getModule();
}
