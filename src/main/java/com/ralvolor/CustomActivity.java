/*
 * Extends the loader activity so other code can hook into its lifecycle without subclassing it.
 * Objects register a listener, and each overridden callback runs the superclass behaviour first,
 * then forwards the same arguments to the registered listeners in order. Back presses work the
 * other way round: listeners may claim the event before the default handling runs.
 */
package com.ralvolor;

import android.content.Intent;
import android.os.Bundle;

import com.ideaworks3d.marmalade.LoaderActivity;

import java.util.ArrayList;
import java.util.List;

public class CustomActivity extends LoaderActivity
{
    private List<CustomActivityListener> listeners;

    public CustomActivity()
    {
        super();

        listeners = new ArrayList<CustomActivityListener>();
    }
    
    public void registerListener(CustomActivityListener cal)
    {
        // Skipping a listener that is already present means it gets one call per event; list order
        // is registration order, which sets the call order.
        if(!listeners.contains(cal))
            listeners.add(cal);
    }
    
    public void unregisterListener(CustomActivityListener cal)
    {
        listeners.remove(cal);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        
        for(CustomActivityListener cal : listeners)
        {
            cal.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        for(CustomActivityListener cal : listeners)
        {
            cal.onCreate(savedInstanceState);
        }
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        
        for(CustomActivityListener cal : listeners)
        {
            cal.onPause();
        }
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        
        for(CustomActivityListener cal : listeners)
        {
            cal.onResume();
        }
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        
        for(CustomActivityListener cal : listeners)
        {
            cal.onDestroy();
        }
    }
    
    @Override
    protected void onStop()
    {
        super.onStop();
        
        for(CustomActivityListener cal : listeners)
        {
            cal.onStop();
        }
    }
    
    @Override
    public void onBackPressed()
    {
        // Listeners are asked in registration order. The first to return true consumes the press,
        // so later listeners are not asked and the superclass back handling is skipped.
        for(CustomActivityListener cal : listeners)
        {
            if(cal.onBackPressed())
                return;
        }

        super.onBackPressed();
    }

    /**
     * Its bodies are empty defaults, so a listener overrides only the callbacks it needs. The
     * default onBackPressed returns false, which passes the press on to the next listener.
     */
    public static class CustomActivityListener
    {
        protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) { }
        protected void onPause() { }
        protected void onResume() { }
        protected void onDestroy() { }
        protected void onStop() { }
        public boolean onBackPressed() { return false; }
        public void onCreate(Bundle savedInstanceState) { }

    }
}
