// Stand-in for the host's router: a route matched by authority and path, run when a link names it.
package com.yy.mobile.ui.utils.rest.base;

public abstract class NavRestApi implements IRestApiEx {
    public abstract String getAuthority();

    public abstract String getPath();

    public abstract void run();
}
