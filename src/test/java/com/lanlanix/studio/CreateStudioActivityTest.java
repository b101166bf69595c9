package com.lanlanix.studio;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.studio.entity.MyStudioInfoDBHelper;
import com.lanlanix.widget.HeaderView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Applying for a studio: a refused application (status 6), opened again from the studio tab,
 * is sent back for review through updateOfficeByOfficeId; a new application with no studio name
 * is refused before any request.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateStudioActivityTest {
    private CoreBackend backend;

    @Before
    public void signIn() throws Exception {
        StudioScreens.listen();
        backend = CoreBackend.serve("/studio/create");
        backend.use();
        CoreBackend.signIn(true).setUserLevel("10");
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void aRefusedApplicationIsSentBackForReview() throws Exception {
        StudioScreens.stored("[{\"office_id\":\"530\",\"office_name\":\"儿科工作室\",\"office_status\":\"6\",\"office_create_user_id\":\"2000001\",\"office_type\":\"3\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateStudioActivity.class);
        intent.putExtra(Constant.WORKROOM_ID, "530");
        CreateStudioActivity create = Robolectric.buildActivity(CreateStudioActivity.class, intent).setup().get();
        HeaderView header = (HeaderView) create.findViewById(R.id.hv_createStudio);
        assertTrue(CoreBackend.idleUntil(5, () -> "工作室审核".equals(header.getHtext().getText().toString())));
        assertEquals("儿科工作室", ((EditText) create.findViewById(R.id.tv_perdata_StudioName)).getText().toString());

        header.getTextBtn().performClick();
        JSONObject sent = StudioScreens.sent("updateOfficeByOfficeId");
        assertEquals("530", sent.getString("officeId"));
        assertEquals("http://127.0.0.1:1/h.jpg", sent.getString("officeHalfbodyUrl"));
        assertTrue(CoreBackend.idleUntil(5, create::isFinishing));
        assertEquals("2", MyStudioInfoDBHelper.getInstance().getStudio("530").get(0).getOffice_status());
    }

    @Test
    public void aNewApplicationWithoutANameIsRefusedBeforeAnyRequest() throws Exception {
        StudioScreens.stored("[]");
        StudioCreateOrSearchActivity chooser = Robolectric.buildActivity(StudioCreateOrSearchActivity.class).setup().get();
        chooser.findViewById(R.id.btn_create_studio).performClick();
        CreateStudioActivity create = Robolectric.buildActivity(CreateStudioActivity.class, shadowOf(chooser).getNextStartedActivity()).setup().get();

        ((EditText) create.findViewById(R.id.tv_perdata_StudioName)).setText("");
        Thread.sleep(600); // header buttons take no second tap within 500 ms (OnClickFastListener)
        ((HeaderView) create.findViewById(R.id.hv_createStudio)).getTextBtn().performClick();
        assertEquals("工作室名称不能为空", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialogText)).getText().toString());
        assertNull(StudioScreens.sent("addOffice"));
    }

    @Test
    public void anUpgradeUnderReviewIsShownFromTheStudiosTypeRow() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudioReviewActivity.class);
        intent.putExtra("studio", JSON.parseObject("{\"office_id\":\"530\",\"office_name\":\"儿科工作室\",\"office_status\":\"3\",\"office_type\":\"2\","
                + "\"office_master_name\":\"张医生\",\"office_master_phone\":\"13800000000\",\"office_copy_id\":\"540\",\"office_copy_status\":\"2\"}", StudioEntity.class));
        StudioReviewActivity review = Robolectric.buildActivity(StudioReviewActivity.class, intent).setup().get();
        assertEquals("审核中", ((TextView) review.findViewById(R.id.tv_perdata_StudioChangeStatus)).getText().toString());

        review.findViewById(R.id.rl_StudioChangeStatus).performClick();
        StudioUpdateActivity upgrade = Robolectric.buildActivity(StudioUpdateActivity.class, shadowOf(review).getNextStartedActivity()).setup().get();
        assertEquals("540", StudioScreens.sent("queryOfficeCopyByAttr").getString("officeCopyId"));
        TextView phone = (TextView) upgrade.findViewById(R.id.tv_perdata_Phone);
        assertTrue(CoreBackend.idleUntil(5, () -> "13900000000".equals(phone.getText().toString())));
        assertEquals("升级为医疗工作室", ((HeaderView) upgrade.findViewById(R.id.hv_updateStudio)).getHtext().getText().toString());
    }
}
