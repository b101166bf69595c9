/*
 * Drives the create-studio flow end to end under Robolectric, against a CoreBackend that serves
 * the newstudio answers and is stopped after each test. The test taps create on the chooser and
 * builds CreateStudioActivity from the intent the chooser started. It picks a photo for each of
 * three image views, enters a phone number and submits through the header button. It then reads
 * the addOffice request the backend recorded and waits for the screen to finish.
 */
package com.lanlanix.studio;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.PickedPhoto;
import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A brand-new studio: its three photos are picked from the album and uploaded, and the
 * application goes out through addOffice with their addresses.
 */
@RunWith(RobolectricTestRunner.class)
public class StudioNewTest {
    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards, so uploads from
     * one run never reach another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private CoreBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = CoreBackend.serve("/studio/newstudio");
        backend.use();
        CoreBackend.signIn(true).setUserLevel("10");
        // Empties the local studio table: stored deletes every row and then inserts the parsed
        // list, which here is empty.
        StudioScreens.stored("[]");
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void aNewStudioIsSubmittedWithItsUploadedPhotos() throws Exception {
        // Points picked-photo uploads at the oss directory inside the temporary folder.
        PickedPhoto.storeUploadsIn(folder.newFolder("oss"));
        StudioCreateOrSearchActivity chooser = Robolectric.buildActivity(StudioCreateOrSearchActivity.class).setup().get();
        chooser.findViewById(R.id.btn_create_studio).performClick();
        CreateStudioActivity create = Robolectric.buildActivity(CreateStudioActivity.class, shadowOf(chooser).getNextStartedActivity()).setup().get();
        // Taps each photo view in turn and answers an album pick for it. The idle of three seconds
        // has a condition that is never true, so it always runs in full and lets that upload
        // finish before the next view is tapped.
        for (int photo : new int[]{R.id.iv_halfPhoto, R.id.iv_IdCArd, R.id.iv_competency}) {
            create.findViewById(photo).performClick();
            PickedPhoto.fromAlbum();
            CoreBackend.idleUntil(3, () -> false);
        }

        ((EditText) create.findViewById(R.id.tv_perdata_Phone)).setText("13800000000");
        // After the header button is tapped, sent waits up to ten seconds for addOffice and one
        // more second for its reply.
        Views.tapFast(((HeaderView) create.findViewById(R.id.hv_createStudio)).getTextBtn());
        JSONObject sent = StudioScreens.sent(backend, "addOffice");
        assertEquals("2000001", sent.getString("officeCreateUserId"));
        assertEquals("3", sent.getString("officeType"));
        assertEquals("13800000000", sent.getString("officeMasterPhone"));
        // Each photo field must hold an http address, which shows that each upload's result
        // reached the request. The keys must match the request's names exactly as written.
        for (String url : new String[]{"officeHalfbodyUrl", "offficeIdentifyUrl", "officeQualificationUrl"}) {
            assertTrue(url, sent.getString(url).startsWith("http"));
        }
        // idleUntil returns whether the condition held within five seconds, so this fails if the
        // screen never finishes itself after the submission.
        assertTrue(CoreBackend.idleUntil(5, create::isFinishing));
    }
}
