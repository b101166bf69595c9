/*
 * Robolectric tests for the library screens against a CoreBackend serving /library/entries, signed
 * in before each test, with Constant.userInfo cleared after. Each test opens one screen, waits
 * with CoreBackend.idleUntil until its list adapter is set, and checks header titles and row
 * texts. It then clicks a row and builds whichever activity that click started, with the same
 * intent, to walk the drill-down. Helpers read a HeaderView's title, render one adapter row, and
 * replay the next started intent after checking its target class. The last test stops the backend
 * first and waits for the failure toast.
 */
package com.lanlanix.library;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.CoreBackend;
import com.lanlanix.dhome.MainActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.LibraryListItem;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.SlideShowView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The doctor's library tab and the screens it opens: adverts, the category guides, their lists and
 * an entry's detail, the medical-records drill-down; the server's answers come from
 * src/test/resources/library/entries.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /**
     * Replaced in every test by start and stopped in stop.
     */
    private CoreBackend backend;

    @Before
    public void start() throws Exception {
        backend = CoreBackend.serve("/library/entries");
        backend.use();
        CoreBackend.signIn(true);
    }

    @After
    public void stop() {
        backend.stop();
        // Constant.userInfo is static, so it is cleared here rather than left over for the next
        // test.
        Constant.userInfo = null;
    }

    private static String title(Activity activity, int headerId) {
        return ((HeaderView) activity.findViewById(headerId)).getHtext().getText().toString();
    }

    private static String row(ListView list, int position, int textId) {
        // The row is built straight from the adapter, with no recycled view and a throwaway
        // FrameLayout parent, so it exists even if the ListView never laid it out.
        View row = list.getAdapter().getView(position, null, new FrameLayout(list.getContext()));
        return ((TextView) row.findViewById(textId)).getText().toString();
    }

    /** Opens the screen that from started last, with the intent it put, after checking its class. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // followed only once, in the order it was started.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void libraryTabShowsTheAdvertsAndOpensTheGuideAndPapers() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fl_library).performClick();
        // Waits first until the tab's content contains the slideshow, then until its pager has
        // exactly two pages.
        CoreBackend.idleUntil(5, () -> main.findViewById(R.id.ssv_library) != null);
        SlideShowView adverts = (SlideShowView) main.findViewById(R.id.ssv_library);
        // The ViewPager is expected to be the slideshow's first child.
        ViewPager pages = (ViewPager) ((ViewGroup) adverts).getChildAt(0);
        CoreBackend.idleUntil(20, () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
        assertEquals(2, pages.getAdapter().getCount());

        main.findViewById(R.id.rl_sick).performClick();
        // The guide's intent is only inspected, for its categoryId extra, but reading it also
        // consumes it, so follow below gets the paper screen's intent next.
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(LibraryGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("651", guide.getStringExtra("categoryId"));
        main.findViewById(R.id.rl_paper).performClick();
        assertEquals("论文", title(follow(main, LibraryPaperActivity.class), R.id.hv_library_paper));
    }

    @Test
    public void diseaseGuideListsTheCategoryAndOpensAnEntry() throws Exception {
        LibraryGuideActivity activity = Robolectric.buildActivity(LibraryGuideActivity.class,
                new Intent().putExtra("categoryId", "651")).setup().get();
        ListView menu = (ListView) activity.findViewById(R.id.lv_library_guide);
        ListView children = (ListView) activity.findViewById(R.id.lv_library_guide_child);
        // Only the child list is waited on; the menu's two entries are checked right after it.
        CoreBackend.idleUntil(20, () -> children.getAdapter() != null);

        assertEquals("疾病百科", title(activity, R.id.hv_library_guide));
        assertEquals(2, menu.getAdapter().getCount());
        assertEquals("外科", row(children, 1, R.id.tv_listdialog));
        // Position 1 is the row read above; the intent carries the service name and the clicked
        // LibraryListItem as a serializable categoryId extra, whose recId is checked.
        children.performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiseasesListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("queryDiseaseList", next.getStringExtra("ServiceName"));
        assertEquals("102", ((LibraryListItem) next.getSerializableExtra("categoryId")).getRecId());
    }

    @Test
    public void caseListOpensTheCaseDetail() throws Exception {
        // The category travels as a serializable LibraryListItem, and its docName is expected as
        // the list screen's title.
        LibraryListItem category = new LibraryListItem();
        category.setDocName("普外科");
        category.setRecId("102");
        DiseasesListActivity activity = Robolectric.buildActivity(DiseasesListActivity.class,
                new Intent().putExtra("categoryId", category).putExtra("ServiceName", "queryCaseList")).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_diseases_list);
        CoreBackend.idleUntil(20, () -> list.getAdapter() != null);

        assertEquals("普外科", title(activity, R.id.hv_diseases_list));
        // Row 0 opens the detail screen, titled with that case's name.
        list.performItemClick(null, 0, 0);
        DiseasesDetailedActivity detail = follow(activity, DiseasesDetailedActivity.class);
        assertEquals("急性阑尾炎一例", title(detail, R.id.hv_diseases_detailed));
    }

    @Test
    public void medicalRecordsDrillDownToARecord() throws Exception {
        // Four levels: book list, the book's guide, its record list, and a record's detail; each
        // level waits for its adapter before row 0 is clicked.
        LibraryMedicalRecordsActivity books = Robolectric.buildActivity(LibraryMedicalRecordsActivity.class).setup().get();
        ListView bookList = (ListView) books.findViewById(R.id.lv_medical_records);
        CoreBackend.idleUntil(20, () -> bookList.getAdapter() != null);
        assertEquals("内科医案", row(bookList, 0, R.id.tv_title));

        bookList.performItemClick(null, 0, 0);
        LibraryGuideActivity guide = follow(books, LibraryGuideActivity.class);
        ListView children = (ListView) guide.findViewById(R.id.lv_library_guide_child);
        CoreBackend.idleUntil(20, () -> children.getAdapter() != null);
        assertEquals("内科医案", title(guide, R.id.hv_library_guide));

        children.performItemClick(null, 0, 0);
        MedicalRecordsListActivity records = follow(guide, MedicalRecordsListActivity.class);
        ListView recordList = (ListView) records.findViewById(R.id.lv_medicalrecords);
        CoreBackend.idleUntil(20, () -> recordList.getAdapter() != null);
        assertEquals("头痛医案", row(recordList, 0, R.id.tv_listdialog));

        recordList.performItemClick(null, 0, 0);
        DiseasesDetailedActivity detail = follow(records, DiseasesDetailedActivity.class);
        assertEquals("头痛医案", title(detail, R.id.hv_diseases_detailed));
        WebView body = (WebView) detail.findViewById(R.id.wv_diseases_detailed);
        // The body is checked as the HTML passed to loadDataWithBaseURL, read back through the
        // WebView's shadow.
        assertEquals("<p>头痛三日，服川芎茶调散而愈</p>", shadowOf(body).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void guideTellsWhenTheServerCannotBeReached() throws Exception {
        // Stopping the backend before the screen is built makes its request fail, and the test
        // waits until the 获取失败 toast has been shown.
        backend.stop();
        Robolectric.buildActivity(LibraryGuideActivity.class, new Intent().putExtra("categoryId", "652")).setup();
        CoreBackend.idleUntil(20, () -> "获取失败".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("获取失败", ShadowToast.getTextOfLatestToast());
    }
}
