// Stand-in for the host's router: a plug-in's list of routes.
package com.yy.mobile.ui.utils.rest.base;

import java.util.List;

public interface IRestApiList {
    List<IRestApiEx> getList();
}
