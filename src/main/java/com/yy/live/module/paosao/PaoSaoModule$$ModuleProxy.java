/*
 * Supplies a new PaoSaoModule on every getModule call, through the IModuleProxy interface.
 */
package com.yy.live.module.paosao;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.duowan.mobile.entlive.domain.IModuleProxy;

public final class PaoSaoModule$$ModuleProxy implements IModuleProxy{
	@Override
	public IEntModule getModule (){
		return new PaoSaoModule();
	}
}
