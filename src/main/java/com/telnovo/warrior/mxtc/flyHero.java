/*
 * Connects the native Lua game engine to the SFOnlineHelper channel SDK. The engine calls
 * showSDKView with a key and a comma-separated string. The method either answers at once or stores
 * the parsed values in static fields and posts a message code to the handler. The handler then
 * runs login, payment or role submission on the thread that built the activity. Login results go
 * back to the engine as JSON strings through SDKJniHelper.setSDKData, and the havelogin and
 * havedologout flags track account switches between callbacks. Lifecycle events are forwarded to
 * SFOnlineHelper, and the window is kept in immersive fullscreen.
 */
package com.telnovo.warrior.mxtc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pellavel.R;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.lanravel.flyhero.SDKActivity;
import com.lanravel.flyhero.SDKJniHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The static order and role fields hold the latest values parsed by showSDKView. A later message
 * with fewer fields keeps the earlier values for the fields it leaves out.
 */
public class flyHero extends SDKActivity {
    static private String pId = "";

    static private String pName = "";

    /**
     * Price in hundredths of the currency unit. For example, "6.5" from checkOrder becomes 650.
     */
    static private int pPrice = 1;

    /**
     * rechargeView passes this to Integer.parseInt, so it must hold an integer string.
     */
    static private String pServerID = "1";

    static private String pCallBackUrl = "";

    static private String pOrderID = "";

    static private String pAPKUrl = "";

    static private String roleId = "";

    static private String roleName = "";

    static private String roleLevel = "";

    static private String zoneId = "";

    static private String zoneName = "";

    static private String balance = "0";

    static private String viplevel = "1";

    /**
     * Epoch seconds. submitExtendData and createRole overwrite it, and both JSON payloads report
     * it as roleCTime.
     */
    static private String roleCreateTime = "1491445990";

    static private String roleLevelMTime = "1491445990";

    static private String loginViewData = "";

    String uID = "";

    String extraData = "";

    /**
     * Sent as notReal in the payment extra data and returned as-is for the getMailiangType key.
     */
    String notReal = "0";

    String curItemId = "";

    String _price = "10";

    String productId = "";

    /**
     * Set to true once a login has been reported to the engine. Later successes read it to decide
     * whether to log out first or to toggle the state.
     */
    boolean havelogin = false;

    /**
     * Set by onLogout and cleared at the end of every onLoginSuccess. When true, the next success
     * is reported without a logout step.
     */
    boolean havedologout = false;

    /**
     * Makes sure the initFinished message opens the login view only the first time it arrives.
     */
    boolean IsFirstLogin = true;

    LinearLayout loadingLayer = null;

