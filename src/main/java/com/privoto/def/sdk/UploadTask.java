/*
 * Builds a role-data report on run and submits it through StatsReporter.submitRoleData. The role
 * fields come from UserExtraData, and the user, device and app fields come from static fields of
 * LBAppService. The map is logged and also shown in a debug toast. The submitter argument is
 * ignored.
 */
package com.privoto.def.sdk;

import android.app.Activity;

import com.lb.sdk.bean.UserExtraData;
import com.lb.sdk.utils.Logger;
import com.lb.sdk.utils.T;
import com.privoto.def.sdk.stats.StatsReporter;
import com.privoto.def.sdk.code.LBAppService;

import java.util.HashMap;
import java.util.Map;

final class UploadTask implements Runnable {
    private final UserExtraData extraData;
    private final Activity activity;
    UploadTask(ExtraDataSubmitter submitter, UserExtraData extraData, Activity activity) {
        this.extraData = extraData;
        this.activity = activity;
    }


    @Override
    public final void run() {
        // Keys are lower-case names, and values are put in as returned, including nulls.
        Map<String,Object> paramMap = new HashMap<String,Object>();
        paramMap.put("uid", extraData.getUid());
        paramMap.put("roleid", extraData.getRoleID());
        paramMap.put("datatype", extraData.getDataType());
        paramMap.put("rolename", extraData.getRoleName());
        paramMap.put("rolelevel", extraData.getRoleLevel());
        paramMap.put("serverid", extraData.getServerID());
        paramMap.put("servername", extraData.getServerName());
        paramMap.put("moneynum", extraData.getMoneyNum());
        // LBAppService.userinfo and dm must already be set when this runs; otherwise these lines
        // throw.
        paramMap.put("username", LBAppService.userinfo.getUsername());
        paramMap.put("attach", extraData.getAttach());
        paramMap.put("device", LBAppService.dm.getDevice());
        paramMap.put("gameid", LBAppService.gameid);
        paramMap.put("imei", LBAppService.dm.getImei());
        paramMap.put("agent", LBAppService.agentid);
        paramMap.put("appid", LBAppService.appid);
        paramMap.put("deviceinfo", LBAppService.dm.getDeviceInfo());
        Logger.debug(activity, "(默认)数据统计：" + paramMap);
        // The whole map is also shown through T.showLong, so it appears only when the debug param
        // is not false.
        T.showLong(activity,"正在调用数据统计:" + paramMap);
        StatsReporter.getInstance(activity).submitRoleData(paramMap);
    }

}
