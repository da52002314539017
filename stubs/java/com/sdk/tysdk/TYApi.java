// Stand-in for the TY platform SDK, which cannot be had here: only the members this project calls.
package com.sdk.tysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.sdk.utils.SDKTools;
import com.pellavel.lb.tyy.R;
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
import com.sdk.tysdk.interfaces.OnNeedAuth;
import com.sdk.tysdk.interfaces.OnPaymentListener;
import com.sdk.tysdk.interfaces.SwitchUserCallBack;
import com.sdk.tysdk.interfaces.UserLoginOutFinishCallBack;
import com.sdk.tysdk.ui.ProgressWebView;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.AppUtils;

import org.json.JSONObject;

import account.AccountStore;
import info.InfoRunnable;
import login.ui.LoginProgressDialog;
import login.ui.WebLoginPage;

/**
 * The platform API. Login runs the project's own LoginProgressDialog against the TY server named
 * by the "tyServerUrl" setting; billing is not rebuilt: an order stays unpaid unless a test sets
 * paysForTests.
 */
public class TYApi {
    private static boolean paysForTests;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private NeedLogoutCallBack needLogout;
    private View floatView;

    /** Only a test's own call makes orders paid. */
    public static void setPaysForTests(boolean pays) {
        paysForTests = pays;
    }

    public void initSDK(Activity act, TYParam param, boolean isTest, InitSDKListener listener) {
        TYAppService.appid = param.TY_APPID;
        TYAppService.clientId = param.TY_CLIENTID;
        TYAppService.clientKey = param.TY_CLIENTKEY;
        TYAppService.agentid = SDKTools.getMetaData(act, "agent");
        TYAppService.serverUrl = SDKTools.getMetaData(act, "tyServerUrl");
        listener.onSuccess();
    }

    public void switchUser(Activity act, SwitchUserCallBack callBack) {
        SdkState.switchUser = callBack;
    }

    /**
     * Signs in the account AccountStore saved last, else the one the settings hold
     * (TY_ACCOUNT, TY_TOKEN).
     */
    public void Login(final Activity act, final OnLoginListener listener, NeedLogoutCallBack needLogout) {
        this.needLogout = needLogout;
        String[] saved = AccountStore.get(act).latest();
        String account = saved != null ? saved[0] : SDKTools.getMetaData(act, "TY_ACCOUNT");
        String token = saved != null ? saved[1] : SDKTools.getMetaData(act, "TY_TOKEN");
        final Dialog dialog = new Dialog(act);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = LayoutInflater.from(act).inflate(R.layout.tysdkn_logining_dialog, null);
        dialog.setContentView(root);
        dialog.setCancelable(false);
        final OnLoginListener closing = new OnLoginListener() {
            @Override
            public void loginSuccess(LoginSucParam param, RealNameInfo realNameInfo) {
                dialog.dismiss();
                listener.loginSuccess(param, realNameInfo);
            }

            @Override
            public void loginError(ErrorMsg errorMsg) {
                dialog.dismiss();
                listener.loginError(errorMsg);
            }
        };
        new LoginProgressDialog(root, act, account, token, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closing.loginError(new ErrorMsg(-1, "登录已取消"));
            }
        }, closing, new OnNeedAuth() {
            @Override
            public void needIDAuth() {
                AppUtils.show(act, "该账号需要先完成实名认证");
                closing.loginError(new ErrorMsg(123123, "需要实名认证"));
            }
        });
        dialog.show();
    }

    /** A bar over the game: switch account, log out, user centre. */
    public void showFloatView(final Activity act) {
        if (floatView != null) {
            return;
        }
        LinearLayout bar = new LinearLayout(act);
        bar.setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
        addButton(bar, "切换账号", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFloatView(act);
                SdkState.switchUser.onSwitch();
            }
        });
        addButton(bar, "退出登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                needLogout.onLoginOut();
            }
        });
        addButton(bar, "用户中心", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserCenter(act);
            }
        });
        ((ViewGroup) act.getWindow().getDecorView()).addView(bar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        floatView = bar;
    }

    private static void addButton(LinearLayout bar, String text, View.OnClickListener listener) {
        Button button = new Button(bar.getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        bar.addView(button);
    }

    private void openUserCenter(Activity act) {
        final Dialog dialog = new Dialog(act);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = LayoutInflater.from(act).inflate(R.layout.tysdkn_dialog_wb, null);
        dialog.setContentView(root);
        new WebLoginPage(act, (ProgressWebView) root.findViewById(R.id.tysdkn_dialog_wb),
                TYAppService.serverUrl + "user/center", (TextView) root.findViewById(R.id.tysdkn_dialog_wb_title),
                TYAppService.token, new WebLoginPage.CloseListener() {
                    @Override
                    public void onClose() {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    public void removeFloatView(Activity act) {
        if (floatView != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
            floatView = null;
        }
    }

    public void setServerID(String serverId) {
        TYAppService.serverId = serverId;
    }

    public void setInfo(Activity act, JSONObject info) {
        new Thread(new InfoRunnable(act, info)).start();
    }

    public void Pay(Activity act, final TYPayParam param, final OnPaymentListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (paysForTests) {
                    PaymentCallbackInfo info = new PaymentCallbackInfo();
                    info.msg = "支付成功";
                    info.money = param.money;
                    listener.paymentSuccess(info);
                } else {
                    PaymentErrorMsg error = new PaymentErrorMsg();
                    error.money = param.money;
                    error.msg = "未支付";
                    error.code = -1;
                    listener.paymentError(error);
                }
            }
        });
    }

    public void LogOut(Activity act, final UserLoginOutFinishCallBack callBack) {
        new AlertDialog.Builder(act)
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.LoginOut();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** Ends the platform session. */
    public void exit(Activity act) {
        TYAppService.token = null;
        TYAppService.tyuserinfo = null;
        removeFloatView(act);
    }
}
