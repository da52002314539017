/*
 * Keeps the device's accounts as a JSON array of [account, token] pairs in the private preferences
 * file "ty_accounts", under the key "accounts". Every public method reloads the whole array, and
 * save and remove rewrite it whole with apply(). save appends even when the account is already
 * stored, and remove drops only the first match, so latest() gives the pair appended last.
 */
package account;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The platform accounts signed in on this device with their tokens, oldest first.
 */
public class AccountStore {
    private final SharedPreferences prefs;

    private AccountStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static AccountStore get(Context context) {
        return new AccountStore(context.getSharedPreferences("ty_accounts", Context.MODE_PRIVATE));
    }

    private JSONArray load() {
        try {
            // A missing key reads as "[]", and text that fails to parse also becomes an empty
            // list.
            return new JSONArray(prefs.getString("accounts", "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private int indexOf(JSONArray accounts, String account) {
        for (int i = 0; i < accounts.length(); i++) {
            // Entry i is a two-element array whose index 0 holds the account and index 1 the
            // token.
            if (accounts.optJSONArray(i).optString(0).equals(account)) {
                return i;
            }
        }
        return -1;
    }

    public boolean contains(String account) {
        return indexOf(load(), account) >= 0;
    }

    public void save(String account, String token) {
        JSONArray accounts = load();
        accounts.put(new JSONArray().put(account).put(token));
        prefs.edit().putString("accounts", accounts.toString()).apply();
    }

    public void remove(String account) {
        JSONArray accounts = load();
        int index = indexOf(accounts, account);
        if (index >= 0) {
            accounts.remove(index);
            prefs.edit().putString("accounts", accounts.toString()).apply();
        }
    }

    /** The last account saved, as {account, token}, or null. */
    public String[] latest() {
        JSONArray accounts = load();
        if (accounts.length() == 0) {
            return null;
        }
        JSONArray last = accounts.optJSONArray(accounts.length() - 1);
        return new String[] {last.optString(0), last.optString(1)};
    }
}
