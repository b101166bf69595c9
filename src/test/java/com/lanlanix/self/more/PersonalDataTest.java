/*
 * Covers the doctor's own profile and its editors, another user's profile, the good-at department
 * and disease pickers, the department picker, portrait uploads and the background of the own page.
 * One backend served from /self/profile is shared by the class. Before each test it is made
 * current and its recorded requests forgotten, and the user signs in. Tests that need refusals
 * serve another folder and stop it in finally. Editors are started for a result: the test captures
 * the intent the profile started, builds the editor from it, confirms, waits for it to finish and
 * hands its result back with receiveResult.
 */
package com.lanlanix.self.more;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlanix.config.Constant;
import com.lanlanix.db.LoaderDB;
import com.lanlanix.dhome.AboutYouActivity;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.ImagePreviewActivity;
import com.lanlanix.dhome.SelfActivity;
import com.lanlanix.dhome.PickedPhoto;
import com.lanlanix.dhome.SelectDepartmentActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.util.OssUpdateImgUtil;
import com.lanlanix.widget.HeaderView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The doctor's own data: the card loaded into the profile (queryUserCards), each field saved with
 * dealCmUserBaseInfo, the editors the profile starts for a result, and the own page whose background
 * is saved with dealUserUIElement.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalDataTest {
    private static CoreBackend backend;

    /**
     * JUnit gives each test a fresh folder and removes it afterwards. newFile fails on a name
     * already used in the same test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = CoreBackend.serve("/self/profile");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void signedIn() throws Exception {
        backend.use();
        backend.forget();
        CoreBackend.signIn(true);
    }

    /**
     * Package-visible so that the other tests in this package can read a TextView the same way.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the header's text button, past OnClickFastListener's half-second guard and ButterKnife's debouncing. */
    static void confirm(Activity activity, int header) throws Exception {
        // 510 ms clears the 500 ms guard with a 10 ms margin. Idling the main looper then runs
        // whatever was posted during the sleep.
        Thread.sleep(510);
        shadowOf(Looper.getMainLooper()).idle();
        ((HeaderView) activity.findViewById(header)).getTextBtn().performClick();
    }

    private static DoctorPersonalDataActivity profile() throws Exception {
        final DoctorPersonalDataActivity profile = Robolectric.buildActivity(DoctorPersonalDataActivity.class).setup().get();
        // The name is filled only after queryUserCards has answered, so a non-empty name shows the
        // card has loaded.
        CoreBackend.idleUntil(10, () -> text(profile, R.id.tv_perdata_name).length() > 0);
        return profile;
    }

    @Test
    public void theProfileShowsTheCardAndSavesTheSexPicked() throws Exception {
        DoctorPersonalDataActivity profile = profile();
        assertEquals("张医生", text(profile, R.id.tv_perdata_name));
        assertEquals("广州第一医院", text(profile, R.id.tv_perdata_hospital));
        assertEquals("还没有认证", text(profile, R.id.tv_perdata_ptitle));

        profile.findViewById(R.id.rl_perdata_sex).performClick();
        Dialog sex = ShadowDialog.getLatestDialog();
        ((ViewGroup) sex.findViewById(R.id.ll_dialog_items)).getChildAt(1).performClick();
        // The second dialog item sets the sex, shown as 女 and stored as 2 in Constant.userInfo.
        CoreBackend.idleUntil(10, () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("女", text(profile, R.id.tv_perdata_sex));
        assertEquals("2", Constant.userInfo.getSex());
    }

    @Test
    public void aNewNameIsSavedAndShownOnTheProfile() throws Exception {
        DoctorPersonalDataActivity profile = profile();
        profile.findViewById(R.id.tv_perdata_name).performClick();
        // The profile only starts the editor for a result and Robolectric does not create it, so
        // the test builds the editor from that same intent.
        Intent started = shadowOf(profile).getNextStartedActivityForResult().intent;
        final UserChangeNameActivity editor = Robolectric.buildActivity(UserChangeNameActivity.class, started).setup().get();
        assertEquals("张医生", text(editor, R.id.et_user_change_name));

        ((EditText) editor.findViewById(R.id.et_user_change_name)).setText("李医生");
        confirm(editor, R.id.hv_user_change_name);
        CoreBackend.idleUntil(10, editor::isFinishing);
        // Results are not passed between activities built separately, so the editor's code and
        // data are delivered to the profile by hand.
        shadowOf(profile).receiveResult(started, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        assertEquals("李医生", text(profile, R.id.tv_perdata_name));
        assertEquals("李医生", Constant.userInfo.getUserName());
    }

    @Test
    public void anEmptyNameIsRefusedBeforeAnyRequest() throws Exception {
        UserChangeNameActivity editor = Robolectric.buildActivity(UserChangeNameActivity.class,
                new Intent().putExtra("UserName", "张医生")).setup().get();
        // The delete control empties the name field before confirming.
        editor.findViewById(R.id.ll_delete_user_change_name).performClick();
        confirm(editor, R.id.hv_user_change_name);

        assertEquals("请输入姓名", ((EditText) editor.findViewById(R.id.et_user_change_name)).getError().toString());
        // No dialog was shown at all after the refusal.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aNewHospitalIsSavedAndShownOnTheProfile() throws Exception {
        DoctorPersonalDataActivity profile = profile();
        profile.findViewById(R.id.rl_hospital).performClick();
        Intent started = shadowOf(profile).getNextStartedActivityForResult().intent;
        final UserChangeHospitalActivity editor = Robolectric.buildActivity(UserChangeHospitalActivity.class, started).setup().get();
        assertEquals("广州第一医院", text(editor, R.id.et_user_change_hospital));

        ((EditText) editor.findViewById(R.id.et_user_change_hospital)).setText("广州第二医院");
        confirm(editor, R.id.hv_user_change_hospital);
        CoreBackend.idleUntil(10, editor::isFinishing);
        shadowOf(profile).receiveResult(started, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        assertEquals("广州第二医院", text(profile, R.id.tv_perdata_hospital));
        assertEquals("广州第二医院", Constant.userInfo.getCompanyName());
    }

    @Test
    public void aDeptPickedFromTheDictionaryIsSavedAndShownOnTheProfile() throws Exception {
        // The local dictionary is loaded before any screen that lists departments or diseases,
        // because the lists are read from it.
        new LoaderDB().loading(RuntimeEnvironment.getApplication());
        Constant.userInfo.setDeptName("心血管内科");
        DoctorPersonalDataActivity profile = profile();
        profile.findViewById(R.id.rl_dept).performClick();
        Intent started = shadowOf(profile).getNextStartedActivityForResult().intent;
        final UserChangeDeptActivity editor = Robolectric.buildActivity(UserChangeDeptActivity.class, started).setup().get();

        // Child row 1 is 呼吸内科, the value asserted on the profile below.
        pick(editor, R.id.lv_dept_filter_child, 1);
        confirm(editor, R.id.hv_user_change_dept);
        CoreBackend.idleUntil(10, editor::isFinishing);
        shadowOf(profile).receiveResult(started, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        assertEquals("呼吸内科", text(profile, R.id.tv_perdata_dept));
        assertEquals("呼吸内科", Constant.userInfo.getDeptName());
    }

    static void pick(Activity activity, int list, int position) {
        ListView view = (ListView) activity.findViewById(list);
        // Clicks a freshly built row view rather than a laid-out child, and passes the position as
        // the item id as well.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
    }

    @Test
    public void theDoctorsFileIsLoadedEditedAndHandedBack() throws Exception {
        DoctorPersonalDataActivity profile = profile();
        profile.findViewById(R.id.rl_perdata_file).performClick();
        Intent started = shadowOf(profile).getNextStartedActivityForResult().intent;
        final DoctorFileActivity file = Robolectric.buildActivity(DoctorFileActivity.class, started).setup().get();
        CoreBackend.idleUntil(10, () -> text(file, R.id.et_doctorfile_Brife).length() > 0);
        assertEquals("从事心内科二十年", text(file, R.id.et_doctorfile_Brife));

        // Confirm is pressed once before the honor field is edited and once after it; the result
        // checked below follows the second press.
        confirm(file, R.id.hv_doctor_file);
        ((EditText) file.findViewById(R.id.et_doctorfile_honor)).setText("省级优秀医师");
        confirm(file, R.id.hv_doctor_file);
        CoreBackend.idleUntil(10, file::isFinishing);

        assertEquals(106, shadowOf(file).getResultCode());
        assertEquals("省级优秀医师", shadowOf(file).getResultIntent().getStringExtra("userHonorDesc"));
    }

    @Test
    public void anOtherUsersCompanyIsSavedFromTheirProfile() throws Exception {
        // The other-user profile is opened with the user type changed to 7. The next test's
        // @Before signs in again.
        Constant.userInfo.setUserType("7");
        final OtherPersonalDataActivity profile = Robolectric.buildActivity(OtherPersonalDataActivity.class).setup().get();
        CoreBackend.idleUntil(10, () -> text(profile, R.id.tv_perdata_company).length() > 0);
        profile.findViewById(R.id.rl_company).performClick();
        Intent started = shadowOf(profile).getNextStartedActivityForResult().intent;
        final UserChangeSingledataActivity editor = Robolectric.buildActivity(UserChangeSingledataActivity.class, started).setup().get();
        // The editor opens on the company loaded with the card.
        assertEquals("广州第一医院", text(editor, R.id.et_user_change_single));

        ((EditText) editor.findViewById(R.id.et_user_change_single)).setText("蓝医科技");
        confirm(editor, R.id.hv_user_change_single);
        CoreBackend.idleUntil(10, editor::isFinishing);
        shadowOf(profile).receiveResult(started, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        assertEquals("蓝医科技", text(profile, R.id.tv_perdata_company));
    }

    @Test
    public void goodAtDeptsShowTheSavedOnesAndSaveThePickedOnes() throws Exception {
        new LoaderDB().loading(RuntimeEnvironment.getApplication());
        final GoodAtDeptSelectActivity screen = Robolectric.buildActivity(GoodAtDeptSelectActivity.class).setup().get();
        final ViewGroup chosen = (ViewGroup) screen.findViewById(R.id.fl_FlowDept);
        // The one saved department appears in the flow view before any pick is made.
        CoreBackend.idleUntil(10, () -> chosen.getChildCount() == 1);
        assertEquals("心血管内科", ((TextView) chosen.getChildAt(0)).getText().toString());

        // Child 1 is added to the saved department. Both go back as comma-joined ids, 10101,10102,
        // under code 12.
        pick(screen, R.id.lv_dept_goodat_child, 1);
        confirm(screen, R.id.hv_dept_goodat);
        CoreBackend.idleUntil(10, screen::isFinishing);

        assertEquals(12, shadowOf(screen).getResultCode());
        assertEquals("10101,10102", shadowOf(screen).getResultIntent().getStringExtra("consultdept"));
    }

    @Test
    public void goodAtDiseasesShowTheSavedOnesAndSaveThePickedOnes() throws Exception {
        new LoaderDB().loading(RuntimeEnvironment.getApplication());
        final GoodAtDiseaceSelectActivity screen = Robolectric.buildActivity(GoodAtDiseaceSelectActivity.class).setup().get();
        final ViewGroup chosen = (ViewGroup) screen.findViewById(R.id.fl_FlowDept);
        CoreBackend.idleUntil(10, () -> chosen.getChildCount() == 1);
        assertEquals("高血压", ((TextView) chosen.getChildAt(0)).getText().toString());

        // The same on diseases: the saved disease plus child 1 give 1,2 under code 13.
        pick(screen, R.id.lv_dept_goodat_child, 1);
        confirm(screen, R.id.hv_dept_goodat);
        CoreBackend.idleUntil(10, screen::isFinishing);

        assertEquals(13, shadowOf(screen).getResultCode());
        assertEquals("1,2", shadowOf(screen).getResultIntent().getStringExtra("consultdisease"));
    }

    /** With the consult settings missing (their query failed), confirming tells so and stays, on both screens. */
    @Test
    public void goodAtScreensRefuseToSaveWhileTheSettingsAreMissing() throws Exception {
        new LoaderDB().loading(RuntimeEnvironment.getApplication());
        // /self/norecommend answers no queryConsultSetupByUserId, so the stand-in refuses it
        CoreBackend refusing = CoreBackend.serve("/self/norecommend");
        try {
            refusing.use();
            GoodAtDeptSelectActivity depts = Robolectric.buildActivity(GoodAtDeptSelectActivity.class).setup().get();
            // Waits until the settings query has been made, and refused, so that confirm meets
            // missing settings.
            CoreBackend.idleUntil(10, () -> refusing.count("queryConsultSetupByUserId") > 0);
            confirm(depts, R.id.hv_dept_goodat);
            // The two screens word the refusal differently: 修改失败 here, and a please-retry notice
            // on the disease screen.
            assertEquals("修改失败", ShadowToast.getTextOfLatestToast());
            assertFalse(depts.isFinishing());

            GoodAtDiseaceSelectActivity diseases = Robolectric.buildActivity(GoodAtDiseaceSelectActivity.class).setup().get();
            // The department screen already made one query, so only the disease screen's own query
            // lifts the count above 1.
            CoreBackend.idleUntil(10, () -> refusing.count("queryConsultSetupByUserId") > 1);
            confirm(diseases, R.id.hv_dept_goodat);
            assertEquals("设置尚未加载，请稍后再试", ShadowToast.getTextOfLatestToast());
            assertFalse(diseases.isFinishing());
            // Neither screen sent an update while its settings were missing.
            assertEquals(0, refusing.count("updateConsultSetup"));
        } finally {
            // Stopped in finally so a failed assertion does not leave this backend running.
            // @Before makes the shared one current again for the next test.
            refusing.stop();
        }
    }

    /** A card request answered without a card closes either profile with a notice, as a failed one does. */
    @Test
    public void aProfileAnsweredWithoutACardCloses() throws Exception {
        CoreBackend empty = CoreBackend.serve("/self/nocard");
        try {
            empty.use();
            DoctorPersonalDataActivity doctor = Robolectric.buildActivity(DoctorPersonalDataActivity.class).setup().get();
            CoreBackend.idleUntil(10, doctor::isFinishing);
            // The wait's own result is ignored, so this assertion is what fails if the finish
            // never came within the limit.
            assertTrue(doctor.isFinishing());

            Constant.userInfo.setUserType("7");
            OtherPersonalDataActivity other = Robolectric.buildActivity(OtherPersonalDataActivity.class).setup().get();
            CoreBackend.idleUntil(10, other::isFinishing);
            assertTrue(other.isFinishing());
            // Only the toast after the second profile is checked, since it is the latest one
            // shown.
            assertEquals("获取资料失败", ShadowToast.getTextOfLatestToast());
        } finally {
            empty.stop();
        }
    }

    @Test
    public void selectDepartmentHandsBackTheTappedDept() throws Exception {
        new LoaderDB().loading(RuntimeEnvironment.getApplication());
        SelectDepartmentActivity screen = Robolectric.buildActivity(SelectDepartmentActivity.class).setup().get();

        // Tapping a child row hands the department back at once, with no confirm. Row 2 is 消化内科,
        // id 10103, under code 2.
        pick(screen, R.id.lv_dept_filter_child, 2);

        assertEquals(2, shadowOf(screen).getResultCode());
        assertEquals("10103", shadowOf(screen).getResultIntent().getStringExtra("deptId"));
        assertEquals("消化内科", shadowOf(screen).getResultIntent().getStringExtra("deptName"));
    }

    @Test
    public void aNewPortraitIsUploadedAndItsAddressSaved() throws Exception {
        // Uploads go to a temporary folder for this test.
        PickedPhoto.storeUploadsIn(folder.newFolder("oss"));
        DoctorPersonalDataActivity profile = profile();
        // Lets the profile's pending work run before the avatar tap.
        shadowOf(Looper.getMainLooper()).idle();
        profile.findViewById(R.id.iv_perdata_avatar).performClick();
        PickedPhoto.fromAlbum();
        CoreBackend.idleUntil(10, () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        // The new face URL is built on facePicFilterUrl plus face/, and dealCmUserBaseInfo must
        // have sent that same URL.
        assertTrue(Constant.userInfo.getUserFaceUrl().startsWith(OssUpdateImgUtil.facePicFilterUrl + "face/"));
        assertTrue(backend.sent("dealCmUserBaseInfo").contains("\"faceUrl\":\"" + Constant.userInfo.getUserFaceUrl() + "\""));
    }

    @Test
    public void aRegisteringUsersPortraitFromTheAlbumIsUploadedAndAnnounced() throws Exception {
        PickedPhoto.storeUploadsIn(folder.newFolder("oss"));
        AboutYouActivity portrait = Robolectric.buildActivity(AboutYouActivity.class).setup().get();
        portrait.findViewById(R.id.btn_from_album).performClick();
        PickedPhoto.picked();
        // The portrait change is announced by broadcast, and the first broadcast recorded is that
        // announcement.
        CoreBackend.idleUntil(10, () -> !shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());

        Intent announced = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("CHANGE_PORTRAIT_SUCCESS", announced.getAction());
        assertTrue(announced.getStringExtra("userfaceUrl").startsWith(OssUpdateImgUtil.facePicFilterUrl + "face/"));
        assertTrue(backend.sent("dealUserUIElement").contains("\"userSeqId\":\"2000001\""));
    }

    @Test
    public void theOwnPageShowsTheUserAndABackgroundPickedAndConfirmedIsSavedAndShown() throws Exception {
        PickedPhoto.storeUploadsIn(folder.newFolder("oss"));
        // as a list opens the signed-in doctor's own card
        ActivityController<SelfActivity> page = Robolectric.buildActivity(SelfActivity.class, new Intent()).setup();
        final SelfActivity self = page.get();
        CoreBackend.idleUntil(10, () -> backend.sent("queryUserHomePage") != null);
        assertEquals("张医生", text(self, R.id.tv_name));
        // The intent carries no user id, yet the request asks for 2000001.
        assertTrue(backend.sent("queryUserHomePage").contains("\"objUserId\":\"2000001\""));

        self.findViewById(R.id.iv_background).performClick();
        PickedPhoto.picked();
        // Once a photo is picked after the background tap, the page starts the preview, which is
        // built here from that intent.
        final ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class,
                shadowOf(self).getNextStartedActivity()).setup().get();
        preview.findViewById(R.id.bt_background_change).performClick();
        // Both the preview starting its next screen and the saved background must be seen before
        // the page is fed that intent.
        CoreBackend.idleUntil(10, () -> shadowOf(preview).peekNextStartedActivity() != null && backend.sent("dealUserUIElement") != null);
        assertTrue(backend.sent("dealUserUIElement").contains("\"backgroundUrl\":\"" + OssUpdateImgUtil.facePicFilterUrl + "face/"));

        final ImageView background = (ImageView) self.findViewById(R.id.iv_background);
        // newIntent hands the preview's intent to the page that is already open, so that same page
        // redraws its background.
        page.newIntent(shadowOf(preview).getNextStartedActivity());
        CoreBackend.idleUntil(10, () -> background.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) background.getDrawable()).getBitmap().getWidth() == 600);

        // the album's photo, cut to 600 x 392, stands as the background
        assertEquals(600, ((BitmapDrawable) background.getDrawable()).getBitmap().getWidth());
    }

    /** The own page opened with no user signed in: it shows, and asks nothing. */
    @Test
    public void theOwnPageOpenedWithNoUserSignedInShowsAndAsksNothing() throws Exception {
        // With no user the page must not send any query. The next test's @Before signs in again.
        Constant.userInfo = null;
        SelfActivity self = Robolectric.buildActivity(SelfActivity.class, new Intent()).setup().get();
        // The condition never holds, so the wait runs its full limit and a stray request would
        // have time to appear.
        CoreBackend.idleUntil(1, () -> false);

        assertEquals("我的资料", ((HeaderView) self.findViewById(R.id.hv_self)).getHtext().getText().toString());
        assertNull(backend.sent("queryUserHomePage"));
    }

    @Test
    public void aRefusedBackgroundShowsThatSettingFailed() throws Exception {
        // /self/public answers no dealUserUIElement, so the stand-in refuses it
        CoreBackend refusing = CoreBackend.serve("/self/public");
        try {
            refusing.use();
            File picture = folder.newFile("background.png");
            FileOutputStream out = new FileOutputStream(picture);
            // A 60 × 40 PNG written to the temporary folder gives the preview a readable picture.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class,
                    new Intent().putExtra("image", picture.getPath())).setup().get();
            preview.findViewById(R.id.bt_background_change).performClick();
            CoreBackend.idleUntil(10, () -> "设置失败".equals(ShadowToast.getTextOfLatestToast()));

            assertEquals("设置失败", ShadowToast.getTextOfLatestToast());
            // No next screen starts, and the uploading dialog is hidden again.
            assertNull(shadowOf(preview).getNextStartedActivity());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            refusing.stop();
        }
    }

    /** The preview of the file picture, its change button tapped. */
    private static ImagePreviewActivity changeTapped(File picture) throws Exception {
        // Only the change tap happens here; callers wait for its outcome themselves.
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class,
                new Intent().putExtra("image", picture.getPath())).setup().get();
        preview.findViewById(R.id.bt_background_change).performClick();
        return preview;
    }

    private File background() throws Exception {
        // newFile refuses a name already used, so this can be called once per test.
        File picture = folder.newFile("background.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return picture;
    }

    @Test
    public void aSavedBackgroundTakesTheUploadingDialogAway() throws Exception {
        PickedPhoto.storeUploadsIn(folder.newFolder("oss"));
        final ImagePreviewActivity preview = changeTapped(background());
        CoreBackend.idleUntil(10, () -> shadowOf(preview).peekNextStartedActivity() != null);

        // A saved background leads on to SelfActivity, and the uploading dialog is hidden.
        assertEquals(SelfActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anUnreadablePictureTakesTheUploadingDialogAway() throws Exception {
        // A zero-byte file decodes to no bitmap. No upload folder is set, since no upload is
        // expected.
        changeTapped(folder.newFile("empty.png"));
        CoreBackend.idleUntil(10, () -> !ShadowDialog.getLatestDialog().isShowing());

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Nothing was sent, so the dialog went away without any request.
        assertNull(backend.sent("dealUserUIElement"));
    }

    @Test
    public void aFailedUploadShowsThatSettingFailed() throws Exception {
        // storage that is a file and no folder takes no upload
        PickedPhoto.storeUploadsIn(folder.newFile("oss"));
        changeTapped(background());
        CoreBackend.idleUntil(10, () -> "设置失败".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("设置失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(backend.sent("dealUserUIElement"));
    }
}
