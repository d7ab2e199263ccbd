/*
 * Drives the text-recognition flow from start to end through AppHost. openSelection launches the
 * app to its main page, waits for the Chinese language data to be copied, copies a test picture
 * into the external cache and routes to the selection page with that picture's file URI. identify
 * taps recognise and waits for the result text. The tests check the recognised text and saving it
 * to the collection database. They also check rotating the crop before recognition, the failure
 * text for a picture without text, and copying and resizing the result.
 */
package com.obraren.variant_zoom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.edmodo.cropper.CropImageView;
import com.obraren.variant_zoom.R;
import com.obraren.variant_zoom.bean.RecognizeImageBean;
import com.obraren.variant_zoom.db.CollectionDb;
import com.xmbranch.magnify.host.AppHost;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextIdentifierTest {
    private final AppHost host = new AppHost();

    /** The home page has copied the language data; the picture is opened in the text selection page. */
    private TextIdentifierSelectActivity openSelection(String picture) throws Exception {
        Activity main = host.launchToMain();
        File tessdata = new File(main.getExternalFilesDir(null), "tessdata/chi_sim.traineddata");
        // Recognition needs the language data file in place. Waiting until it holds more than
        // 2,000,000 bytes keeps the test from starting while the copy is still being written.
        host.waitUntil(() -> tessdata.length() > 2_000_000);
        File file = new File(main.getExternalCacheDir(), picture);
        try (InputStream in = getClass().getResourceAsStream("/" + picture)) {
            // REPLACE_EXISTING lets the same picture name be copied again when the cache already
            // holds it.
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The selection page takes the picture as the string extra mUriStr, a file URI built with
        // Uri.fromFile.
        ARouter.getInstance().build("/variant_zoom/TextIdentifierSelectActivity")
                .withString("mUriStr", Uri.fromFile(file).toString()).navigation();
        host.settle();
        return (TextIdentifierSelectActivity) host.top();
    }

    /** Starts recognition on the selection page and waits for the result page's text. */
    private TextView identify() {
        host.tap("tv_identify");
        TextView result = host.top().findViewById(R.id.tv_result);
        // Recognition finishes off the main thread, so this settles until the result view has any
        // text, and fails after AppHost's 20 s limit.
        host.waitUntil(() -> result.getText().length() > 0);
        return result;
    }

    private TextView recognise(String picture) throws Exception {
        openSelection(picture);
        return identify();
    }

    @Test
    public void printedChineseIsRecognisedAndSavedToTheCollection() throws Exception {
        TextView result = recognise("chinese_text.png");
        // Whitespace is removed before comparing, so line breaks or spaces that the recognizer
        // puts between characters do not matter.
        assertEquals("放大镜文字", result.getText().toString().replaceAll("\\s", ""));
        TextIdentifierResultActivity page = (TextIdentifierResultActivity) host.top();

        host.tap("tv_save");
        // Saving closes the result page, so isFinishing marks the end of the save.
        host.waitUntil(page::isFinishing);
        assertEquals("图片已保存", ShadowToast.getTextOfLatestToast());
        List<RecognizeImageBean> rows = CollectionDb.Companion.sync(dao -> dao.getAll());
        // The test expects exactly one row, the one just saved, holding the page's crop URI and
        // file name.
        assertEquals(1, rows.size());
        assertEquals(page.mCropUriStr, rows.get(0).getMUriStr());
        assertEquals(page.mFileName, rows.get(0).getName());
        // the saved crop can be read back through the media store
        try (InputStream crop = host.top().getContentResolver().openInputStream(Uri.parse(page.mCropUriStr))) {
            // Reading one byte that is not -1 shows that the stored crop is not empty.
            assertTrue(crop.read() >= 0);
        }
    }

    @Test
    public void aPictureTurnedRightAndBackLeftIsStillRecognised() throws Exception {
        TextIdentifierSelectActivity page = openSelection("chinese_text.png");
        CropImageView crop = page.findViewById(R.id.iv_crop);
        // The crop of this picture starts wider than it is tall. Turning right must swap that,
        // which shows the turn reached the crop view.
        assertTrue(crop.getCroppedImage().getWidth() > crop.getCroppedImage().getHeight());
        host.tap("tv_turn_right");
        Bitmap turned = crop.getCroppedImage();
        assertTrue(turned.getHeight() > turned.getWidth());
        host.tap("tv_turn_left");
        // Turning back left makes the picture upright again, so recognition must give the same
        // text as for an untouched picture.
        assertEquals("放大镜文字", identify().getText().toString().replaceAll("\\s", ""));
    }

    @Test
    public void aPictureWithoutTextGivesTheFailureText() throws Exception {
        TextView result = recognise("blank.png");
        assertEquals("无法识别该图片，请重试~", result.getText().toString());
    }

    @Test
    public void theResultCanBeCopiedAndItsSizeStepped() throws Exception {
        TextView result = recognise("chinese_text.png");
        host.tap("tv_copy");
        ClipboardManager clipboard = (ClipboardManager) host.top().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must hold the whole result text.
        assertEquals(result.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast());

        float size = result.getTextSize();
        // One tap of plus or minus changes the text size by 4 dp converted to pixels. Starting
        // from size s, one plus gives s + step, and two minuses after it give s - step, compared
        // within 0.01 px.
        float step = com.blankj.utilcode.util.SizeUtils.dp2px(4f);
        host.tap("tv_plus");
        assertEquals(size + step, result.getTextSize(), 0.01f);
        host.tap("tv_mis");
        host.tap("tv_mis");
        assertEquals(size - step, result.getTextSize(), 0.01f);
    }
}