    /**
     * Message codes: 1 opens login, 2 starts payment, 3 submits role data, 4 pushes a logged-in
     * record with empty user fields, 100 opens login only once, and 200 opens the download URL.
     * The no-argument Handler is bound to the looper of the thread that creates the activity.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    openLoginView();
                    break;
                case 2:
                    rechargeView();
                    break;
                case 3:
                    submitExtendData();
                    break;
                case 4: {
                        String champInfo = "{\"interface\":\"m360\",\"sdkLogined\":\"true\",\"sdkUserName\":\""
                                + ""
                                + "\",\"userData\":\""
                                + ""
                                + "\",\"sdkState\":\"" + "" + "\"}";
                        SDKJniHelper.setSDKData(champInfo);
                        break;
                    }
                case 100:
                    if(IsFirstLogin) {
                        IsFirstLogin = false;
                        openLoginView();
                    }
                    break;

                case 200:
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // pAPKUrl is set by showSDKView just before code 200 is posted. The
                    // ACTION_VIEW intent lets the system choose an app to open that URL.
                    Uri content_url = Uri.parse(pAPKUrl);
                    intent.setData(content_url);
                    startActivity(intent);
                    break;

            }
        }
    };

    static {
        // Loads the native engine library when the class loads, so it is present before onCreate
        // calls into SDKJniHelper.
        System.loadLibrary("cocos2dlua");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers this activity with SDKJniHelper under both roles. The setSDKData and doLogout
        // calls made later go through that helper.
        SDKJniHelper.setSDKContext(this);

        SDKJniHelper.setFlyHeroContext(this);

        System.out
                .print("易接函数 初始化之前11111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111");

        SFOnlineHelper.onCreate(this);
        View decorView = getWindow().getDecorView();
        // These flags hide the status and navigation bars and lay content out beneath them.
        // IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);

        System.out
                .print("易接函数 初始化之后11111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        SFOnlineHelper.onDestroy(this);

        // Ends the whole process after SDK cleanup. The next launch therefore starts with default
        // static fields and a freshly loaded native library.
        System.exit(0);
    }

    protected void onPause() {
        super.onPause();
        SFOnlineHelper.onPause(this);
    }

    protected void onRestart() {
        super.onRestart();
        SFOnlineHelper.onRestart(this);
    }

    protected void onResume() {
        super.onResume();
        SFOnlineHelper.onResume(this);
    }

    protected void onStop() {
        super.onStop();
        SFOnlineHelper.onStop(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The flags are applied again each time the window regains focus. The version check limits
        // IMMERSIVE_STICKY to API 19 and later, where it exists.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onBackPressed() {
        // Hands exit handling to the SDK. If the SDK has no exit screen, onNoExiterProvide shows
        // this confirmation dialog instead. Otherwise onSDKExit reports whether the game should
        // close.
        SFOnlineHelper.exit(this, new SFOnlineExitListener() {
            @Override
            public void onNoExiterProvide() {
                AlertDialog.Builder dialog = new AlertDialog.Builder(
                        flyHero.this);
                dialog.setTitle(

                "请问，您要退出游戏吗？");
                dialog.setPositiveButton("退出",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                finish();
                            }
                        });
                dialog.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        });
                dialog.show();
            }

            @Override
            public void onSDKExit(boolean isGameExit) {
                if (isGameExit == true) {
                    finish();
                }

            }
        });
    }

    @Override
    public void addLoadingImage(FrameLayout frameLayout) {
        loadingLayer = (LinearLayout) getLayoutInflater().inflate(
                R.layout.app_loading, null);
    }

    public void createFloatButtonView() {
    }

    @Override
    public void initSDK() {
    }

    public void showLoginNotice() {

    }

    /**
     * Dispatches on key. Only getTimeZoneSec, getDeviceID and getMailiangType return a value;
     * every other key returns "". The UI-facing work is posted to the handler, except createRole,
     * which submits directly on the calling thread.
     */
    @Override
    public String showSDKView(String key, String data) {
        System.out.println("viewName: " + key + " data: " + data);

        if ("checkOrder".equals(key)) {
            // Expected layout: productId, name, price, serverId, callbackUrl and an optional
            // orderId. Missing trailing fields leave the previous static values in place, and
            // split drops trailing empty fields.
            String[] arr = data.split(",");

            if (arr.length > 4) {
                System.out.println("购买的商品 productId： " + arr[0] + " 商品名称： " + arr[1]
                        + " 价格： " + arr[2] + " 服务器id： " + arr[3] + " 回调url： "
                        + arr[4]);
            }
            if (arr.length > 0) {
                pId = arr[0];
            }
            if (arr.length > 1) {
                pName = arr[1];
            }
            if (arr.length > 2) {
                // Example: " 6.5" is trimmed to 6.5 and moved two places to 650. With "6.505" the
                // step gives 650.5, and intValue truncates that to 650. Non-numeric text throws
                // NumberFormatException.
                pPrice = new BigDecimal(arr[2].trim()).movePointRight(2).intValue();
            }
            if (arr.length > 3) {
                pServerID = arr[3];
            }
            if (arr.length > 4) {
                pCallBackUrl = arr[4];
            }
            if (arr.length > 5) {
                pOrderID = arr[5];
            }

            handler.sendEmptyMessage(2);

        } else if ("loginView".equals(key)) {
            loginViewData = data;
            handler.sendEmptyMessage(1);
        } else if ("getTimeZoneSec".equals(key)) {
            TimeZone mTimeZone = TimeZone.getDefault();
            int rawOffset = mTimeZone.getRawOffset();
            // Raw offset in milliseconds divided into seconds, without daylight saving. For
            // example, UTC+8 gives 28800000 / 1000 = 28800.
            return rawOffset / 1000 + "";

        } else if ("initFinished".equals(key)) {
            handler.sendEmptyMessage(100);
        } else if ("submitExtendData".equals(key)) {
            // Same field order as createRole. Index 7 is skipped, and index 8 is the creation
            // time.
            String[] arr = data.split(",");

            if (arr.length > 0) {
                roleId = arr[0];
            }
            if (arr.length > 1) {
                roleName = arr[1];
            }
            if (arr.length > 2) {
                roleLevel = arr[2];
            }
            if (arr.length > 3) {
                zoneId = arr[3];
            }
            if (arr.length > 4) {
                zoneName = arr[4];
            }
            if (arr.length > 5) {
                balance = arr[5];
            }
            if (arr.length > 6) {
                viplevel = arr[6];
            }
            if (arr.length > 8) {
                // Keeps only the part before the first dot. For example, "1491445990.37" becomes
                // "1491445990".
                roleCreateTime = arr[8].split("\\.")[0];
            }

            handler.sendEmptyMessage(3);
        } else if("downloadPkgURL".equals(key)) {
            pAPKUrl = data;
            handler.sendEmptyMessage(200);
        } else if("getDeviceID".equals(key)) {

            return getDeviceID();

        }
        else if ("createRole".equals(key)) {
            String[] arr = data.split(",");

            if (arr.length > 0) {
                roleId = arr[0];
            }
            if (arr.length > 1) {
                roleName = arr[1];
            }
            if (arr.length > 2) {
                roleLevel = arr[2];
            }
            if (arr.length > 3) {
                zoneId = arr[3];
            }
            if (arr.length > 4) {
                zoneName = arr[4];
            }
            if (arr.length > 5) {
                balance = arr[5];
            }
            if (arr.length > 6) {
                viplevel = arr[6];
            }
            if (arr.length > 8) {
                roleCreateTime = arr[8].split("\\.")[0];
            }

            // Replaces any time taken from arr[8] with the current epoch seconds. java.sql.Date is
            // used here only for getTime().
            Date dateTime = new Date(System.currentTimeMillis());
            roleCreateTime = (dateTime.getTime() / 1000) + "";
            submitExtendDataCreateRole();
        } else if ("getMailiangType".equals(key)) {
            return notReal;
        }

        return "";
    }

