// Stand-in for the host's module loader: a module of the live room.
package com.duowan.mobile.entlive.domain;

public interface IEntModule {
}
