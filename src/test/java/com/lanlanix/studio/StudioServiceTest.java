/*
 * Tests the service page of studio 501 against the services answers. Before each test a user signs
 * in, studio 501 is stored and WorkroomActivity is built. Setup then waits for the activity's
 * service items, moves its pager to page 1 and waits for the list adapter of
 * WorkroomServiceFragment, so every test starts on a filled service list. The tests open an
 * existing service and put it on line, and start a new consultation service and either save it
 * empty or give it a picture. A separate test opens a preview of eleven items under a second
 * backend.
 */
package com.lanlanix.studio;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.PickedPhoto;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.StudioServiceItemEntity;
import com.lanlanix.util.OssUpdateImgUtil;
import com.lanlanix.widget.HeaderView;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The studio's services, from the workroom's service page: a new one is started from the type
 * chooser, an existing one is opened from the list and put on line through optOfficeServiceByAttr.
 */
@RunWith(RobolectricTestRunner.class)
public class StudioServiceTest {
    /**
     * Holds the photo uploads written by the picture test and is removed after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private CoreBackend backend;
    private WorkroomActivity workroom;
    private WorkroomServiceFragment services;

    @Before
    public void openTheServicePage() throws Exception {
        backend = CoreBackend.serve("/studio/services");
        backend.use();
        CoreBackend.signIn(true);
        StudioScreens.stored("[{\"office_id\":\"501\",\"office_name\":\"心内科工作室\",\"office_status\":\"3\",\"office_create_user_id\":\"2000001\",\"office_type\":\"3\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkroomActivity.class);
        intent.putExtra(Constant.WORKROOM_ID, "501");
        workroom = Robolectric.buildActivity(WorkroomActivity.class, intent).setup().get();
        // Waits up to ten seconds for the workroom to load its service items before the pager is
        // moved; the result of the wait is not checked.
        CoreBackend.idleUntil(10, () -> workroom.getServiceItemList() != null);
        ((ViewPager) workroom.findViewById(R.id.vp_workroom)).setCurrentItem(1);
        // The fragment is looked up by its class among the support fragments, not by its pager
        // position.
        services = StudioScreens.fragment(workroom, WorkroomServiceFragment.class);
        CoreBackend.idleUntil(5, () -> ((ListView) services.getView().findViewById(R.id.lv_service_items)).getAdapter() != null);
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void anOfflineServiceOpenedFromTheListIsPutOnLine() throws Exception {
        ListView list = (ListView) services.getView().findViewById(R.id.lv_service_items);
        // Clicks position 0, passing a row drawn by the adapter, so the fragment's item listener
        // receives it. The intent that listener starts is then used to build the edit screen.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        NewEditStudioServiceActivity edit = Robolectric.buildActivity(NewEditStudioServiceActivity.class, shadowOf(workroom).getNextStartedActivity()).setup().get();
        TextView status = (TextView) edit.findViewById(R.id.tv_ServiceStatus);
        // In these answers the first listed service starts off line, which the tap on the status
        // row then changes.
        assertEquals("已下线", status.getText().toString());

        edit.findViewById(R.id.rl_ServiceStatus).performClick();
        StudioScreens.tapPopupRow("服务上线");
        // The popup row must send optOfficeServiceByAttr with officeServiceStatus 2.
        assertEquals("2", StudioScreens.sent(backend, "optOfficeServiceByAttr").getString("officeServiceStatus"));
        // The status text may change only once the reply is handled, so it is awaited before the
        // exact check.
        CoreBackend.idleUntil(5, () -> "已上线".equals(status.getText().toString()));
        assertEquals("已上线", status.getText().toString());
    }

    /** A new consultation service's screen, as the type chooser opens it from the service page. */
    private NewAddStudioServiceActivity newConsultService() {
        // rl_add_service opens the type chooser, and its consult button opens
        // NewAddStudioServiceActivity. Each screen is built from the intent the previous one
        // started.
        services.getView().findViewById(R.id.rl_add_service).performClick();
        StudioServiceTypeSelectActivity chooser = Robolectric.buildActivity(StudioServiceTypeSelectActivity.class, shadowOf(workroom).getNextStartedActivity()).setup().get();
        chooser.findViewById(R.id.btn_create_consult).performClick();
        return Robolectric.buildActivity(NewAddStudioServiceActivity.class, shadowOf(chooser).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aNewServiceWithoutANameIsRefusedBeforeAnyRequest() throws Exception {
        NewAddStudioServiceActivity add = newConsultService();

        // Saving with no name must be stopped on the screen. The dialog shows the missing-name
        // text, and sent returns null after waiting its full ten seconds because no
        // addOfficeServiceByOfficeId request was recorded.
        Views.tapFast(((HeaderView) add.findViewById(R.id.hv_add_studioService)).getTextBtn());
        assertEquals("您还未输入服务名称", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialogText)).getText().toString());
        assertNull(StudioScreens.sent(backend, "addOfficeServiceByOfficeId"));
    }

    /** The service's picture, picked from the album, is cut to the 960 x 540 the screen asks for and uploaded so. */
    @Test
    public void aNewServicesPictureIsUploadedCutToTheAskedSize() throws Exception {
        File storage = folder.newFolder("oss");
        PickedPhoto.storeUploadsIn(storage);
        NewAddStudioServiceActivity add = newConsultService();

        add.findViewById(R.id.iv_serviceTitle).performClick();
        PickedPhoto.fromAlbum();
        // Uploads land in the face directory under the face bucket inside the temporary storage.
        // Exactly one file there means exactly one upload.
        File faces = new File(storage, OssUpdateImgUtil.FACE_BUCKET + "/face");
        assertTrue(CoreBackend.idleUntil(10, () -> faces.list() != null && faces.list().length == 1));

        // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight without loading
        // pixels, which is enough to check the size.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(faces.listFiles()[0].getPath(), bounds);
        assertEquals(960, bounds.outWidth);
        assertEquals(540, bounds.outHeight);
    }

    /** A preview of eleven categories heads them all, the eleventh numbered 11. */
    @Test
    public void aPreviewOfElevenCategoriesHeadsThemAll() throws Exception {
        // A second backend with the categories answers serves this test only. It is stopped in
        // finally even if an assertion fails, while @After still stops the first.
        CoreBackend studio = CoreBackend.serve("/studio/memberentry-categories");
        studio.use();
        try {
            ArrayList<StudioServiceItemEntity> items = new ArrayList<>();
            // Item i gets a title and a price that both carry i, so each item can be found in the
            // preview's text.
            for (int i = 1; i <= 11; i++) {
                StudioServiceItemEntity item = new StudioServiceItemEntity();
                item.setServiceTitle("项目" + i);
                item.setServicePrice("" + i);
                items.add(item);
            }
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudioServicePreviewActivity.class);
            intent.putExtra(Constant.WORKROOM_ID, "520");
            intent.putExtra("name", "复诊");
            intent.putExtra("type", "3");
            // The url list is passed empty.
            intent.putStringArrayListExtra("url", new ArrayList<String>());
            intent.putParcelableArrayListExtra("itemList", items);
            StudioServicePreviewActivity preview = Robolectric.buildActivity(StudioServicePreviewActivity.class, intent).setup().get();
            View content = preview.findViewById(android.R.id.content);
            // Waits up to ten seconds for the eleventh heading, then checks the tenth. The two
            // headings are written in different forms, and both must be present.
            assertTrue(CoreBackend.idleUntil(10, () -> Views.texts(content).contains("类别11:项目11")));
            assertTrue(Views.texts(content).contains("类别十:项目10"));
        } finally {
            studio.stop();
        }
    }
}
