/*
 * Runs ExamActivity under Robolectric against the TestServer backend and checks both the on-screen
 * result and what the server stores. open() launches exam 2001 of training 101 and waits for its
 * data. choose() toggles an answer by its exact visible text, and submit() presses submit and
 * returns the result dialog's title and content joined by a space. passOf() reads the stored pass
 * flag for the same exam straight from the API, so each assertion pairs a visible score with the
 * server state it should leave. Each test begins with PlayerTest.newUser, and the first asserts
 * the flag starts empty.
 */
package com.brimenex.sific.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.brimenex.sific.R;
import com.brimenex.sific.TestServer;
import com.brimenex.sific.bean.ExamBean;
import com.brimenex.sific.bean.TrainingBean;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.ui.activists.ExamActivity;
import com.brimenex.sific.ui.adapters.ExamExpandableAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExamTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private ExamActivity open() {
        // These extras must match the ids that passOf(101, 2001) looks up, or the pass checks
        // would read a different exam.
        Intent intent = new Intent(app, ExamActivity.class).putExtra("FID", 101).putExtra("EXAM_ID", 2001);
        final ExamActivity exam = Robolectric.buildActivity(ExamActivity.class, intent).setup().get();
        // The exam loads asynchronously, so a non-empty title is the sign that data arrived. The
        // looper is then idled so that posted work, such as filling the question list, runs before
        // any lookup.
        TestServer.waitFor(() -> ((TextView) exam.findViewById(R.id.exam_title)).getText().length() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        return exam;
    }

    /** Ticks the option of that name, as a tap on it would. */
    private static void choose(View root, String option) {
        // The option text must match exactly, including its letter prefix, as in "A. 接触患者前".
        CompoundButton button = find(root, option, CompoundButton.class);
        // This flips the current state rather than forcing it on, so choosing the same option
        // twice unticks it.
        button.setChecked(!button.isChecked());
        shadowOf(Looper.getMainLooper()).idle();
        // After the change has been processed, the whole window is re-measured at a fixed
        // 1080x1920 size, so later lookups run against a measured hierarchy.
        root.getRootView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    }

    /**
     * Depth-first, pre-order search that returns the first view of the given type that is visible
     * and whose text equals the given text. Only the view's own visibility is checked, not its
     * parents'. It returns null when nothing matches, and find(list, "单选", TextView.class) finds a
     * group header this way.
     */
    private static <T extends View> T find(View v, String text, Class<T> type) {
        if (type.isInstance(v) && v.getVisibility() == View.VISIBLE && v instanceof TextView
                && text.equals(((TextView) v).getText().toString())) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = find(((ViewGroup) v).getChildAt(i), text, type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static String submit(ExamActivity exam) {
        exam.findViewById(R.id.exam_submit).performClick();
        // The dialog must exist, contain the result title and be showing. Without the isShowing
        // check, a second submit could read a result dialog that was already dismissed.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.exam_result_title) != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(R.id.exam_result_title)).getText() + " "
                + ((TextView) d.findViewById(R.id.exam_result_content)).getText();
    }

    private static String passOf(int trainingId, int examId) {
        // This is a blocking call on the test thread through the same API client the app uses, so
        // it reflects what the server stored rather than what the screen shows.
        TrainingBean bean = RetrofitClient.getApiService().getTrainingDetail(trainingId).blockingFirst().getData();
        // Every child of every group is scanned, and the first child with a matching main id wins.
        // An absent exam throws, so the test fails instead of comparing against null.
        for (TrainingBean.VideoListBean group : bean.getVideoListBeans()) {
            for (TrainingBean.VideoListBean.ChildrenBean child : group.getChildren()) {
                if (child.getMainId() == examId) {
                    return child.getPass();
                }
            }
        }
        throw new AssertionError("no exam " + examId);
    }

    @Test
    public void rightAnswersPassAndTheServerKeepsThePass() {
        PlayerTest.newUser("13971000");
        ExamActivity exam = open();
        View list = exam.findViewById(R.id.exam_list);
        assertEquals("第一章测试", ((TextView) exam.findViewById(R.id.exam_title)).getText().toString());
        assertEquals("60分及格", ((TextView) exam.findViewById(R.id.exam_prompt)).getText().toString());
        assertNotNull(find(list, "单选", TextView.class));
        assertNotNull(find(list, "多选", TextView.class));
        assertNotNull(find(list, "判断", TextView.class));
        // Before any submission the flag is empty, not "0".
        assertEquals("", passOf(101, 2001));
        // One single-choice answer, three multiple-choice options and a true/false answer give
        // three correct questions, scored at 100.
        choose(list, "B. 视所有患者的血液体液具有传染性");
        choose(list, "A. 接触患者前");
        choose(list, "B. 无菌操作前");
        choose(list, "C. 接触患者后");
        choose(list, "错误");
        assertEquals("考试通过 答对3题，答错0题，得分100分", submit(exam));
        // A passing submission stores "1" on the server.
        assertEquals("1", passOf(101, 2001));
    }

    @Test
    public void onlyAScoreAtThePassMarkPasses() {
        PlayerTest.newUser("13971000");
        ExamActivity exam = open();
        View list = exam.findViewById(R.id.exam_list);
        // Submitting with nothing chosen only shows a toast and opens no result dialog.
        exam.findViewById(R.id.exam_submit).performClick();
        assertEquals("还未选择考试题哦!", ShadowToast.getTextOfLatestToast());
        // subjects set again, as on a reload, drop the answers given before
        choose(list, "正确");
        ExamExpandableAdapter adapter = (ExamExpandableAdapter) ((ExpandableListView) list).getExpandableListAdapter();
        List<ExamBean.ExamInfoBean.SubjectListBean> subjects = new ArrayList<>();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            subjects.add((ExamBean.ExamInfoBean.SubjectListBean) adapter.getGroup(i));
        }
        adapter.setSubjects(subjects);
        // The toast is reset so the next assertion proves a new toast appeared, not the one from
        // the earlier submit.
        ShadowToast.reset();
        exam.findViewById(R.id.exam_submit).performClick();
        assertEquals("还未选择考试题哦!", ShadowToast.getTextOfLatestToast());

        // a second single choice replaces the first; a multiple choice short of one option is wrong
        choose(list, "A. 只针对传染病患者");
        // Only B stays ticked after A, because the second single choice replaces the first.
        choose(list, "B. 视所有患者的血液体液具有传染性");
        choose(list, "A. 接触患者前");
        choose(list, "B. 无菌操作前");
        choose(list, "正确");
        // The weights follow from the two results. The single choice alone scores 40. Correcting
        // the true/false answer raises the total to 70, so that question is worth 30, leaving 30
        // for the multiple choice. 40 is below the 60 pass mark.
        assertEquals("考试未通过 答对1题，答错2题，得分40分，请再接再厉", submit(exam));
        // A failed submission stores "0", unlike the empty flag of an exam never taken.
        assertEquals("0", passOf(101, 2001));

        // Closing the result dialog keeps the answers, so only the true/false answer is changed
        // before resubmitting.
        ShadowDialog.getLatestDialog().findViewById(R.id.exam_confirm).performClick();
        choose(list, "错误");
        // 70 is at or above the 60 pass mark, so this submission passes.
        assertEquals("考试通过 答对2题，答错1题，得分70分", submit(exam));
        assertEquals("1", passOf(101, 2001));
    }
}
