/*
 * Checks complaints against a rejected submission. A worker takes a task and submits, the
 * employer01 account rejects the submission through the server, and the worker then sends the
 * complaint form with a type, a reason and a screenshot. One test reaches the form through the
 * task detail's complain button and checks that the detail refuses a second complaint. The other
 * opens the form by submission id, meets each check in turn and sees the server refuse a repeat.
 * Server steps are direct posts with tokens, and screens are built by SubmitSteps.follow from the
 * intents the app starts.
 */
package com.draveno.tuiguangyi.submit;

import static com.draveno.tuiguangyi.AppTestSupport.post;
import static com.draveno.tuiguangyi.AppTestSupport.settle;
import static com.draveno.tuiguangyi.AppTestSupport.waitFor;
import static com.draveno.tuiguangyi.submit.SubmitSteps.follow;
import static com.draveno.tuiguangyi.submit.SubmitSteps.image;
import static com.draveno.tuiguangyi.submit.SubmitSteps.launchAs;
import static com.draveno.tuiguangyi.submit.SubmitSteps.mySubmission;
import static com.draveno.tuiguangyi.submit.SubmitSteps.newWorker;
import static com.draveno.tuiguangyi.AppTestSupport.ok;
import static com.draveno.tuiguangyi.submit.SubmitSteps.pick;
import static com.draveno.tuiguangyi.AppTestSupport.runningTask;
import static com.draveno.tuiguangyi.submit.SubmitSteps.tap;
import static com.draveno.tuiguangyi.submit.SubmitSteps.text;
import static com.draveno.tuiguangyi.AppTestSupport.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.draveno.tuiguangyi.AppTestSupport;
import com.draveno.tuiguangyi.MainActivity;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.ui.activity.task.ComplaintActivity;
import com.draveno.tuiguangyi.ui.activity.task.TaskDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J11: a worker complains about a rejected submission, once. */
@RunWith(RobolectricTestRunner.class)
// A phone-sized screen: the file dialog takes 5/8 of its height.
@Config(qualifiers = "w360dp-h760dp")
public class ComplaintTest {

    @Before
    public void pointAtStubServer() {
        // Must run before any test registers a worker or posts to the server.
        AppTestSupport.useStubServer();
    }

    /** The worker's submission to the task, rejected by the employer; returns its id. */
    private static String rejectedSubmission(String workerToken, String task) {
        // The task is taken before the submission is made, in the same order the app uses.
        ok(post("contribute/tasklatercontribute", workerToken, "task_id", task));
        ok(post("contribute/taskcontribute", workerToken, "task_id", task, "desc", "已完成"));
        // Under status "0" the list holds the submission waiting for review, and its id is what
        // both the rejection and the complaint form use.
        String id = mySubmission(workerToken, "0", task).get("id").getAsString();
        // Status "2" marks the submission as rejected, and the worker later finds it under that
        // same status.
        ok(post("contribute/taskcontributedit", token("employer01"), "id", id, "status", "2", "massage", "截图不清楚"));
        return id;
    }

    /**
     * Opens the type picker, taps the option whose text matches exactly, then taps its confirm
     * button; each tap waits out the click guard first.
     */
    private static void chooseType(ComplaintActivity form, String type) {
        tap(form.findViewById(R.id.tv_complaint_type));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(text(picker, type));
        tap(text(picker, "确定"));
    }

    /**
     * Taps the grid's last tile, which is the add tile, answers the picker with one image and
     * waits for one more item, meaning the upload finished. For example, an empty grid holds one
     * tile, so the test taps index 0 and waits for 2 items.
     */
    private static void addScreenshot(ComplaintActivity form) throws Exception {
        RecyclerView pictures = form.findViewById(R.id.gv_complaint_img);
        int before = pictures.getAdapter().getItemCount();
        tap(pictures.getChildAt(before - 1).findViewById(R.id.iv_upload_picture));
        pick(form, image("screenshot.png", 24));
        waitFor("the uploaded screenshot", () -> pictures.getAdapter().getItemCount() == before + 1);
    }

