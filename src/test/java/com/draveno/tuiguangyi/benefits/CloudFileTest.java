/*
 * Checks what happens when a submission carries a cloud-drive file and the app that opens such
 * files is not installed. The setup talks to the test server directly: a new worker takes one of
 * employer01's released tasks and hands in a submission naming the first file on the worker's
 * drive. The task's detail screen is then built and polled until that submission's download button
 * appears. Tapping it shows a prompt whose positive button starts a web page with the download
 * address.
 */
package com.draveno.tuiguangyi.benefits;

import static com.draveno.tuiguangyi.AppTestSupport.loginAs;
import static com.draveno.tuiguangyi.AppTestSupport.post;
import static com.draveno.tuiguangyi.AppTestSupport.settle;
import static com.draveno.tuiguangyi.AppTestSupport.waitFor;
import static com.draveno.tuiguangyi.benefits.Users.data;
import static com.draveno.tuiguangyi.benefits.Users.newUser;
import static com.draveno.tuiguangyi.benefits.Users.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.draveno.tuiguangyi.AppTestSupport;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.ui.activity.WebViewActivity;
import com.draveno.tuiguangyi.ui.activity.task.TaskDetailActivity;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CloudFileTest {

    /**
     * This sets the test server, and the app-wide click time goes back to zero so the first taps
     * are not taken as too fast.
     */
    @Before
    public void pointAtStubServer() throws Exception {
        AppTestSupport.useStubServer();
        Users.resetClicks();
    }

    @Test
    public void aCloudFileOfASubmissionOpensTheDownloadPageWhenThePartnerAppIsMissing() {
        // A worker hands in a submission with a file from the cloud drive on one of employer01's tasks.
        String worker = newUser("");
        String employer = loginAs("employer01", "123456");
        // Stays null if the employer has no task with that name at status 1; if several match, the
        // last one listed is used.
        String taskId = null;
        for (JsonElement t : data("task/releasetasklist", employer, "status", "1").getAsJsonArray("list")) {
            if ("填写问卷调查".equals(t.getAsJsonObject().get("name").getAsString())) taskId = t.getAsJsonObject().get("id").getAsString();
        }
        // The worker takes the task first, and the submission below must come back with status
        // "1".
        post("contribute/tasklatercontribute", worker, "task_id", taskId);
        String fileId = data("cloud/filelist", worker).getAsJsonArray("files").get(0).getAsJsonObject().get("id").getAsString();
        assertEquals("1", post("contribute/taskcontribute", worker, "task_id", taskId, "desc", "问卷已填", "cloud", fileId)
                .get("status").getAsString());

        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class).putExtra("id", taskId)).setup().get();
        // The screen shows a skeleton until the detail arrives.
        waitFor("the submission with its file", () -> {
            // Each poll moves the clock so the list can lay out. While the detail is still
            // loading, a missing or empty list just means not yet.
            settle(50);
            RecyclerView submissions = detail.findViewById(R.id.recyclerView_boss_submit);
            return submissions != null && submissions.getChildCount() > 0
                    && submissions.getChildAt(0).findViewById(R.id.tv_commit_download) != null;
        });
        RecyclerView submissions = detail.findViewById(R.id.recyclerView_boss_submit);
        tap(submissions.getChildAt(0).findViewById(R.id.tv_commit_download));

        // No com.feemoo here: the app offers its download page instead.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppTestSupport.visibleTexts(dialog).contains("您尚未安装飞猫盘APP，请安装后下载文件。"));
        tap(dialog.findViewById(R.id.btn_pos));
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Earlier intents are dropped until the web page's is found; null means it was never
        // started.
        while (page != null && !WebViewActivity.class.getName().equals(page.getComponent().getClassName())) {
            page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue("the download page is opened", page != null);
        assertEquals("https://www.feimaoyun.com/wap.html?isJmzb=1", page.getStringExtra("url"));
    }
}
