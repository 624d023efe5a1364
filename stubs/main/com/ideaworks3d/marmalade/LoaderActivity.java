// Stand-in for the Marmalade loader's activity (the engine host): it only makes itself the current
// activity and gives the game a top-level layout, as the loader does before the native side runs.
package com.ideaworks3d.marmalade;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

public class LoaderActivity extends Activity
{
    public static LoaderActivity m_Activity;
    public RelativeLayout m_TopLevel;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        m_Activity = this;
        m_TopLevel = new RelativeLayout(this);
        setContentView(m_TopLevel);
    }
}
