/*
 * Drives the submit-proof screens. A worker who has already taken a running task submits text,
 * pictures and files from a cloud drive, and the submission the server stored is then compared
 * with what was sent, down to the bytes of the images. One test goes from the task detail to
 * SubmitActivity and sends two images and one drive file. Another starts SubmitActivity directly
 * to check the empty-text refusal, the drive search and the three-file limit. The last switches to
 * the chunked upload type and submits through SubmitFragment in the nav graph. Pictures are
 * answered with SubmitSteps.pick and fetched back with served.
 */
package com.draveno.tuiguangyi.submit;

import static com.draveno.tuiguangyi.AppTestSupport.post;
import static com.draveno.tuiguangyi.AppTestSupport.settle;
import static com.draveno.tuiguangyi.AppTestSupport.visibleTexts;
import static com.draveno.tuiguangyi.AppTestSupport.waitFor;
import static com.draveno.tuiguangyi.submit.SubmitSteps.follow;
import static com.draveno.tuiguangyi.submit.SubmitSteps.image;
import static com.draveno.tuiguangyi.submit.SubmitSteps.launchAs;
import static com.draveno.tuiguangyi.submit.SubmitSteps.mySubmission;
import static com.draveno.tuiguangyi.submit.SubmitSteps.newWorker;
import static com.draveno.tuiguangyi.AppTestSupport.ok;
import static com.draveno.tuiguangyi.submit.SubmitSteps.pick;
import static com.draveno.tuiguangyi.AppTestSupport.runningTask;
import static com.draveno.tuiguangyi.submit.SubmitSteps.served;
import static com.draveno.tuiguangyi.submit.SubmitSteps.tap;
import static com.draveno.tuiguangyi.submit.SubmitSteps.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.draveno.tuiguangyi.AppTestSupport;
import com.draveno.tuiguangyi.MainActivity;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.cache.MmkvCache;
import com.draveno.tuiguangyi.ui.activity.ImageDetailActivity;
import com.draveno.tuiguangyi.ui.activity.task.SubmitActivity;
import com.draveno.tuiguangyi.ui.activity.task.SubmitSuccessActivity;
import com.draveno.tuiguangyi.ui.activity.task.TaskDetailActivity;
import com.draveno.tuiguangyi.ui.fragment.task.SubmitFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** J10: a worker submits proof for a taken task (text, images, cloud files), and the upload modes under it. */
@RunWith(RobolectricTestRunner.class)
// A phone-sized screen: the file dialog takes 5/8 of its height.
@Config(qualifiers = "w360dp-h760dp")
public class SubmitProofTest {

    @Before
    public void pointAtStubServer() {
        // Must run before any test registers a worker or posts to the server.
        AppTestSupport.useStubServer();
    }

