// Stand-in for the Cocos2d-x engine's activity, which cannot be had here: it builds the engine's
// frame with the game's GL view and loading image, and runs no engine.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public abstract class Cocos2dxActivity extends Activity {
    public abstract Cocos2dxGLSurfaceView onCreateGLSurfaceView();

    public abstract void addLoadingImage(FrameLayout frameLayout);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.addView(onCreateGLSurfaceView());
        addLoadingImage(frame);
        setContentView(frame);
    }
}
