package autologin;

import android.content.Context;

import account.AccountStore;

/**
 * A device signs in automatically once it has a saved account.
 */
public class AutoLogin {
    /**
     * This is true as soon as any account is stored, whatever its token.
     */
    public static boolean isAutoLogin(Context context) {
        return AccountStore.get(context).latest() != null;
    }
}
