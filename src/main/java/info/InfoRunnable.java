/*
 * Runs a network request that sends a JSON info payload through GameInfoApi.requestInfo and only
 * logs the success or failure reply. If the request raises a JSONException, the exception text is
 * shown on the held activity and the payload is logged.
 */
package info;

import android.app.Activity;
import android.util.Log;

import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.utils.AppUtils;

import login.ui.GameInfoApi;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoRunnable implements Runnable {

    private static final String TAG = "InfoRun";
    private JSONObject infoJson;
    private Activity activity;

    public InfoRunnable(Activity activity, JSONObject infoJson) {
        this.infoJson = infoJson;
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Sends the info payload and only logs the outcome
            GameInfoApi.requestInfo(infoJson, new NewNetCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // Expects the success data to be a String, since the cast throws for any other
                    // type.
                    logGamePackage((String) data);
                }

                public void logGamePackage(String gamePackage) {
                    Log.d(TAG, "onSuccess() called with: gamePacke = [" + gamePackage + "]");
                }

                @Override
                public void onFail(OnetError error) {
                    // Assumes the error is non-null because its message is read directly.
                    Log.d(TAG, "onFail() called with: error = [" + error.getMsg() + "]");
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            // The activity field is used only here, as the context for showing the error text.
            AppUtils.show(activity,e.toString());
            Log.e("Infoload json",infoJson.toString());
            Log.e("Infoload",e.toString());
        }
    }
}
