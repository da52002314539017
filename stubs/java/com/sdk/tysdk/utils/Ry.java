// Stand-in for the TY platform SDK, which cannot be had here: only the members this project calls.
package com.sdk.tysdk.utils;

import com.pellavel.lb.tyy.R;

/** The platform's view ids, as the app's resources give them. */
public class Ry {
    public static class id {
        public static int tysdkn_logined_root = R.id.tysdkn_logined_root;
        public static int tysdkn_logining_root = R.id.tysdkn_logining_root;
        public static int tysdkn_logined_name = R.id.tysdkn_logined_name;
        public static int tysdkn_dialog_logining_account = R.id.tysdkn_dialog_logining_account;
        public static int tysdkn_dialog_logining_anim = R.id.tysdkn_dialog_logining_anim;
    }
}
