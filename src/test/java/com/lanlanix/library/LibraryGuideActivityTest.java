package com.lanlanix.library;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.LibraryListItem;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.widget.HeaderView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The library: a category's menu and entries come from the server (the backend stand-in,
 * answering from src/test/resources/library/backend); an entry opens its list, and a list entry
 * its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryGuideActivityTest {

    private static Process backend;
    private static String backendUrl;

    @BeforeClass
    public static void startBackend() throws Exception {
        File dataDir = new File(LibraryGuideActivityTest.class.getResource("/library/backend/queryDiseaseDocList.json").toURI()).getParentFile();
        backend = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/backend/Backend.java", "0", dataDir.getPath()).redirectErrorStream(true).start();
        final BufferedReader out = new BufferedReader(new InputStreamReader(backend.getInputStream(), StandardCharsets.UTF_8));
        Matcher port = Pattern.compile("127\\.0\\.0\\.1:(\\d+)/").matcher(String.valueOf(out.readLine()));
        if (!port.find()) {
            throw new IllegalStateException("backend stand-in did not start");
        }
        backendUrl = "http://127.0.0.1:" + port.group(1) + "/qry";
        Thread echo = new Thread(() -> out.lines().forEach(line -> System.out.println("backend: " + line)));
        echo.setDaemon(true);
        echo.start();
    }

    @AfterClass
    public static void stopBackend() {
        if (backend != null) {
            backend.destroy();
        }
    }

    @Before
    public void signIn() {
        Constant.RQEUEST_URL = backendUrl;
        UserInfo user = new UserInfo();
        user.setUserSeqId("2001");
        Constant.userInfo = user;
    }

    @Test
    public void diseaseLibraryListsTheCategoryAndOpensAnEntry() throws Exception {
        Intent intent = new Intent().putExtra("categoryId", "651");
        LibraryGuideActivity activity = Robolectric.buildActivity(LibraryGuideActivity.class, intent).setup().get();
        ListView menu = (ListView) activity.findViewById(R.id.lv_library_guide);
        ListView children = (ListView) activity.findViewById(R.id.lv_library_guide_child);
        waitFor(() -> children.getAdapter() != null);

        assertEquals("疾病百科", ((HeaderView) activity.findViewById(R.id.hv_library_guide)).getHtext().getText().toString());
        assertEquals(2, menu.getAdapter().getCount());
        assertEquals(2, children.getAdapter().getCount());
        View row = children.getAdapter().getView(1, null, new FrameLayout(activity));
        assertEquals("外科", ((TextView) row.findViewById(R.id.tv_listdialog)).getText().toString());

        children.performItemClick(null, 1, 1);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiseasesListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("queryDiseaseList", next.getStringExtra("ServiceName"));
        assertEquals("102", ((LibraryListItem) next.getSerializableExtra("categoryId")).getRecId());
    }

    @Test
    public void caseListRowsOpenTheDetailAsLibraryEntries() throws Exception {
        LibraryListItem category = new LibraryListItem();
        category.setDocName("普外科");
        category.setRecId("102");
        Intent intent = new Intent().putExtra("categoryId", category).putExtra("ServiceName", "queryCaseList");
        DiseasesListActivity activity = Robolectric.buildActivity(DiseasesListActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_diseases_list);
        waitFor(() -> list.getAdapter() != null);

        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiseasesDetailedActivity.class.getName(), next.getComponent().getClassName());
        LibraryListItem entry = (LibraryListItem) next.getSerializableExtra("categoryId");
        assertEquals("急性阑尾炎一例", entry.getDocName());
        assertEquals("C7", entry.getRecId());
    }

    private interface Condition {
        boolean met();
    }

    private static void waitFor(Condition condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.met(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
