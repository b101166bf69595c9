/*
 * Tests the certification screens against two CoreBackends, served from "/authentication/new" and
 * "/authentication/verified". serve() makes one current and calls signIn(true) before any screen
 * is built. Uploads go through PickedPhoto into folders from the TemporaryFolder rule, so each
 * test has its own storage. Clicks go through tap(), and submit() also sleeps first; loaded()
 * waits until a screen shows its submit button or its change-request text. Checks read toasts,
 * result intents, finishing state, Constant.userInfo, uploaded files and the request bodies the
 * backend recorded.
 */
package com.lanlanix.dhome.authentication;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlanix.config.Constant;
import com.lanlanix.db.LoaderDB;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.PickedPhoto;
import com.lanlanix.dhome.R;
import com.lanlanix.self.more.DoctorPersonalDataActivity;
import com.lanlanix.self.more.StudentPersonalDataActivity;
import com.lanlanix.util.OssUpdateImgUtil;
import com.lanlanix.widget.HeaderView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Certification: the certificates already sent (queryCertInfo), new certificate pictures uploaded
 * through the storage replacement and submitted (submitCertInfo), the request to change verified
 * ones (addUserInfoChangeApply), and the screens these open.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationTest {
    /**
     * Gives each test new folders, which are deleted after it, so file counts under them see only
     * that test's uploads.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Answers for a user who has sent no certificate yet, and for one whose three are verified. */
    private static CoreBackend none, verified;

    @BeforeClass
    public static void startBackends() throws Exception {
        none = CoreBackend.serve("/authentication/new");
        verified = CoreBackend.serve("/authentication/verified");
    }

    @AfterClass
    public static void stopBackends() {
        none.stop();
        verified.stop();
    }

    private static void serve(CoreBackend backend) throws Exception {
        backend.use();
        CoreBackend.signIn(true);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View submitButton(Activity activity) {
        return ((HeaderView) activity.findViewById(R.id.hv_post)).getTextBtn();
    }

    private static void submit(Activity activity) throws Exception {
        // Waits just over the 500 ms that OnClickFastListener keeps between clicks, so the submit
        // is not dropped as following too soon after an earlier click.
        Thread.sleep(510);
        tap(submitButton(activity));
    }

    /** A click after the main looper has run, so ButterKnife's debouncing lets it through. */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Waits for the certificates already sent to be shown: the submit button or the change request. */
    private static void loaded(final Activity screen) throws Exception {
        // A screen without certificates shows its submit button, while a verified one fills
        // tvSwitchJobTitle; either one shows the first request has been answered.
        CoreBackend.idleUntil(10, () -> submitButton(screen).getVisibility() == View.VISIBLE
                || text(screen, R.id.tvSwitchJobTitle).length() > 0);
    }

    /** The certification screen as the profile's "认证" row opens it. */
    private static <T extends Activity> T openedFrom(Activity profile, int row, Class<T> screen) throws Exception {
        tap(profile.findViewById(row));
        // The screen is built from the intent the profile started, so it gets exactly the extras
        // the profile puts.
        T opened = Robolectric.buildActivity(screen, shadowOf(profile).getNextStartedActivity()).setup().get();
        loaded(opened);
        return opened;
    }

    @Test
    public void aDoctorUploadsACertificateAndSubmitsItWithHisTitle() throws Exception {
        serve(none);
        new LoaderDB().loading(RuntimeEnvironment.getApplication());
        File storage = folder.newFolder("oss");
        PickedPhoto.storeUploadsIn(storage);
        final DoctorPersonalDataActivity profile = Robolectric.buildActivity(DoctorPersonalDataActivity.class).setup().get();
        // The row is tapped only after the profile has shown a name, so the profile's data has
        // arrived first.
        CoreBackend.idleUntil(10, () -> text(profile, R.id.tv_perdata_name).length() > 0);
        final DoctorAuthentication screen = openedFrom(profile, R.id.rl_ptitle, DoctorAuthentication.class);

        tap(screen.findViewById(R.id.rl_title));
        Intent titles = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The title picker is answered with result code 0 and a "titleName" extra; the later
        // assertions show the screen takes the title from it.
        shadowOf(screen).receiveResult(titles, 0, new Intent().putExtra("titleName", "主治医师"));
        tap(screen.findViewById(R.id.rl_cer));
        PickedPhoto.fromAlbum();
        // The certificate view becomes visible only after the picked picture's upload has
        // finished.
        CoreBackend.idleUntil(10, () -> screen.findViewById(R.id.iv_cer).getVisibility() == View.VISIBLE);
        submit(screen);
        CoreBackend.idleUntil(10, screen::isFinishing);

        assertTrue(screen.isFinishing());
        // Exactly one file lands under FACE_BUCKET/face in this test's storage folder: the one
        // certificate uploaded.
        assertEquals(1, new File(storage, OssUpdateImgUtil.FACE_BUCKET + "/face").list().length);
        assertEquals("主治医师", Constant.userInfo.getProfessionalTitle());
        // The still-open profile shows the new title, so the submission's result reaches it as
        // well as Constant.userInfo.
        assertEquals("主治医师", text(profile, R.id.tv_ptitle));
    }

    @Test
    public void noCertificateIsRefusedBeforeAnyRequest() throws Exception {
        serve(none);
        final DoctorAuthentication screen = Robolectric.buildActivity(DoctorAuthentication.class).setup().get();
        loaded(screen);
        submit(screen);

        // Without any uploaded picture, a toast refuses the submit and the screen stays open.
        assertEquals("请上传证件", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void aCertificatePictureIsReplacedFromItsLargeView() throws Exception {
        serve(none);
        PickedPhoto.storeUploadsIn(folder.newFolder("oss"));
        final DoctorAuthentication screen = Robolectric.buildActivity(DoctorAuthentication.class).setup().get();
        loaded(screen);
        tap(screen.findViewById(R.id.rl_iden));
        PickedPhoto.fromAlbum();
        CoreBackend.idleUntil(10, () -> screen.findViewById(R.id.iv_iden).getVisibility() == View.VISIBLE);

        tap(screen.findViewById(R.id.iv_iden));
        // Tapping the shown certificate opens its large view for a result; that view is built from
        // the started intent.
        Intent large = shadowOf(screen).getNextStartedActivityForResult().intent;
        final ShowAuthenImageActivity shown = Robolectric.buildActivity(ShowAuthenImageActivity.class, large).setup().get();
        // A plain performClick follows, so this pause alone has to clear the 500 ms click guard.
        Thread.sleep(510);
        shown.findViewById(R.id.ll_header_image).performClick();
        PickedPhoto.fromAlbum();
        CoreBackend.idleUntil(10, shown::isFinishing);

        Intent result = shadowOf(shown).getResultIntent();
        // The large view finishes after the upload, handing back a path under facePicFilterUrl
        // plus "face/" and "ok" set to true.
        assertTrue(result.getStringExtra("IMAGEPATH").startsWith(OssUpdateImgUtil.facePicFilterUrl + "face/"));
        assertTrue(result.getBooleanExtra("ok", false));
    }

    @Test
    public void aCertificatePictureIsReplacedOnASecondTryAfterAFailedUpload() throws Exception {
        // Storage is pointed at a plain file rather than a folder, so the first upload fails with
        // the "图片上传失败" toast and the screen stays open.
        PickedPhoto.storeUploadsIn(folder.newFile("not-a-folder"));
        final ShowAuthenImageActivity shown = Robolectric.buildActivity(ShowAuthenImageActivity.class,
                new Intent().putExtra("type", "身份证")).setup().get();
        Thread.sleep(510);
        tap(shown.findViewById(R.id.ll_header_image));
        PickedPhoto.fromAlbum();
        CoreBackend.idleUntil(10, () -> ShadowToast.showedToast("图片上传失败"));

        // With a real folder the second try succeeds on the same screen, so the failed upload left
        // the screen able to pick and upload again.
        PickedPhoto.storeUploadsIn(folder.newFolder("oss"));
        Thread.sleep(510);
        tap(shown.findViewById(R.id.ll_header_image));
        PickedPhoto.fromAlbum();
        CoreBackend.idleUntil(10, shown::isFinishing);

        Intent result = shadowOf(shown).getResultIntent();
        assertTrue(result.getStringExtra("IMAGEPATH").startsWith(OssUpdateImgUtil.facePicFilterUrl + "face/"));
        assertTrue(result.getBooleanExtra("ok", false));
    }

    @Test
    public void aStudentWithVerifiedCertificatesAppliesToChangeThem() throws Exception {
        serve(verified);
        // The signed-in user is made type "3" before the student profile is built.
        Constant.userInfo.setUserType("3");
        StudentPersonalDataActivity profile = Robolectric.buildActivity(StudentPersonalDataActivity.class).setup().get();
        final StudentAuthentication screen = openedFrom(profile, R.id.rl_ptitle, StudentAuthentication.class);
        assertEquals("已通过", text(screen, R.id.tv_cer));
        assertEquals("申请更改认证资料", text(screen, R.id.tvSwitchJobTitle));

        tap(screen.findViewById(R.id.tvSwitchJobTitle));
        CoreBackend.idleUntil(10, () -> ShadowToast.getLatestToast() != null);

        assertEquals("申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());

        // The change request carries only the device type and the signed-in user's id, matched as
        // the whole body.
        assertEquals("{\"deviceType\":\"1\",\"userSeqId\":\"2000001\"}", verified.sent("addUserInfoChangeApply"));
    }

    @Test
    public void aNameTappedBeforeTheCardHasComeOpensNothing() throws Exception {
        serve(none);
        Activity doctor;
        Activity student;
        // The socket on a free loopback port, with a backlog of 2, accepts the profiles' requests
        // but never answers, so their cards never arrive. Tapping a name in that state must start
        // nothing.
        try (ServerSocket silent = new ServerSocket(0, 2, InetAddress.getLoopbackAddress())) {
            Constant.RQEUEST_URL = "http://127.0.0.1:" + silent.getLocalPort() + "/qry"; // takes the requests, answers nothing
            doctor = Robolectric.buildActivity(DoctorPersonalDataActivity.class).setup().get();
            tap(doctor.findViewById(R.id.tv_perdata_name));
            assertNull(shadowOf(doctor).getNextStartedActivity());
            Constant.userInfo.setUserType("3");
            student = Robolectric.buildActivity(StudentPersonalDataActivity.class).setup().get();
            tap(student.findViewById(R.id.tv_perdata_name));
            assertNull(shadowOf(student).getNextStartedActivity());
        }
        // With the socket closed, the test waits for both profiles to finish, so neither one's
        // pending request runs into the next test.
        CoreBackend.idleUntil(10, () -> doctor.isFinishing() && student.isFinishing());
    }

    @Test
    public void anUncertifiedUserChoosesAnotherIdentity() throws Exception {
        serve(none);
        OtherAuthentication screen = Robolectric.buildActivity(OtherAuthentication.class).setup().get();
        loaded(screen);
        // On a screen without certificates the change text opens the identity chooser, which is
        // built from that started intent.
        tap(screen.findViewById(R.id.tvSwitchJobTitle));
        AuthRegister1Activity identities = Robolectric.buildActivity(AuthRegister1Activity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();

        tap(identities.findViewById(R.id.tv_auth_doctor));

        assertEquals(DoctorAuthentication.class.getName(), shadowOf(identities).getNextStartedActivity().getComponent().getClassName());
        // Choosing the doctor identity starts DoctorAuthentication and closes the chooser.
        assertTrue(identities.isFinishing());
    }

    @Test
    public void aUserWithoutAJobTitleIsAskedForOneAndThenSubmitsItWithHisIdentityCard() throws Exception {
        serve(none);
        PickedPhoto.storeUploadsIn(folder.newFolder("oss"));
        // The job title is cleared both on the user and in the field, so the first submit finds
        // none.
        Constant.userInfo.setJobTitle(null);
        final OtherAuthentication screen = Robolectric.buildActivity(OtherAuthentication.class).setup().get();
        loaded(screen);
        EditText title = (EditText) screen.findViewById(R.id.tv_title);
        title.setText("");
        tap(screen.findViewById(R.id.rl_iden));
        PickedPhoto.fromAlbum();
        CoreBackend.idleUntil(10, () -> screen.findViewById(R.id.iv_iden).getVisibility() == View.VISIBLE);
        submit(screen);
        assertEquals("职位不能空", ShadowToast.getTextOfLatestToast());
        // After the refusal the submit button is still clickable, which the second submit below
        // depends on.
        assertTrue(submitButton(screen).isClickable());

        title.setText("医药代表");
        submit(screen);
        CoreBackend.idleUntil(10, screen::isFinishing);

        assertTrue(screen.isFinishing());
        assertEquals("医药代表", Constant.userInfo.getJobTitle());
        // The submitted body carries certType 1 for the identity card uploaded here.
        assertTrue(none.sent("submitCertInfo").contains("\"certType\":1"));
    }

    @Test
    public void jobTitleHandsBackTheTappedTitle() throws Exception {
        new LoaderDB().loading(RuntimeEnvironment.getApplication());
        JobTitleActivity screen = Robolectric.buildActivity(JobTitleActivity.class).setup().get();
        android.widget.ListView list = (android.widget.ListView) screen.findViewById(R.id.lv_jobtitle);

        // Clicks the row at position 1, using a view from the adapter; the expected "医生2" is the
        // entry at that position of the list LoaderDB loaded.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("医生2", shadowOf(screen).getResultIntent().getStringExtra("jobtitle"));
    }
}
