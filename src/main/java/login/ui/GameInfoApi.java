/*
 * Sends form-encoded POSTs to the TY server URL held in TYAppService, each on a new thread. It
 * delivers the outcome to a NewNetCallBack on the main thread through one shared handler. login
 * stores the returned user_token in TYAppService.token and requestInfo reads that field, so role
 * info sent before a successful login carries whatever token was there before. Success needs the
 * answer's JSON code to be 200.
 */
package login.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.ui.TYAppService;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Requests to the TY server: each runs on its own thread and answers on the main thread.
 */
public class GameInfoApi {
    /**
     * Bound to the main looper, so every onSuccess and onFail runs on the UI thread, whichever
     * worker thread finished the request.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Signs the account in with its token; the answer's user_token becomes the session token.
     */
    public static void login(Activity activity, final String account, final String token, final NewNetCallBack callBack) {
        // Each value is URL-encoded on its own; a null account or token is sent as the text null
        // because encode goes through String.valueOf.
        final String form = "account=" + encode(account) + "&token=" + encode(token)
                + "&appid=" + encode(TYAppService.appid) + "&clientId=" + encode(TYAppService.clientId);
        send("login", form, new NewNetCallBack() {
            @Override
            public void onSuccess(Object data) {
                try {
                    // The user fields sit under a nested data object. If mem_id or user_token is
                    // missing, getString throws and the login fails; a missing nickname becomes an
                    // empty string.
                    JSONObject user = new JSONObject((String) data).getJSONObject("data");
                    TYUserInfo info = new TYUserInfo();
                    info.mem_id = user.getString("mem_id");
                    info.nickname = user.optString("nickname");
                    // Set before the caller is told, so a requestInfo issued from onSuccess
                    // already uses the new token.
                    TYAppService.token = user.getString("user_token");
                    callBack.onSuccess(info);
                } catch (JSONException e) {
                    callBack.onFail(new OnetError(-1, "bad login answer: " + e.getMessage()));
                }
            }

            @Override
            public void onFail(OnetError error) {
                callBack.onFail(error);
            }
        });
    }

    /**
     * Sends the role info with the server id and session token; success hands back the answer's text.
     */
    public static void requestInfo(JSONObject info, NewNetCallBack callBack) throws JSONException {
        // Copying through the JSON text leaves the caller's object unchanged when the server id,
        // token and appid are added.
        JSONObject payload = new JSONObject(info.toString());
        payload.put("serverid", TYAppService.serverId);
        payload.put("token", TYAppService.token);
        payload.put("appid", TYAppService.appid);
        // The whole payload travels as one form field named info that holds the JSON text.
        send("info", "info=" + encode(payload.toString()), callBack);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // Java requires UTF-8 support, so this branch only satisfies the checked exception.
            throw new IllegalStateException(e);
        }
    }

    /** Answers with code 200 are successes, handing on the whole answer text. */
    private static void send(final String path, final String form, final NewNetCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object data;
                OnetError error = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(TYAppService.serverUrl + path).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = conn.getOutputStream();
                    out.write(form.getBytes("UTF-8"));
                    out.close();
                    // An HTTP error status (400 and up) makes getInputStream throw, which lands in
                    // the catch below as error code -1 with the exception text.
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    for (int len; (len = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, len);
                    }
                    in.close();
                    data = body.toString("UTF-8");
                    JSONObject answer = new JSONObject((String) data);
                    // optInt reads a missing code as 0, so an answer without one fails with code 0
                    // and its msg.
                    if (answer.optInt("code") != 200) {
                        error = new OnetError(answer.optInt("code"), answer.optString("msg"));
                    }
                } catch (Exception e) {
                    data = null;
                    error = new OnetError(-1, e.toString());
                }
                // Copied into finals so the runnable posted to the main thread can read them.
                final Object result = data;
                final OnetError failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            callBack.onSuccess(result);
                        } else {
                            callBack.onFail(failure);
                        }
                    }
                });
            }
        }).start();
    }
}
