/*
 * Backs the pao sao module API with local classes. It opens the gather dialog, reads the user's
 * current group from IPaoSaoCore into a flat map, and asks that core to refresh the group data.
 */
package com.yy.mobile.yyapi;

import android.support.v4.app.FragmentManager;

import com.yy.live.module.paosao.GatherDialogFragment;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.paosao.IPaoSaoCore;
import com.yymobile.core.paosao.PaoSaoApi;
import com.yymobile.core.paosao.UserTuanInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 泡泡模块API接口
 */
public class PaoSaoApiImpl extends PaoSaoApi {

	@Override
	public void startGatherDialog(FragmentManager fragmentManager, long uid, long fid, long startType, String tag, Map<String, String> extendArg) {
		// Only uid, fid and startType reach the dialog, which is shown under the caller's tag in
		// the given FragmentManager.
		GatherDialogFragment.newInstance(uid, fid, startType).show(fragmentManager, tag);
	}

	@Override
	public Map<String, Object> getCurrentUserGroupInfo() {
		UserTuanInfo userTuanInfo = ICoreManagerBase.getCore(IPaoSaoCore.class).getCurrentTuanUserInfo();
		Map<String, Object> group = new HashMap<>();
		// With no cached group info the method returns an empty map rather than null.
		if (userTuanInfo != null) {
			group.put("t_id", userTuanInfo.tId);
			group.put("g_id", userTuanInfo.gId);
			group.put("is_teammate", userTuanInfo.isTeammate);
			group.put("t_max_num", userTuanInfo.tMaxNum);
			if (ICoreManagerBase.getCore(IPaoSaoCore.class) != null) {
				group.put("rn_switch", ICoreManagerBase.getCore(IPaoSaoCore.class).isUsePaoSaoRN());
				// putAll runs after the fixed keys are set, so a role argument named, for example,
				// "t_id" replaces the value written above.
				group.putAll(ICoreManagerBase.getCore(IPaoSaoCore.class).getRoleExtendArgs());
			}
		}
		return group;
	}

	@Override
	public void queryCurrentUserGroupInfo() {
		CoreFactory.getCore(IPaoSaoCore.class).requestCurrentUserGroupInfo(0);
	}
}