    @Test
    public void aRejectedSubmissionIsComplainedAboutOnce() throws Exception {
        String[] worker = newWorker();
        // A running task found by its title.
        String task = runningTask("短视频点赞评论");
        rejectedSubmission(worker[1], task);
        MainActivity main = launchAs(worker[0]);
        Bundle args = new Bundle();
        args.putString("task_id", task);
        // Navigating to the detail destination makes the app start TaskDetailActivity, which
        // follow then builds.
        Navigation.findNavController(main, R.id.host_fragment).navigate(R.id.taskDetailFragment, args);
        TaskDetailActivity detail = follow(main, TaskDetailActivity.class);
        View complain = detail.findViewById(R.id.tv_task_complain);
        // The button shows once the detail has loaded, and a tap any earlier would land on a
        // hidden view.
        waitFor("the complain button", () -> complain.getVisibility() == View.VISIBLE);
        tap(complain);
        ComplaintActivity form = follow(detail, ComplaintActivity.class);

        chooseType(form, "雇主言语辱骂");
        assertEquals("雇主言语辱骂", ((TextView) form.findViewById(R.id.tv_complaint_type)).getText().toString());
        ((EditText) form.findViewById(R.id.et_complaint_content)).setText("按要求点赞评论了");
        addScreenshot(form);
        // Submits only after type, reason and screenshot are all in place.
        tap(form.findViewById(R.id.tv_complaint_submit));
        // The form finishes itself once the server accepts the complaint.
        waitFor("the form closes", form::isFinishing);
        assertEquals("已投诉，请等待处理。成功将直接发放奖励", ShadowToast.getTextOfLatestToast());
        // The rejected submission, listed under status "2", now carries is_complaint "1".
        assertEquals("1", mySubmission(worker[1], "2", task).get("is_complaint").getAsString());

        // The detail now knows, and refuses a second one.
        while (shadowOf(detail).getNextStartedActivity() != null) {
            // the picker and the form, started before
        }
        // The detail now answers the tap with a toast and does not open the form again.
        tap(complain);
        assertEquals("您已提交投诉，请勿重复操作!", ShadowToast.getTextOfLatestToast());
        // The earlier starts were drained above, so a null here shows that the second tap started
        // nothing.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void theChecksRunInTheCodesOrderAndTheServerRefusesASecondComplaint() throws Exception {
        String[] worker = newWorker();
        String task = runningTask("填写问卷调查");
        String id = rejectedSubmission(worker[1], task);
        MainActivity main = launchAs(worker[0]);

        // Opens the form directly with the submission id, without going through the detail screen.
        ComplaintActivity.start(main, id);
        ComplaintActivity form = follow(main, ComplaintActivity.class);
        // Each tap supplies one more field and must bring the next check's toast, in the order
        // type, reason, screenshot; if the app reordered its checks this test would fail.
        tap(form.findViewById(R.id.tv_complaint_submit));
        assertEquals("请选择投诉类型", ShadowToast.getTextOfLatestToast());
        chooseType(form, "恶意拒审");
        tap(form.findViewById(R.id.tv_complaint_submit));
        assertEquals("投诉理由不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_complaint_content)).setText("截图是清楚的");
        tap(form.findViewById(R.id.tv_complaint_submit));
        assertEquals("请提交截图凭证", ShadowToast.getTextOfLatestToast());
        addScreenshot(form);
        tap(form.findViewById(R.id.tv_complaint_submit));
        // The first complaint passes every check and closes the form.
        waitFor("the first complaint accepted", form::isFinishing);

        // Another try at the same submission: the server says no, and the form stays open.
        ComplaintActivity.start(main, id);
        // Same submission, new form: every check in the app passes, so the refusal below comes
        // from the server.
        ComplaintActivity again = follow(main, ComplaintActivity.class);
        chooseType(again, "恶意拒审");
        ((EditText) again.findViewById(R.id.et_complaint_content)).setText("再投诉一次");
        addScreenshot(again);
        tap(again.findViewById(R.id.tv_complaint_submit));
        // Polled, because the server's answer arrives asynchronously.
        waitFor("the server's answer", () -> "您已提交投诉，请勿重复操作!".equals(ShadowToast.getTextOfLatestToast()));
        // A short extra wait lets the form close if it were going to, before the test asserts that
        // it stays open.
        settle(200);
        assertFalse(again.isFinishing());
    }
}
