/*
 * Drives a "logging in" panel inside the given root view. It shows the account with a spinning
 * icon, waits 2.5 s, then calls GameInfoApi.login with the account and token. Tapping the root
 * before a result arrives removes the pending login task and forwards the tap to clickListener. On
 * success it caches the user info, stores the account, switches to the logged-in panel showing the
 * nickname, and 1.5 s later posts LoginSuccessRunnable with loginListener. On failure, code 123123
 * goes to needAuthListener and other errors go to loginListener. Delayed tasks run on the main
 * looper.
 */
package login.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.pellavel.lb.tyy.R;
import com.sdk.tysdk.bean.ErrorMsg;
import com.sdk.tysdk.bean.LoginSucParam;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnLoginListener;
import com.sdk.tysdk.interfaces.OnNeedAuth;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.ui.anim.AnimUtil;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.PermissionUtil;

import cache.CacheHelper;
import account.AccountStore;
import info.LoginSuccessRunnable;

public class LoginProgressDialog {
    private View rootView;
    private Activity activity;
    private String account;
    private String token;
    private View.OnClickListener clickListener;
    private OnLoginListener loginListener;
    private OnNeedAuth needAuthListener;

    private View loggedInRoot;
    private View loggingInRoot;
    private TextView nicknameView;

    /**
     * Set as soon as onSuccess arrives, even when the user info is null; after that, taps on
     * rootView do nothing. A failed login leaves it false.
     */
    private boolean loginDone;

    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Reads the account and token fields at the moment it runs, not when it was created.
     */
    private Runnable loginTask = new Runnable() {
        @Override
        public void run() {
            requestLogin(account,token);
        }
    };

    public LoginProgressDialog(View rootView ,Activity activity,String account, String token,View.OnClickListener clickListener
            ,OnLoginListener loginListener,OnNeedAuth needAuth){
        this.rootView = rootView;
        this.activity = activity;
        this.account = account;
        this.token = token;
        this.clickListener = clickListener;
        this.loginListener = loginListener;
        this.needAuthListener = needAuth;

        initViews();
    }

    private void initViews(){
        loggedInRoot = rootView.findViewById(R.id.tysdkn_logined_root);
        loggingInRoot = rootView.findViewById(R.id.tysdkn_logining_root);
        nicknameView = rootView.findViewById(R.id.tysdkn_logined_name);

        // Starts in the logging-in state; the logged-in panel stays hidden until user info
        // arrives.
        loggingInRoot.setVisibility(View.VISIBLE);
        loggedInRoot.setVisibility(View.GONE);

        TextView loginAcView = rootView.findViewById(R.id.tysdkn_dialog_logining_account);
        View loginAcImg = rootView.findViewById(R.id.tysdkn_dialog_logining_anim);


        Animation animation = AnimUtil.rotaAnimation();
        loginAcImg.startAnimation(animation);
        // A null account is shown as the text "null".
        loginAcView.setText(""+account);

        this.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!loginDone) {
                    // This only stops the login if the 2.5 s delay has not yet passed; a request
                    // already sent still completes and can still switch panels and post the
                    // success runnable.
                    handler.removeCallbacks(loginTask);
                    /***
                     * 关闭加载对话框
                     */
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
            }
        });

        handler.postDelayed(loginTask,2500);
    }

    private void requestLogin(final String account,final String token){
        GameInfoApi.login(activity, account, token, new NewNetCallBack() {
            @Override
            public void onSuccess(Object o) {
                TYUserInfo tyinfo = (TYUserInfo) o;
                handleUserInfo(tyinfo);
            }
            public void handleUserInfo(TYUserInfo userInfo){
                // Set before the null check, so even a null result blocks later taps from closing
                // the dialog.
                loginDone = true;
                if (userInfo == null) {
                    AppUtils.show(activity, "数据出错");
                } else {
                    /**
                     * 设置最新登录用户
                     */
                    CacheHelper cacheHelper = CacheHelper.get(activity);
                    TYAppService.tyuserinfo = userInfo;
                    // Kept under "tyuserinfo" with a lifetime value of 24 * 3600 = 86400, the
                    // number of seconds in a day.
                    cacheHelper.put("tyuserinfo", TYAppService.tyuserinfo, 24 * 3600);

                    LoginSucParam param = new LoginSucParam();
                    param.mem_id = "" + userInfo.getMem_id();
                    // The token comes from TYAppService.token, not from this dialog's token field;
                    // a null value becomes the text "null".
                    param.user_token = TYAppService.token + "";
                    if (userInfo.pokergame != null) {
                        param.mLoginOtherParam = userInfo.pokergame;
                    }

                    // Runs only with storage permission; an existing account is removed and saved
                    // again, so its stored entry ends up holding the current token.
                    if (PermissionUtil.canREAD_WRITE(activity)) {
                        boolean has = AccountStore.get(activity).contains(account);
                        if (!has) {
                            AccountStore.get(activity).save(account, token);
                        } else {
                            AccountStore.get(activity).remove(account);
                            AccountStore.get(activity).save(account, token);
                        }
                    }

                    String nikName = userInfo.getNickname();
                    nicknameView.setText(""+nikName);

                    // Success reaches loginListener 1.5 s later, after the logged-in panel below
                    // has been shown.
                    handler.postDelayed(new LoginSuccessRunnable(activity,param,loginListener),1500);

                    /***
                     * 登录成功
                     */
                    loggingInRoot.setVisibility(View.GONE);
                    loggedInRoot.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onFail(OnetError onetError) {
                ErrorMsg msg = null;
                if (onetError != null) {
                    int code = onetError.getCode();
                    String mgs = onetError.getMsg();
                    msg = new ErrorMsg(code, mgs);
                    switch (code) {
                        // Code 123123 goes only to needAuthListener, skipping loginListener and
                        // any message.
                        case 123123:

                            if (needAuthListener != null) {
                                needAuthListener.needIDAuth();
                            }
                            return;
                    }
                }
                // A null onetError still reaches loginListener, with a null msg, and shows no
                // text; a message is shown only when SdkState.showErrorMsg is set.
                if (loginListener != null) {
                    loginListener.loginError(msg);
                    if (com.sdk.tysdk.SdkState.showErrorMsg && msg != null) {
                        AppUtils.show(activity, msg.msg + "");
                    }
                }
            }
        });
    }

}
