/*
 * Robolectric tests of the collection page. Each row is saved as a picture in the media store plus
 * a RecognizeImageBean written through CollectionDb.sync, and the page is then opened from the
 * main screen. Tests enter edit mode with iv_right and toggle row check boxes. They check the
 * delete confirmation and cancel, the empty-choice and empty-list toasts, and that a row opens
 * text selection with its stored URI. One test checks that an error thrown inside
 * CollectionDb.async never reaches RxJava's global error handler.
 */
package com.obraren.variant_zoom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obraren.variant_zoom.R;
import com.obraren.variant_zoom.bean.RecognizeImageBean;
import com.obraren.variant_zoom.db.CollectionDb;
import com.tools.base.utils.CommonUtils;
import com.xmbranch.magnify.host.AppHost;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {
    private final AppHost host = new AppHost();

    /** Opens the collection with rows saved as text recognition saves them: a picture in the media store. */
    private CollectionActivity open(int rows) throws Exception {
        Activity main = host.launchToMain();
        byte[] picture;
        // The sample picture is read once and its bytes reused for every row.
        try (InputStream in = getClass().getResourceAsStream("/chinese_text.png")) {
            picture = in.readAllBytes();
        }
        // Rows are numbered from 1, so open(0) saves nothing and leaves the list empty.
        for (int i = 1; i <= rows; i++) {
            RecognizeImageBean bean = new RecognizeImageBean();
            // The URI returned by saveImage becomes the row's picture; later tests read it back to
            // match what text selection receives.
            bean.setMUriStr(CommonUtils.saveImage(main.getContentResolver(), "图片" + i, i,
                    main.getExternalCacheDir() + "/AndroidMedia/", "图片" + i + ".jpg", null, picture).toString());
            bean.setName("图片" + i + ".jpg");
            bean.setDate("2026-12-1" + i);
            // The lambda must return a value; null stands for none.
            CollectionDb.Companion.sync(dao -> {
                dao.insert(bean);
                return null;
            });
        }
        host.tap("ll_collect");
        return (CollectionActivity) host.top();
    }

    private static RecyclerView list(CollectionActivity activity) {
        return activity.findViewById(R.id.rv_collection);
    }

    private void toggle(CollectionActivity activity, int position) {
        // The holder must already be laid out, since RecyclerView gives null for a position it has
        // not bound.
        list(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_check).performClick();
        // settle lets the click's effects run before the next step.
        host.settle();
    }

    @Test
    public void aFailedBackgroundWriteDoesNotReachTheAppsErrorHandler() {
        host.launchToMain();
        java.util.List<Throwable> unhandled = new java.util.ArrayList<>();
        java.util.concurrent.atomic.AtomicBoolean ran = new java.util.concurrent.atomic.AtomicBoolean();
        // Any error RxJava cannot deliver is captured here; the reset in finally restores the
        // default handler for later tests.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(unhandled::add);
        try {
            CollectionDb.Companion.async(dao -> {
                ran.set(true);
                throw new IllegalStateException("disk full");
            });
            // Waiting for the lambda to start and then settling gives the failure time to surface
            // before the check.
            host.waitUntil(ran::get);
            host.settle();
        } finally {
            io.reactivex.plugins.RxJavaPlugins.reset();
        }
        // The list's text is the failure message, so a stray error shows in the report.
        assertTrue(unhandled.toString(), unhandled.isEmpty());
    }

    @Test
    public void checkedRowsAreDeletedAfterConfirmation() throws Exception {
        CollectionActivity activity = open(3);
        assertTrue(host.describe(), host.describe().contains("图片2.jpg"));
        assertEquals(3, list(activity).getAdapter().getItemCount());

        host.tap("iv_right");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bottom).getVisibility());
        // Rows 0 and 2 are checked, so the prompt names 2 files and only row 1, 图片2.jpg, survives.
        toggle(activity, 0);
        toggle(activity, 2);
        host.tap("删除");
        assertTrue(host.describe().contains("确定要删除这2个文件"));
        host.tap("确定");
        // Deletion finishes later, so the test polls until one row is left in the adapter.
        host.waitUntil(() -> list(activity).getAdapter().getItemCount() == 1);
        assertTrue(host.describe().contains("图片2.jpg"));
        assertEquals(1, CollectionDb.Companion.sync(dao -> dao.getAll()).size());
    }

    @Test
    public void cancellingTheConfirmationKeepsEveryRow() throws Exception {
        CollectionActivity activity = open(2);
        host.tap("iv_right");
        toggle(activity, 1);
        host.tap("删除");
        // Cancel must leave both the database and the adapter at 2 rows.
        host.tap("取消");
        assertEquals(2, CollectionDb.Companion.sync(dao -> dao.getAll()).size());
        assertEquals(2, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void deleteWithNothingCheckedAsksForAChoice() throws Exception {
        open(2);
        host.tap("iv_right");
        // With no row checked, the delete tap only toasts.
        host.tap("删除");
        assertEquals("请至少选择一个收藏图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editOnAnEmptyListToasts() throws Exception {
        CollectionActivity activity = open(0);
        host.tap("iv_right");
        assertEquals("没有收藏图片呢~", ShadowToast.getTextOfLatestToast());
        // With no rows, edit mode never opens, so the bottom bar stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_bottom).getVisibility());
    }

    @Test
    public void aRowOpensTheTextSelectionWithItsPicture() throws Exception {
        open(1);
        String uri = CollectionDb.Companion.sync(dao -> dao.getAll()).get(0).getMUriStr();
        host.tap("图片1.jpg");
        // Text selection gets exactly the URI stored in the row.
        assertEquals(uri, ((TextIdentifierSelectActivity) host.top()).mUriStr);
    }
}
