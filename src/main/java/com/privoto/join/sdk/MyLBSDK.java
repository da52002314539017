/*
 * Bridges the host SDK facade LBSDK to the TY channel SDK. It reports every outcome back through
 * LBSDK's onLoginResult, onPayResult, onLogout and onExit. initSDK(Activity, SDKParams) must run
 * first: it stores the activity, the partner IDs and a device JSON record under the "device" key
 * that later calls read back. login, pay, submitUserData and submitLogoutInfo each hop to the main
 * thread, call the channel SDK where needed, and post a field map to the partner server through
 * GetDataImpl on an AsyncTask. They share the isLogin and username state, which a successful login
 * sets, and a channel user switch clears isLogin again.
 */
package com.privoto.join.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.lb.sdk.LBSDK;
import com.lb.sdk.bean.LoginResult;
import com.lb.sdk.bean.PayParams;
import com.lb.sdk.bean.Response;
import com.lb.sdk.bean.SDKParams;
import com.lb.sdk.bean.UserExtraData;
import com.lb.sdk.listener.IActivityCallback;
import com.lb.sdk.utils.JsonUtil;
import com.lb.sdk.utils.LoadingUtil;
import com.lb.sdk.utils.Logger;
import com.lb.sdk.utils.SDKTools;
import com.lb.sdk.utils.SPUtils;
import com.lb.sdk.utils.T;
import com.lb.sdk.utils.ThreadPoolManager;
import com.privoto.join.sdk.tools.ApkUtils;
import com.privoto.join.sdk.tools.Configs;
import com.privoto.join.sdk.tools.GetDataImpl;
import com.privoto.join.sdk.tools.HttpUtils;
import com.privoto.join.sdk.tools.SessionUtil;
import com.privoto.join.sdk.tools.UpdateManager;
import com.sdk.tysdk.TYFactory;
import com.sdk.tysdk.bean.ErrorMsg;
import com.sdk.tysdk.bean.LoginSucParam;
import com.sdk.tysdk.bean.PaymentCallbackInfo;
import com.sdk.tysdk.bean.PaymentErrorMsg;
import com.sdk.tysdk.bean.RealNameInfo;
import com.sdk.tysdk.bean.TYParam;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.interfaces.InitSDKListener;
import com.sdk.tysdk.interfaces.NeedLogoutCallBack;
import com.sdk.tysdk.interfaces.OnLoginListener;
import com.sdk.tysdk.interfaces.OnPaymentListener;
import com.sdk.tysdk.interfaces.SwitchUserCallBack;
import com.sdk.tysdk.interfaces.UserLoginOutFinishCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyLBSDK {

    /**
     * Lazily created by getInstance, so every caller shares one set of IDs, login state and
     * username.
     */
    private static MyLBSDK instance = null;
    /**
     * The activity passed to initSDK; every channel call, log line and SPUtils access uses it, so
     * it must be set before anything else runs.
     */
    private Activity mContext;
    /**
     * Set only by a successful partner-server login and cleared only after a channel user switch
     * re-initialises; pay refuses to start while it is false.
     */
    private boolean isLogin = false;
    private UpdateManager update;//版本更新工具
    /**
     * Shared by initSDK() and the switch-user callback, which both refill its three meta-data
     * fields before passing it to the channel initSDK.
     */
    private TYParam mTyParam = new TYParam();
    /**
     * Partner-side account name from the login response; sent as "username" by pay, submitUserData
     * and submitLogoutInfo, and null until a login succeeds.
     */
    private String username;//用户名

    /**
     * gameId, appId and agent come from SDKParams in parseSDKParams and are attached to every
     * server request and the device record; the two ints stay 0 until initSDK has run.
     */
    private int gameId;
    private int  appId;
    private String  agent;

    private MyLBSDK(){}

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MyLBSDK getInstance(){
        if (instance == null) {
            instance = new MyLBSDK();
        }
        return instance;
    }

    /**
     * Order matters here: mContext must be set before any logging, and the IDs must be parsed
     * before initDevice copies them into the device JSON and before the session time is committed.
     * The channel SDK (init) starts before the lifecycle callbacks are registered, so onResume can
     * show the float view.
     */
    public void initSDK(Activity act, SDKParams params) {
        /**
         * 获取activity对象
         */
        mContext = act;
        /**
         * 记录合作商游戏id、appid和子渠道的信息
         */
        parseSDKParams(params);
        /**
         * 获取渠道即设备信息，并保存到 SPUtils 中（名文件名：device）
         * 注意：在 onDestroy() 方法中清除数据
         */
        initDevice(act);
        /**
         * 提交会话时间
         */
        SessionUtil.getInstance().commitSessionTime(act,gameId,appId,agent);
        /**
         * 更新初始化
         */
        update = new UpdateManager(mContext);
        /**
         * 初始化
         */
        init();
        /**
         * 初始化sdk生命周期
         */
        initSDK(act);
    }

    /**
     * Reads the "gameID", "appID" and "agent" keys; the key names are case-sensitive and must
     * match what the host put into SDKParams.
     */
    private void parseSDKParams(SDKParams params){
        gameId = params.getInt("gameID");
        appId = params.getInt("appID");
        agent = params.getString("agent");
    }

    /**
     * Registers the switch-user callback before initialising the channel SDK, then fires a version
     * ping stamped with the current epoch milliseconds.
     */
    private void init(){
        /**
         * 注销切换回调
         */
        setSwitchUser();
        /**
         * 初始化sdk
         */
        initSDK();
        /**========================统计模块===================*/
        submitVersionInfo(String.valueOf(System.currentTimeMillis()), Configs.GAME_CHANNEL_VERSION);
        /**========================统计模块===================*/
    }

    /**
     * Builds the device record that login and the report calls later read back with
     * JsonUtil.jsonToMap. Any failure, including a missing telephony permission, is caught and
     * logged, and no "device" entry is saved.
     */
    private void initDevice(Activity act){
        try {
            // Reads the IMEI and line number from TelephonyManager, so those values depend on the
            // phone permissions granted to the app.
            TelephonyManager telephonyManager = ((TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE));
            JSONObject deviceJson = new JSONObject();
            deviceJson.put("imei", telephonyManager.getDeviceId());
            // String concatenation turns a null line number into the text "null"; with release
            // "9", the value becomes "<number or null>||android9".
            deviceJson.put("deviceinfo", telephonyManager.getLine1Number() + "||android" + Build.VERSION.RELEASE);
            // A fixed "2" marks the device or channel source; login, submitUserData and
            // submitLogoutInfo forward it as "device".
            deviceJson.put("device", "2");//渠道来源
            deviceJson.put("userua", SDKTools.getUserUa(act));
            deviceJson.put("appid", appId);
            deviceJson.put("gameid", gameId);
            deviceJson.put("agent", agent);
            Logger.msg(mContext, "==initDevice=设备信息===>" + deviceJson.toString());

            //将设备信息保存至本地
            SPUtils.put(act, "device", deviceJson.toString());
        }catch (Exception e){
            // Only the message is logged; initialisation carries on, and later reads of "device"
            // fall back to an empty string.
            Logger.msg(mContext, "获取设备信息失败==>"+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Hooks the host activity lifecycle through LBSDK. Sessions follow resume and stop/destroy,
     * and the channel float view is shown on resume and removed on stop.
     */
    private void initSDK(final Activity act){
        LBSDK.getInstance().setActivityCallback(new IActivityCallback() {
            @Override
            public void onCreate() {
                Logger.msg(mContext, "==========onCreate===========");
            }

            @Override
            public void onStart() {
                Logger.msg(mContext, "==========onStart===========");
            }

            // Each resume starts a new session for the act captured here and shows the float view
            // again, so it stays visible only while the activity is in the foreground.
            @Override
            public void onResume() {
                Logger.msg(mContext, "==========onResume===========");
                //开启会话
                SessionUtil.getInstance().startSession(act, gameId, appId, agent);
                //显示浮标
                TYFactory.getTYApi().showFloatView(mContext);
            }

            @Override
            public void onRestart() {
                Logger.msg(mContext, "==========onRestart===========");
            }

            @Override
            public void onPause() {
                Logger.msg(mContext, "==========onPause===========");
                // Only marks the session as not left; the session itself is stopped in onStop.
                SessionUtil.getInstance().setNotLeave();
            }

            // Stopping the session and removing the float view here balances onResume, so a
            // resume/stop cycle does not stack views.
            @Override
            public void onStop() {
                Logger.msg(mContext, "==========onStop===========");
                //关闭会话
                SessionUtil.getInstance().stopSession(act);
                //移除浮标
                TYFactory.getTYApi().removeFloatView(mContext);
            }

            // Stops the session again and deletes the saved device record, so any later request
            // reads "device" back as an empty string.
            @Override
            public void onDestroy() {
                Logger.msg(mContext, "==========onDestroy===========");
                //关闭会话
                SessionUtil.getInstance().stopSession(act);
                //清除本地数据
                SPUtils.remove(mContext, "device");
            }

            @Override
            public void onNewIntent(Intent newIntent) {
                Logger.msg(mContext, "==========onNewIntent===========");
            }

            // The back key does not close anything itself; exit() asks the channel SDK to log out,
            // and that SDK's callback reports onExit to the host.
            @Override
            public void onBackPressed() {
                Logger.msg(mContext, "==========onBackPressed===========");
                exit();//返回键时弹出退出框
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                Logger.msg(mContext, "==========onActivityResult===========");
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                Logger.msg(mContext, "==========onConfigurationChanged===========");
            }

        });
    }

    /**
     * The act argument is not used; channel login runs on mContext. Success from the channel SDK
     * still has to be confirmed by the partner server before the host receives code 1 through
     * onLoginResult.
     */
    public void login(final Activity act){

        LBSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Logger.msg(mContext, "调用登录接口...");

                // Passes two callbacks: OnLoginListener for the login outcome and
                // NeedLogoutCallBack for a logout the channel SDK asks for.
                TYFactory.getTYApi().Login(mContext, new OnLoginListener() {
                    @Override
                    public void loginSuccess(LoginSucParam logincallback, RealNameInfo realNameInfo) {
                                // The channel member id and token are what the partner server
                                // checks in thirdLogin; the fields are read once here and captured
                                // for the background task.
                                final String user_id = logincallback.mem_id;
                                final String user_token = logincallback.user_token;
                                // The loading indicator stays up until onPostExecute hides it,
                                // whatever the server outcome.
                                LoadingUtil.showLoading(mContext);

                                // The server call runs in doInBackground off the main thread;
                                // onPostExecute then updates state and calls back to LBSDK on the
                                // main thread.
                                new AsyncTask<Void, Void, Map<String, Object>>() {
                                    @Override
                                    protected Map<String, Object> doInBackground(Void... params) {
                                        Map<String, Object> result = null;
                                        try {
                                            Map<String, Object> dataMap = new HashMap<>();
                                            // Loads the device record saved by initDevice. Any
                                            // exception from this read or from the request below
                                            // is caught, leaving result null, which onPostExecute
                                            // treats as a failed login.
                                            Map<String, Object> dm =
                                                    JsonUtil.jsonToMap((String) SPUtils.get(mContext, "device", ""));
                                            dataMap.put("tyy_mem_id", user_id);
                                            dataMap.put("tyy_user_token", user_token);
                                            dataMap.put("packagename", ApkUtils.getPackageName(mContext));
                                            dataMap.put("signmd5", ApkUtils.getSingMD5(mContext));
                                            dataMap.put("device", dm.get("device"));
                                            dataMap.put("gameid", gameId);
                                            dataMap.put("imei", dm.get("imei"));
                                            dataMap.put("agent", agent);
                                            dataMap.put("appid", appId);
                                            dataMap.put("deviceinfo", dm.get("deviceinfo"));
                                            // fromflag and version are fixed per build; version
                                            // comes from Configs.GAME_CHANNEL_VERSION, the same
                                            // value sent by the version ping.
                                            dataMap.put("fromflag", "1");
                                            dataMap.put("version", Configs.GAME_CHANNEL_VERSION);
                                            result = GetDataImpl.getInstance(mContext).thirdLogin(dataMap);
                                        } catch (Exception e) {
                                            Logger.msg(mContext, "第三方登录，数据提交服务器失败" + e.getMessage());
                                            e.printStackTrace();
                                        }
                                        // Null if anything threw; otherwise it is whatever
                                        // thirdLogin returned, which may be empty.
                                        return result;
                                    }

                                    @Override
                                    protected void onPostExecute(Map<String, Object> result) {
                                        super.onPostExecute(result);
                                        // Hidden first, so the indicator is removed on all three
                                        // result branches.
                                        LoadingUtil.hideLoading();
                                        LoginResult loginRes = new LoginResult();
                                        // A null or empty map skips the code checks and goes to
                                        // the generic failure branch at the bottom.
                                        if (result != null && !result.isEmpty()) {
                                            // The code is compared as text via String.valueOf, so
                                            // a numeric or string code from the parsed JSON is
                                            // matched the same way.
                                            if (Configs.SUCCESS.equals(String.valueOf(result.get("code")))) {
                                                // On success the payload sits under "data", and
                                                // username, time and sign are read from it; a
                                                // missing key becomes the text "null" through
                                                // String.valueOf.
                                                Map<String, Object> res = (Map) result.get("data");

                                                // This flag is what later lets pay proceed.
                                                isLogin = true;
                                                username = String.valueOf(res.get("username"));
                                                String time = String.valueOf(res.get("time"));
                                                String sign = String.valueOf(res.get("sign"));
                                                Logger.msg(mContext, "登录接口回参：username = " + username);

                                                // Keeps the username in shared preferences under
                                                // "session_username" as well as in the field.
                                                SPUtils.put(mContext, "session_username", username);
                                                // Shows the float view again after login, in
                                                // addition to the onResume call.
                                                TYFactory.getTYApi().showFloatView(mContext);
                                                //登录成功。
                                                loginRes.setCode(1);
                                                // The host receives time and sign as logintime and
                                                // sign, next to the username, to check the login on
                                                // its own side.
                                                loginRes.setMsg("登录成功");
                                                loginRes.setLogintime(time);
                                                loginRes.setSign(sign);
                                                loginRes.setUsername(username);
                                                LBSDK.getInstance().onLoginResult(loginRes);
                                            } else if(Configs.CHANNEL_TRANSFER_ERROR_CODE.equals(String.valueOf(result.get("code")))){
                                                // For the channel-transfer code, the details sit
                                                // under "msg" as a map rather than a string, and
                                                // they feed the transfer dialog.
                                                Map<String, Object> msg = (Map)result.get("msg");
                                                String lbaccount = String.valueOf(msg.get("username"));
                                                String downloadurl = String.valueOf(msg.get("downloadurl"));
                                                String original_password = String.valueOf(msg.get("original_password"));
                                                String helpcenter_url = String.valueOf(msg.get("helpcenter_url"));

                                                // A fresh UpdateManager is used for the dialog, not
                                                // the update field made in initSDK.
                                                UpdateManager updateManager = new UpdateManager(mContext);
                                                updateManager.showTranslateDialog(lbaccount, original_password, downloadurl, helpcenter_url);
                                                // The host still receives a failure (code 0) after
                                                // the dialog, so the game does not treat this as
                                                // logged in.
                                                loginRes.setCode(0);
                                                loginRes.setMsg("登录失败，请重试！");
                                                LBSDK.getInstance().onLoginResult(loginRes);

                                            }else {
                                                // Any other code shows the server's msg text to the
                                                // user and reports a generic failure.
                                                Logger.msg(mContext, "code:" + result.get("code") + ",msg:" + result.get("msg"));
                                                T.showShort(mContext, String.valueOf(result.get("msg")));
                                                loginRes.setCode(0);
                                                loginRes.setMsg("登录失败，请重试！");
                                                LBSDK.getInstance().onLoginResult(loginRes);
                                            }
                                        } else {
                                            // Reached with a null or empty result. For null, code
                                            // and msg are both null, so the log reads
                                            // "code:null,msg:null" and the text "null" is shown.
                                            Object code = result == null ? null : result.get("code");
                                            Object msg = result == null ? null : result.get("msg");
                                            Logger.msg(mContext, "code:" + code + ",msg:" + msg);
                                            T.showShort(mContext, String.valueOf(msg));
                                            loginRes.setCode(0);
                                            loginRes.setMsg("登录失败，请重试！");
                                            LBSDK.getInstance().onLoginResult(loginRes);
                                        }
                                    }
                                }.execute();
                    }

                    // A channel login error never reaches the partner server; the host just
                    // receives code 0 with the same retry message.
                    @Override
                    @Deprecated
                    public void loginError(ErrorMsg errorMsg) {
                        LoginResult loginRes = new LoginResult();
                        loginRes.setCode(0);
                        loginRes.setMsg("登录失败，请重试！");
                        LBSDK.getInstance().onLoginResult(loginRes);
                    }
                }, new NeedLogoutCallBack() {
                    // When the channel SDK asks for a logout, it is treated as an exit: the
                    // channel exit runs, and the host receives onExit with code 1.
                    @Override
                    public void onLoginOut() {
                        TYFactory.getTYApi().exit(mContext);
                        Logger.msg(mContext, "执行退出");

                        // Same response (code 1, "确认退出") that exit() sends, so the host handles
                        // both paths alike.
                        Response res = new Response();
                        res.setCode(1);
                        res.setMsg("确认退出");
                        LBSDK.getInstance().onExit(res);
                    }
                });
            }
        });
    }

    /**
     * Creates a partner-side order first, then opens channel payment with that order id as the
     * attach value; the act argument is not used.
     */
    public void pay(final Activity act, final PayParams params){

        LBSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {

                // Checked on the main thread before any request; without a confirmed login the
                // host gets no onPayResult call at all, only the message.
                if(!isLogin){
                    T.showShort(mContext, "请先登录！");
                    return;
                }
                // Hidden at the start of onPostExecute, before the channel pay screen opens.
                LoadingUtil.showLoading(mContext);

                // PayParams goes in through execute(params), so params[0] in doInBackground is the
                // same object the caller passed.
                new AsyncTask<PayParams, Void, Map<String, Object>>() {
                    @Override
                    protected Map<String, Object> doInBackground(PayParams... params) {
                        Map<String, Object> result = null;
                        try {
                            // Only imei is taken from the device record here. A missing record
                            // makes this throw inside the try, and the order request is skipped
                            // with a null result.
                            Map<String, Object> dm = JsonUtil.jsonToMap((String) SPUtils.get(mContext, "device", ""));
                            Map<String, Object> dataMap = new HashMap<>();
                            // A fixed pay type tells the partner server which channel creates the
                            // order.
                            dataMap.put("paytype", "tianyuyou");//渠道支付
                            dataMap.put("packagename", ApkUtils.getPackageName(mContext));//获取包名,
                            dataMap.put("signmd5", ApkUtils.getSingMD5(mContext));//获取签名,
                            // getPrice() is passed as it stands for the partner order, while the
                            // channel call below parses it as a double.
                            dataMap.put("money", params[0].getPrice());//支付金额
                            dataMap.put("username", username);
                            dataMap.put("roleid", params[0].getRoleId());
                            dataMap.put("serverid", params[0].getServerId());
                            dataMap.put("gameid", gameId);
                            dataMap.put("imei", dm.get("imei"));
                            dataMap.put("appid", appId);
                            dataMap.put("agent", agent);
                            dataMap.put("productname", params[0].getProductName());
                            dataMap.put("productdesc", params[0].getProductDesc());
                            dataMap.put("attach", params[0].getAttach());
                            // The returned map must carry "code" and, on success, "orderid".
                            result = GetDataImpl.getInstance(mContext).thirdPay(dataMap);
                        } catch (Exception e) {
                            Logger.msg(mContext, "第三方支付，数据提交服务器失败" + e.getMessage());
                            e.printStackTrace();
                        }
                        return result;
                    }

                    @Override
                    protected void onPostExecute(Map<String, Object> result) {
                        // Inside onPostExecute, params is the enclosing method's PayParams, not
                        // the doInBackground varargs.
                        super.onPostExecute(result);
                        LoadingUtil.hideLoading();

                        // As in login, only a string-equal "200" counts.
                        if (result != null && !result.isEmpty() && Configs.SUCCESS.equals(String.valueOf(result.get("code")))) {

                            // A missing orderid becomes the text "null" and is still sent as
                            // attach.
                            String orderId = String.valueOf(result.get("orderid"));
                            Logger.msg(mContext, "orderId =" + orderId);

                            // The game's role, server and product fields are copied onto the
                            // channel's pay parameters.
                            TYPayParam p = new TYPayParam(); //初始化预支付

                            p.roleid = params.getRoleId();			       //角色id
                            // The price string must parse as a decimal, e.g. "6.00" becomes 6.0; a
                            // NumberFormatException here would stop the channel payment from
                            // starting.
                            p.money = Double.parseDouble(params.getPrice());				   //预支付金额
                            p.serverid = params.getServerId();			       //服务器id
                            p.productname = params.getProductName();	           //游戏道具名称
                            p.productdesc = params.getProductDesc();			   //游戏道具描述
                            // The partner order id goes into attach, so the channel's payment
                            // record can be matched to the order created above.
                            p.attach = orderId;				                       //cp订单号
                            p.remark = "备注";					                   //备注
                            // The outcome arrives later through OnPaymentListener; only code 1 or
                            // 0 and a fixed message reach the host, and money and msg from the
                            // callback are read but not forwarded.
                            TYFactory.getTYApi().Pay(mContext, p, new OnPaymentListener() {
                                // A single Response per payment listener, filled in by whichever
                                // of the two callbacks fires.
                                Response res = new Response();

                                // Reports success to the host with code 1.
                                @Override
                                public void paymentSuccess(PaymentCallbackInfo callbackInfo) {
                                    String msg = callbackInfo.msg; //订单成功返回的信息
                                    double money = callbackInfo.money; //订单成功返回的金额
                                    //下面是成功的业务逻辑代码
                                    res.setCode(1);
                                    res.setMsg("支付成功");
                                    LBSDK.getInstance().onPayResult(res);
                                }

                                // The failure code and message from the channel are read into
                                // locals; the host only gets code 0 with "支付失败".
                                @Override
                                public void paymentError(PaymentErrorMsg errorMsg) {
                                    double money = errorMsg.money; //订单失败返回的金额
                                    String msg = errorMsg.msg; //订单失败返回的信息
                                    int code = errorMsg.code; //订单失败返回的状态码
                                    //下面是失败的业务逻辑代码
                                    res.setCode(0);
                                    res.setMsg("支付失败");
                                    LBSDK.getInstance().onPayResult(res);
                                }
                            });
                        } else {
                            // Any failure to create the order, including a null result, reports
                            // the server's msg text to the host, or "null" when there is none.
                            String msg = String.valueOf(result == null ? null : result.get("msg"));
                            T.showShort(mContext, msg);

                            Response res = new Response();
                            res.setCode(0);
                            res.setMsg(msg);
                            LBSDK.getInstance().onPayResult(res);
                        }
                    }
                }.execute(params);
            }
        });
    }

    /**
     * Sends role data two ways: to the channel SDK via setInfo on the main thread, then to the
     * partner server via submitUserData in the background. Only the log records the server
     * outcome.
     */
    public void submitUserData(final UserExtraData userData){

        Logger.msg(mContext, "========调用数据统计==========");
        LBSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {

                // Data type 1 also reports the server id to the channel SDK; the role info and
                // server report below are sent for every data type.
                if (userData.getDataType() == 1) {
                    TYFactory.getTYApi().setServerID(userData.getServerID());//上报服务器id
                }

                // vip, partyname and the two time fields are fixed values, not taken from
                // userData.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("roleid", userData.getRoleID());
                    jsonObject.put("rolename", userData.getRoleName());
                    jsonObject.put("rolelevel", userData.getRoleLevel());
                    jsonObject.put("zoneid", userData.getServerID());
                    jsonObject.put("zonename", userData.getServerName());
                    jsonObject.put("balance", userData.getMoneyNum());
                    // vip is always sent as 1, whatever the role's actual level.
                    jsonObject.put("vip", 1);
                    jsonObject.put("partyname", "无帮派"); //帮派名称
                    jsonObject.put("rolectime", "");
                    jsonObject.put("rolelevelimtime", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // If a put above threw JSONException, setInfo still receives the fields added up
                // to that point.
                TYFactory.getTYApi().setInfo(mContext, jsonObject);

                // Fire-and-forget: the host gets no callback and the result is only logged.
                new AsyncTask<Void, Void, Map<String, Object>>() {
                    @Override
                    protected Map<String, Object> doInBackground(Void... params) {
                        Map<String, Object> result = null;
                        try {
                            // Like the login request, a missing or unreadable device record throws
                            // here, is caught and gives a null result.
                            Map<String, Object> dm = JsonUtil.jsonToMap((String) SPUtils.get(mContext, "device", ""));
                            Map<String, Object> dataMap = new HashMap<>();
                            dataMap.put("uid", userData.getUid());
                            dataMap.put("roleid", userData.getRoleID());
                            dataMap.put("datatype", userData.getDataType());
                            dataMap.put("rolename", userData.getRoleName());
                            dataMap.put("rolelevel", userData.getRoleLevel());
                            dataMap.put("serverid", userData.getServerID());
                            dataMap.put("servername", userData.getServerName());
                            dataMap.put("moneynum", userData.getMoneyNum());
                            dataMap.put("username", username);
                            dataMap.put("attach", userData.getAttach());

                            dataMap.put("device", dm.get("device"));
                            dataMap.put("gameid", gameId);
                            dataMap.put("imei", dm.get("imei"));
                            dataMap.put("agent", agent);
                            dataMap.put("appid", appId);
                            dataMap.put("deviceinfo", dm.get("deviceinfo"));
                            // username is the value from the last successful login and is null if
                            // none happened.
                            result = GetDataImpl.getInstance(mContext).submitUserData(dataMap);
                        } catch (Exception e) {
                            Logger.msg(mContext, "数据统计，提交服务器异常" + e.getMessage());
                            e.printStackTrace();
                        }
                        return result;
                    }

                    @Override
                    protected void onPostExecute(Map<String, Object> result) {
                        Logger.msg(mContext, "数据统计接口回参：result = " + result);
                        super.onPostExecute(result);
                        // A null or empty map counts as an error here too, but it is only logged.
                        if (result != null && !result.isEmpty() && Configs.SUCCESS.equals(String.valueOf(result.get("code")))) {
                            Logger.msg(mContext, "=====数据统计成功=====");
                        }else {
                            Logger.msg(mContext, "=====数据统计异常=====");
                        }
                    }
                }.execute();
            }
        });
    }

    //角色退出日志
    public void submitLogoutInfo(){

        // Reports a role logout to the partner server; nothing goes to the channel SDK or back to
        // the host.
        Logger.msg(mContext, "========调用登出日志接口==========");
        // Posted to the main thread only so the AsyncTask is created and executed there.
        LBSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {

                new AsyncTask<Void, Void, Map<String, Object>>() {
                    @Override
                    protected Map<String, Object> doInBackground(Void... params) {
                        Map<String, Object> result = null;
                        try {
                            // This is the same device-record read as in the other reports; a
                            // failure is caught and logged as an exception.
                            Map<String, Object> dm = JsonUtil.jsonToMap((String) SPUtils.get(mContext, "device", ""));
                            Map<String, Object> dataMap = new HashMap<>();
                            dataMap.put("username", username);
                            dataMap.put("appid", appId);
                            dataMap.put("gameid", gameId);
                            dataMap.put("agent", agent);

                            dataMap.put("device", dm.get("device"));
                            dataMap.put("imei", dm.get("imei"));
                            dataMap.put("deviceinfo", dm.get("deviceinfo"));
                            // Sends the username, IDs and device fields from the stored record.
                            result = GetDataImpl.getInstance(mContext).logout(dataMap);
                        } catch (Exception e) {
                            Logger.msg(mContext, "调用登出日志接口，提交服务器异常" + e.getMessage());
                            e.printStackTrace();
                        }
                        return result;
                    }

                    @Override
                    protected void onPostExecute(Map<String, Object> result) {
                        Logger.msg(mContext, "调用登出日志接口回参：result = " + result);
                        super.onPostExecute(result);
                        // The outcome is only logged, and a null result counts as an error.
                        if (result != null && !result.isEmpty() && Configs.SUCCESS.equals(String.valueOf(result.get("code")))) {
                            Logger.msg(mContext, "=====调用登出日志接口成功=====");
                        }else {
                            Logger.msg(mContext, "=====调用登出日志接口异常=====");
                        }
                    }
                }.execute();
            }
        });
    }

    public void checkVersion(){
        LBSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
            }
        });

    }

    /**
     * Called from onBackPressed; the host gets onExit only when the channel SDK's LogOut fires its
     * finish callback.
     */
    public void exit(){
        LBSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // UserLoginOutFinishCallBack is where the host is told; if the channel never calls
                // LoginOut, onExit is not sent.
                TYFactory.getTYApi().LogOut(mContext, new UserLoginOutFinishCallBack() {

                    @Override
                    public Activity LoginOut() {
                        // Sends code 1 with "确认退出", the same as the NeedLogoutCallBack path in
                        // login.
                        Response res = new Response();
                        res.setCode(1);
                        res.setMsg("确认退出");
                        LBSDK.getInstance().onExit(res);
                        // Returns no activity to the channel SDK.
                        return null;
                    }
                });
            }
        });
    }

    public void logout(){
        LBSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Registered during init. When a channel user switch happens, the channel SDK is
     * re-initialised, and only its onSuccess clears login state and tells the host.
     */
    private void setSwitchUser(){
        // The callback captures mContext, so initSDK must have set it before this runs.
        TYFactory.getTYApi().switchUser(mContext, new SwitchUserCallBack() {//注销回调
            @Override
            public void onSwitch() {

                // The credentials are read again from the manifest meta-data into the shared
                // mTyParam, the same three keys initSDK() uses.
                mTyParam.TY_APPID = SDKTools.getMetaData(mContext, "TY_APPID");
                mTyParam.TY_CLIENTID = SDKTools.getMetaData(mContext, "TY_CLIENTID");
                mTyParam.TY_CLIENTKEY = SDKTools.getMetaData(mContext, "TY_CLIENTKEY");

                // The false argument matches the one in initSDK(), so re-initialisation uses the
                // same settings as startup.
                TYFactory.getTYApi().initSDK(mContext, mTyParam, false, new InitSDKListener() {
                        @Override
                        public void onSuccess() {
                            // pay refuses to run again until the next login; the username field
                            // keeps its old value until then.
                            isLogin = false;
                            Response res = new Response();
                            res.setCode(1);
                            res.setMsg("注销成功");
                            LBSDK.getInstance().onLogout(res);
                        }
                    });
                }
        });
    }

    /**
     * Starts the channel SDK with the app credentials from manifest meta-data; on success it only
     * logs.
     */
    void initSDK(){
        // The keys are "TY_APPID", "TY_CLIENTID" and "TY_CLIENTKEY" in the manifest, which must
        // hold the values the channel SDK expects.
        mTyParam.TY_APPID = SDKTools.getMetaData(mContext, "TY_APPID");
        mTyParam.TY_CLIENTID = SDKTools.getMetaData(mContext, "TY_CLIENTID");
        mTyParam.TY_CLIENTKEY = SDKTools.getMetaData(mContext, "TY_CLIENTKEY");

        // Only success is handled; a failed initialisation gives no callback to the host.
        TYFactory.getTYApi().initSDK(mContext, mTyParam, false, new InitSDKListener() {
            @Override
            public void onSuccess() {
                Logger.msg(mContext, "初始化成功===");
            }
        });
    }

    /**
     * Sends the timestamp, game id, channel version and agent once per initSDK call as query
     * parameters on a stats GET request.
     */
    private void submitVersionInfo(final String timestamp, final String version){
        // Runs on ThreadPoolManager's pool so the network call stays off the main thread during
        // init.
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                // The values are joined into the query string in this order, and the response is
                // not examined.
                HttpUtils.get(mContext, "http://stats.example/po/api/userTransfer/addChlNewVersionApi?"
                        + "timestamp=" + timestamp + "&yt_gameid=" + gameId + "&version_code=" + version + "&agent=" + agent, null);
            }
        });
    }
}
