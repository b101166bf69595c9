package com.lanlanix.duser;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.lanlanix.dhome.CoreBackend;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/**
 * What the tests of the patient's screens share: the patient signed in, the backend stand-in
 * answering from a folder under src/test/resources/duser, and views read and tapped as the
 * patient does.
 */
public abstract class PatientScreens {
    protected CoreBackend backend;

    @Before
    public void signInAsPatient() throws Exception {
        CoreBackend.signIn(false);
    }

    @After
    public void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }

    /** Starts the stand-in answering from src/test/resources/duser/{folder}, in place of the one before. */
    protected void serve(String folder) throws Exception {
        stopBackend();
        backend = CoreBackend.serve("/duser/" + folder);
        backend.use();
    }

    /** Shows fragment in an activity of its own, as a tab would be shown; nothing in the app shows some of them. */
    protected static <T extends Fragment> T host(T fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        return fragment;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps view; the app's buttons ignore a tap within 500 ms of the last one. */
    protected static void click(View view) throws InterruptedException {
        Thread.sleep(600);
        view.performClick();
    }
}
