// Stand-in for the TY platform SDK, which cannot be had here: only the members this project calls.
package com.sdk.tysdk;

import com.sdk.tysdk.interfaces.SwitchUserCallBack;

/** Platform-wide state. */
public class SdkState {
    public static SwitchUserCallBack switchUser;
    public static boolean showErrorMsg = true;
}
