/*
 * Checks how Main passes its activity callbacks on to CustomActivity listeners. Every Recorder
 * appends to one shared list, so a single assertion covers the order of calls across several
 * listeners. The first test registers one listener twice and removes another partway through. It
 * expects a duplicate to be called only once, listeners to be called in registration order, and an
 * unregistered listener to hear nothing more. The Back tests expect listeners to be asked in order
 * until one returns true, and Main's own Back, which finishes the activity, to run only when none
 * does.
 */
package com.ralvolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.telnevia.tapx.Main;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CustomActivityTest
{
    /** Records each callback by name, and answers Back as it is told. */
    static class Recorder extends CustomActivity.CustomActivityListener
    {
        /**
         * Shared by every Recorder in a test, so the entries interleave in the order Main calls
         * the listeners.
         */
        final List<String> calls;
        final String name;
        /**
         * Returned from onBackPressed; true is meant to stop Main from asking later listeners and
         * from running its own Back.
         */
        final boolean consumesBack;

        Recorder(List<String> calls, String name, boolean consumesBack)
        {
            this.calls = calls;
            this.name = name;
            this.consumesBack = consumesBack;
        }

        @Override public void onCreate(Bundle savedInstanceState) { calls.add(name + " create"); }
        @Override protected void onPause() { calls.add(name + " pause"); }
        @Override protected void onResume() { calls.add(name + " resume"); }
        @Override protected void onStop() { calls.add(name + " stop"); }
        @Override protected void onDestroy() { calls.add(name + " destroy"); }
        /**
         * With Main.RESULT_OK, which Activity defines as -1, and request code 7, the entry reads
         * "a result 7 -1".
         */
        @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add(name + " result " + requestCode + " " + resultCode); }
        @Override public boolean onBackPressed() { calls.add(name + " back"); return consumesBack; }
    }

    @Test
    public void mainForwardsLifecycleOnceToEachRegisteredListenerUntilUnregistered()
    {
        List<String> calls = new ArrayList<String>();
        Recorder twice = new Recorder(calls, "a", false);
        Recorder dropped = new Recorder(calls, "b", false);
        // buildActivity does not create the activity, so the listeners can be registered before
        // onCreate and receive it.
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class);
        Main main = controller.get();
        main.registerListener(twice);
        // The second registration of the same listener must not add a second call; the expected
        // list has one "a" entry per event.
        main.registerListener(twice);
        main.registerListener(dropped);

        controller.create().start().resume().pause();
        // Unregistering after pause means b appears for create, resume and pause but not for the
        // result, stop or destroy.
        main.unregisterListener(dropped);
        Intent request = new Intent("pick");
        main.startActivityForResult(request, 7);
        // receiveResult delivers the result to the activity that started the intent, which is what
        // reaches the listeners' onActivityResult.
        shadowOf(main).receiveResult(request, Main.RESULT_OK, new Intent());
        controller.stop().destroy();
        // No start entries appear because Recorder does not override onStart.
        assertEquals(List.of("a create", "b create", "a resume", "b resume", "a pause", "b pause",
                "a result 7 -1", "a stop", "a destroy"), calls);
    }

    @Test
    public void backIsAskedInOrderAndTheFirstListenerReturningTrueConsumesIt()
    {
        List<String> calls = new ArrayList<String>();
        // setup runs before the listeners are registered, so they record no lifecycle calls and
        // the list holds only Back entries.
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        main.registerListener(new Recorder(calls, "a", false));
        main.registerListener(new Recorder(calls, "b", true));
        main.registerListener(new Recorder(calls, "c", true));

        main.onBackPressed();
        // c is never asked because b, which comes before it, returned true.
        assertEquals(List.of("a back", "b back"), calls);
        // Not finishing shows that the activity's default Back, which calls finish, was skipped.
        assertFalse(main.isFinishing());
    }

    @Test
    public void backUnconsumedByEveryListenerRunsTheActivityDefault()
    {
        List<String> calls = new ArrayList<String>();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        main.registerListener(new Recorder(calls, "a", false));

        main.onBackPressed();
        assertEquals(List.of("a back"), calls);
        // Activity's default onBackPressed calls finish, so isFinishing turns true once no
        // listener consumes Back.
        assertTrue(main.isFinishing());
    }
}
