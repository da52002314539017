// Stand-in for the engine's native side, which cannot be had here: stubs/native/cocos2dlua.c
// records each call the game makes into the engine, for the launcher and the tests to read.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Cocos2dxEngineCalls {
    /** One entry a call: "setSDKData <data>" or "doLogout". */
    public static final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    static void record(String call) {
        received.add(call);
    }
}