    //获取设备唯一号
    public String getDeviceID()
    {
        // Joins ANDROID_ID and the telephony device id with "-". A null part appears as the text
        // "null" because of string concatenation.
        String androidID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        return (androidID + "-" + deviceId);
    }

    public void openLoginView() {
        // The listener must be registered before the login call so that the result callbacks reach
        // it.
        SFOnlineHelper.setLoginListener(this, new SFOnlineLoginListener() {
            @Override
            public void onLoginSuccess(SFOnlineUser sfOnlineUser, Object extObj) {
                String appId = sfOnlineUser.getProductCode();
                String channelId = sfOnlineUser.getChannelId();
                String userId = sfOnlineUser.getChannelUserId();
                String token = sfOnlineUser.getToken();
                uID = userId;
                System.out.println("login success:" + "appId:" + appId + " channelId:" + channelId + " userId:" + userId);

                System.out.println("onLogout1111111");
                String packageName =  getPackageName();
                // For this package, the success callback pauses 1.5 seconds before it reports to
                // the engine.
                if(packageName.equals("com.lanravel.warrior.yl")){
                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // For these two packages, each success toggles the state. The first success
                // reports the login. The next success, with havelogin set, only logs the engine
                // out. The one after that reports again.
                if (packageName.equals("com.lanravel.warrior.baidu") || packageName.equals("com.lanravel.warrior.sogou")) {
                    if(havelogin){
                        havelogin = false;
                        System.out.println("切换账号登出111");
                        SDKJniHelper.doLogout();
                    }else {
                        System.out.println("切换账号登录111");
                        havelogin = true;
                        String champInfo = "{\"interface\":\"1sdkcy\",\"sdkLogined\":\"true\",\"sdkUserName\":\""
                                + userId
                                + "\",\"userData\":\""
                                + channelId
                                + "\",\"sdkState\":\"" + token + "\"}";
                        SDKJniHelper.setSDKData(champInfo);
                    }

                } else {
                    // A logout happened since the last success, so the new account is reported
                    // directly.
                    if(havedologout) {
                        System.out.println("切换账号登录HttpPostData succ!return userId="+uID);
                        String champInfo = "{\"interface\":\"1sdkcy\",\"sdkLogined\":\"true\",\"sdkUserName\":\""
                                + userId
                                + "\",\"userData\":\""
                                + channelId
                                + "\",\"sdkState\":\"" + token + "\"}";
                        SDKJniHelper.setSDKData(champInfo);
                    }else {
                        // The account switched without an onLogout callback. The engine is logged
                        // out, the code waits 1.5 seconds, sends an empty record, and then sends
                        // the new user's record.
                        if (havelogin) {
                            System.out.println("切换账号登出falseHttpPostData succ!return userId="+uID);
                            SDKJniHelper.doLogout();
                            System.out.println("切换账号登出后falseHttpPostData succ!return userId="+uID);
                            try {
                                Thread.sleep(1500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            String champInfo = "";
                            SDKJniHelper.setSDKData(champInfo);
                            champInfo = "{\"interface\":\"1sdkcy\",\"sdkLogined\":\"true\",\"sdkUserName\":\""
                                    + userId
                                    + "\",\"userData\":\""
                                    + channelId
                                    + "\",\"sdkState\":\"" + token + "\"}";
                            SDKJniHelper.setSDKData(champInfo);
                        } else {
                            havelogin = true;
                            System.out.println("切换账号登录HttpPostData succ!return userId="+uID);
                            String champInfo = "";
                            SDKJniHelper.setSDKData(champInfo);
                            champInfo = "{\"interface\":\"1sdkcy\",\"sdkLogined\":\"true\",\"sdkUserName\":\""
                                    + userId
                                    + "\",\"userData\":\""
                                    + channelId
                                    + "\",\"sdkState\":\"" + token + "\"}";
                            SDKJniHelper.setSDKData(champInfo);
                        }
                    }

                }
                // Clearing this flag makes the next success without an intervening logout go
                // through the havelogin branches.
                havedologout = false;
            }

            @Override
            public void onLoginFailed(String desc, Object extObj) {
                System.out.println("login fail");
            }

            //实现IAP支持时，若在游戏场景中调用SFOnlineHelper.logout()，在此回调监听，进入游戏登录场景。
            @Override
            public void onLogout(Object extObj) {
                System.out.println("onLogout1111111");
                // Lets the next onLoginSuccess skip the logout step and report straight away.
                havedologout = true;
                String champInfo = "";
                SDKJniHelper.setSDKData(champInfo);
                SDKJniHelper.doLogout();
            }
        });
        SFOnlineHelper.login(this, "Login");
    }

    public void rechargeView() {
        System.out.println("rechargeView start");
        // The JSON passed as the payment's extra data. It carries the order details and the user
        // id from the last login.
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("productId", pId);
            jsObject.put("gameMoney", pPrice);
            // A non-integer server id throws NumberFormatException, which the JSONException catch
            // below does not handle.
            jsObject.put("serverId", Integer.parseInt(pServerID));
            jsObject.put("uid", uID);
            jsObject.put("orderId", pOrderID);

            jsObject.put("notReal", notReal);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        extraData = jsObject.toString();
        System.out.println("extraData:" + extraData);

        // Charges pPrice in hundredths for one unit, with the callback URL from checkOrder. The
        // result listeners only log.
        SFOnlineHelper.pay(this, pPrice, pName, 1,
                extraData, pCallBackUrl, new SFOnlinePayResultListener() {
                    @Override
                    public void onSuccess(String msg) {
                        Log.i("yijieyunxing", "!!!!onSuccess!!!!!" + msg);

                    }

                    @Override
                    public void onOderNo(String orderNo) {
                        Log.i("yijieyunxing", "!!!!onOderNo!!!!!" + orderNo);
                    }

                    @Override
                    public void onFailed(String msg) {
                        Log.i("yijieyunxing", "!!!!onFailed!!!!!" + msg);
                    }
                });

    }

    public void submitExtendData() {
        // Sends role data twice: through setRoleData, and as JSON under the "enterServer" key.
        // roleLevelMTime is stamped with the current epoch seconds on every submission.
        SFOnlineHelper.setRoleData(this, roleId, roleName, roleLevel, zoneId,
                zoneName);
        Date dateTime = new Date(System.currentTimeMillis());
        roleLevelMTime = dateTime.getTime() / 1000 + "";
        System.out.println("dateTime=" + dateTime.getTime());
        JSONObject jsObject = new JSONObject();
        try {
            // 用户自身角色的唯一标记
            jsObject.put("roleId", roleId);
            // 用户昵称
            jsObject.put("roleName", roleName);
            // 用户等级
            jsObject.put("roleLevel", roleLevel);
            // 该用户角色所在的服务器编号
            jsObject.put("zoneId", zoneId);
            // 该用户角色所在的服务器名称
            jsObject.put("zoneName", zoneName);
            // 该用户游戏内虚拟币余额
            jsObject.put("balance", balance);
            // 该角色vip等级
            jsObject.put("vip", viplevel);
            // Fixed party name, sent for every role.
            jsObject.put("partyName", "无帮派");
            // 该用户角色游戏内创建时间
            jsObject.put("roleCTime", roleCreateTime);
            // 该用户角色等级变化时间 ：单位秒
            jsObject.put("roleLevelMTime", roleLevelMTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SFOnlineHelper.setData(this, "enterServer", jsObject.toString());
    }

    public void submitExtendDataCreateRole() {
        SFOnlineHelper.setRoleData(this,roleId,roleName,roleLevel,zoneId,zoneName);
        Date dateTime = new Date(System.currentTimeMillis());
        roleLevelMTime = dateTime.getTime() / 1000 + "";
        System.out.println("dateTime=" + dateTime.getTime());
        JSONObject eData = new JSONObject();
        try {
            //用户自身角色的唯一标记
            eData.put("roleId",roleId);
            //用户昵称
            eData.put("roleName",roleName);
            //用户等级
            eData.put("roleLevel",roleLevel);
            //该用户角色所在的服务器编号
            eData.put("zoneId",zoneId);
            //该用户角色所在的服务器名称
            eData.put("zoneName",zoneName);
            //该用户游戏内虚拟币余额
            eData.put("balance",balance);
            //该角色vip等级
            eData.put("vip",viplevel);
            eData.put("partyName","无帮派");
            //该用户角色游戏内创建时间
            eData.put("roleCTime",roleCreateTime);
            //该用户角色等级变化时间 ：单位秒
            eData.put("roleLevelMTime",roleLevelMTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Same payload as submitExtendData, but sent under the "createrole" key.
        SFOnlineHelper.setData(this,"createrole", eData.toString());
    }

    /**
     * Posts orderId as the form field cpparam to pCallBackUrl and blocks until the response
     * arrives. It then reads the "result" field of the JSON body and only logs whether that field
     * equals "success". A missing field or a non-JSON body ends in the caught JSONException.
     */
    public void verifyPurchaseFromServer(String orderId) {
        // 验证订单地址
        String url = pCallBackUrl;
        System.out.println("验证url：" + url);
        try {
            HttpPost request = new HttpPost(url);
            List<NameValuePair> nvps = new ArrayList<NameValuePair>();
            nvps.add(new BasicNameValuePair("cpparam", orderId));
            System.out.println("cpparam：" + orderId);
            request.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
            DefaultHttpClient hc = new DefaultHttpClient();
            HttpResponse response = hc.execute(request);
            String result = EntityUtils.toString(response.getEntity());

            System.out.println("验证返回数据：" + result);
            JSONObject json = new JSONObject(result);
            String restult_json = json.get("result").toString();
            if (restult_json.equals("success")) {
                System.out.println("recharge success");
            } else {
                System.out.println("recharge failed");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