    @Test
    public void aWorkerSubmitsTextTwoImagesAndACloudFileAndSeesTheReviewPeriod() throws Exception {
        String[] worker = newWorker();
        String task = runningTask("关注公众号并截图");
        // Taking the task on the server first makes the detail offer submitting instead of taking.
        ok(post("contribute/tasklatercontribute", worker[1], "task_id", task));
        MainActivity main = launchAs(worker[0]);
        Bundle args = new Bundle();
        args.putString("task_id", task);
        Navigation.findNavController(main, R.id.host_fragment).navigate(R.id.taskDetailFragment, args);
        TaskDetailActivity detail = follow(main, TaskDetailActivity.class);
        TextView get = detail.findViewById(R.id.tv_task_get);
        // Waits until the detail has loaded the taken state, shown when the button reads "立即提交",
        // before tapping it.
        waitFor("the detail's submit button", () -> "立即提交".equals(get.getText().toString()));
        tap(detail.findViewById(R.id.ll_task_get));
        SubmitActivity submit = follow(detail, SubmitActivity.class);
        // The task's submit instruction is passed on and shown on the submit screen.
        assertTrue(visibleTexts(submit.getWindow().getDecorView()).contains("提交关注成功的截图"));

        ((EditText) submit.findViewById(R.id.et_submit_content)).setText("已关注，截图见附件");
        RecyclerView pictures = submit.findViewById(R.id.gv_submit_content);
        // At first the grid holds only the add tile, at position 0.
        tap(pictures.getChildAt(0).findViewById(R.id.iv_upload_picture));
        File first = image("proof1.png", 40), second = image("proof2.png", 30);
        pick(submit, first, second);
        // Two uploaded pictures plus the add tile make 3 items.
        waitFor("two uploaded pictures and the add tile", () -> pictures.getAdapter().getItemCount() == 3);
        // Tapping an uploaded tile (position 1 is the second image) opens the preview instead of
        // the picker; the title reads position over total, so 2/2.
        tap(pictures.getChildAt(1).findViewById(R.id.iv_upload_picture));
        ImageDetailActivity preview = follow(submit, ImageDetailActivity.class);
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.barTitle)).getText().toString());

        // A file from a folder of the user's cloud drive.
        tap(submit.findViewById(R.id.ll_submit_add_file));
        // The drive's file dialog is the latest one shown.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The root lists both a folder and a file, and both must be present before tapping.
        waitFor("the drive's root", () -> text(dialog, "我的文档") != null && text(dialog, "readme.txt") != null);
        // Rows are tapped through the parent of their name view, and tapping a folder row opens
        // that folder.
        tap((View) text(dialog, "我的文档").getParent());
        waitFor("the folder's files", () -> text(dialog, "推广截图.png") != null);
        assertEquals("我的文档", ((TextView) dialog.findViewById(R.id.tv_currentpath)).getText().toString());
        tap((View) text(dialog, "推广截图.png").getParent());
        TextView confirm = dialog.findViewById(R.id.tv_confirm);
        // The confirm button counts the selected files, so one selection reads "确认(1)".
        assertEquals("确认(1)", confirm.getText().toString());
        tap(confirm);
        // The chosen file is listed under the form.
        assertNotNull(text(submit.findViewById(R.id.recyclerview_file), "推广截图.png"));

        tap(submit.findViewById(R.id.tv_submit_submit));
        // A successful submit closes the submit screen and starts the success screen from it.
        waitFor("the submit screen closes", submit::isFinishing);
        assertEquals("提交成功，请耐心等待审核", ShadowToast.getTextOfLatestToast());
        SubmitSuccessActivity success = follow(submit, SubmitSuccessActivity.class);
        assertEquals("雇主将在24小时内点评你的投稿",
                ((TextView) success.findViewById(R.id.tv_submit_success_time)).getText().toString());

        // Under status "0" the list holds the submission waiting for review, which must carry the
        // text, both images and the drive file.
        JsonObject mine = mySubmission(worker[1], "0", task);
        assertEquals("已关注，截图见附件", mine.get("desc").getAsString());
        JsonArray imgs = mine.getAsJsonArray("img");
        assertEquals(2, imgs.size());
        // Stored image URLs start with the image base URL, so stripping that prefix and fetching
        // through served must return the first PNG exactly.
        assertArrayEquals(Files.readAllBytes(first.toPath()), served(imgs.get(0).getAsString()
                .substring(MmkvCache.INSTANCE.get("img_base_url", "").length())));
        assertEquals("推广截图.png", mine.getAsJsonArray("cloud").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void emptyTextIsRefusedSearchFindsFilesFromTheRootAndTheFileLimitHolds() throws Exception {
        String[] worker = newWorker();
        String task = runningTask("转发微博");
        ok(post("contribute/tasklatercontribute", worker[1], "task_id", task));
        MainActivity main = launchAs(worker[0]);
        // Starts the submit screen directly with the task, its instruction, a distant deadline and
        // no example images; the final "3" matches the three-file limit checked below.
        SubmitActivity.start(main, task, "提交转发成功的截图", "2099-01-01 00:00", new ArrayList<>(), "3");
        SubmitActivity submit = follow(main, SubmitActivity.class);

        tap(submit.findViewById(R.id.tv_submit_submit));
        assertEquals("投稿内容不能为空", ShadowToast.getTextOfLatestToast());
        // The wait gives any stray request time to land, and the task must still be listed under
        // status "-1", taken but not submitted.
        settle(300);
        assertNotNull("still taken, not submitted", mySubmission(worker[1], "-1", task));

        tap(submit.findViewById(R.id.ll_submit_add_file));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View window = dialog.getWindow().getDecorView();
        // The drive's root must load before the test searches.
        waitFor("the drive's root", () -> text(window, "readme.txt") != null);
        ((EditText) window.findViewById(R.id.et_search_file)).setText("说明");
        waitFor("the search result", () -> text(window, "任务说明.docx") != null && text(window, "readme.txt") == null);
        assertNull("a search lists no folders", text(window, "我的文档"));
        // Adds the same file three times; if confirming closed the dialog, the add row opens it
        // again before each pick.
        for (int i = 0; i < 3; i++) {
            if (!dialog.isShowing()) tap(submit.findViewById(R.id.ll_submit_add_file));
            tap((View) text(window, "任务说明.docx").getParent());
            tap(window.findViewById(R.id.tv_confirm));
        }
        // A repeated file still adds a row, so there are three rows.
        assertEquals(3, ((RecyclerView) submit.findViewById(R.id.recyclerview_file)).getAdapter().getItemCount());
        // The fourth try is refused with a toast before the dialog opens.
        tap(submit.findViewById(R.id.ll_submit_add_file));
        assertEquals("最多选择3个文件", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aChunkedUploadOfSeveralPartsArrivesWhole() throws Exception {
        String[] worker = newWorker();
        String task = runningTask("下载APP注册体验");
        ok(post("contribute/tasklatercontribute", worker[1], "task_id", task));
        MainActivity main = launchAs(worker[0]);
        // Upload type "1" switches picture uploads to chunked mode for this test; it is set back
        // to "0" once the submit is done.
        MmkvCache.INSTANCE.put("ucg_upload_type", "1");
        // The parts are as large as the server's config says (1 MB); this image takes several.
        File big = image("big.png", 1100);
        // Seeded random pixels barely compress, so a 1100-pixel square PNG is over 2 × 1048576
        // bytes and needs at least three 1 MB parts.
        assertTrue(big.length() > 2 * 1048576);

        NavController nav = Navigation.findNavController(main, R.id.host_fragment);
        Bundle args = new Bundle();
        // The form is opened through the nav graph with the task id and the instruction under
        // SubmitFragment's argument keys.
        args.putString(SubmitFragment.TASK_ID_KEY, task);
        args.putString(SubmitFragment.SUBMIT_CONTENT_KEY, "提交注册成功后个人页的截图");
        nav.navigate(R.id.submitFragment, args);
        settle(300);
        // After the navigation, the nav host's primary fragment is the submit form.
        SubmitFragment form = (SubmitFragment) ((NavHostFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.host_fragment)).getChildFragmentManager().getPrimaryNavigationFragment();
        RecyclerView pictures = form.requireView().findViewById(R.id.gv_submit_content);
        tap(pictures.getChildAt(0).findViewById(R.id.iv_upload_picture));
        // The picker was started from the activity that hosts the fragment, so its request is read
        // from main.
        pick(main, big);
        // One merged picture plus the add tile make 2 items.
        waitFor("the merged picture", () -> pictures.getAdapter().getItemCount() == 2);

        ((EditText) form.requireView().findViewById(R.id.et_submit_content)).setText("已注册");
        tap(form.requireView().findViewById(R.id.tv_submit_submit));
        // Waits on the nav controller's destination, since this path shows the success screen as a
        // fragment rather than an activity.
        waitFor("the success screen", () -> nav.getCurrentDestination().getId() == R.id.submitSuccessFragment);
        MmkvCache.INSTANCE.put("ucg_upload_type", "0");
        String url = mySubmission(worker[1], "0", task).getAsJsonArray("img").get(0).getAsString();
        // The fetched bytes must equal the original file, which shows the server joined all parts
        // in order and lost nothing.
        assertArrayEquals(Files.readAllBytes(big.toPath()),
                served(url.substring(MmkvCache.INSTANCE.get("img_base_url", "").length())));
    }
}
