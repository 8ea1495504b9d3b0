// Stand-in for Unity's UnityPlayerActivity: a black view stands for the engine's view.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View engineView = new View(this);
        engineView.setBackgroundColor(0xFF000000);
        setContentView(engineView);
    }
}
