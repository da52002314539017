// Stand-in for the TY platform SDK, which cannot be had here: only the members this project calls.
package com.sdk.tysdk;

/** Hands out the platform API. */
public class TYFactory {
    private static final TYApi API = new TYApi();

    public static TYApi getTYApi() {
        return API;
    }
}
