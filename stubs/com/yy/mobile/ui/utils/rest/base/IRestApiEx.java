// Stand-in for the host's router: a route of the app.
package com.yy.mobile.ui.utils.rest.base;

public interface IRestApiEx {
}
