package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Stand-in for the Cocos2d-x engine's game activity: its frame layout holds what the engine's GL
 * view would, and having no GL thread it runs GL-thread work on the UI thread.
 */
public class Cocos2dxActivity extends Activity {
    private FrameLayout mFrameLayout;

    /**
     * Only a plain frame layout; no GL view or engine starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFrameLayout = new FrameLayout(this);
        setContentView(mFrameLayout);
    }

    public FrameLayout getFrameLayout() {
        return mFrameLayout;
    }

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
