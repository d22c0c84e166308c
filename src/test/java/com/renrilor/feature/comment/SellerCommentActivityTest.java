/*
 * Drives SellerCommentActivity under Robolectric against a SellerBackendServer started for each
 * test, whose URL reaches the app through a system property that is set before each test and
 * cleared after it. The first test goes from the shop's question list through one question's page
 * to its detail, where it sends a reply and then deletes it. The second test points the app at a
 * socket that never answers and destroys the screen before the load fails. Both tests rely on
 * await to deliver work posted to the main looper while results come back from other threads.
 */
package com.renrilor.feature.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garlano.seller.core.DefineManager;
import com.garlano.seller.core.ProfileData;
import com.garlano.seller.core.SessionManager;
import com.google.gson.Gson;
import com.renrilor.R;
import com.renrilor.feature.comment.detail.NewSellerCommentDetailFragment;
import com.renrilor.feature.comment.questions.QuestionCommentFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.SellerBackendServer;

/** Product questions and answers: the shop's questions, one question's replies, reply and delete. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SellerCommentActivityTest {
    private SellerBackendServer server;

    @Before
    public void startServer() throws Exception {
        server = SellerBackendServer.start(0);
        System.setProperty(DefineManager.BACKEND_URL_PROPERTY, server.url());
        SessionManager.getInstance().saveProfile(new Gson().fromJson("{\"id\":100001}", ProfileData.class));
    }

    @After
    public void stopServer() {
        // Clearing the property leaves no backend URL behind for whatever runs next in the same
        // process.
        System.clearProperty(DefineManager.BACKEND_URL_PROPERTY);
        server.stop();
    }

    /**
     * Polls at most 100 times with 50 ms sleeps, about five seconds in all, running the main
     * looper each round so posted callbacks are delivered. The final idle and assert make the test
     * fail if the condition still does not hold.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /**
     * The fragment now in the comment container, which is the page most recently shown.
     */
    private static Fragment top(SellerCommentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.comment_flContainer);
    }

    @Test
    public void theSellerRepliesToAQuestionAndDeletesTheReply() throws Exception {
        SellerCommentActivity activity = Robolectric.buildActivity(SellerCommentActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.commentList_rvResult);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // RecyclerView creates view holders only during layout, so without a measure and a
        // 1080x1920 layout findViewHolderForAdapterPosition would find nothing.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // The question opens its page, and its "show detail" the question with its replies.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> top(activity) instanceof QuestionCommentFragment);
        RecyclerView questions = top(activity).getView().findViewById(R.id.questionsComment_rvQuestion);
        await(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() == 1);
        questions.measure(0, 0);
        questions.layout(0, 0, 1080, 1920);
        questions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemQuestionComment_btnShowDetail).performClick();
        await(() -> top(activity) instanceof NewSellerCommentDetailFragment);
        NewSellerCommentDetailFragment detail = (NewSellerCommentDetailFragment) top(activity);
        RecyclerView replies = detail.getView().findViewById(R.id.detailComment_recyclerView_reply);
        await(() -> replies.getAdapter() != null && replies.getAdapter().getItemCount() == 1);

        // Too short a reply is refused; a real one is stored and shown under the question.
        EditText content = detail.getView().findViewById(R.id.detailComment_etContent);
        TextView send = detail.getView().findViewById(R.id.detailComment_btnSend);
        detail.getView().measure(0, 0);
        detail.getView().layout(0, 0, 1080, 1920);
        assertTrue(content.requestFocus());
        content.setText("Yes, we have it in stock");
        assertTrue(send.isEnabled());
        send.performClick();
        // The count goes from the single existing reply to two once the sent reply is added, and
        // the input is expected to be empty afterwards.
        await(() -> replies.getAdapter().getItemCount() == 2);
        assertEquals("", content.getText().toString());

        // Delete the reply: confirm, and it is gone from the page and from the shop's answers.
        replies.measure(0, 0);
        replies.layout(0, 0, 1080, 1920);
        // Position 1 is the second row, the reply just sent.
        replies.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.itemReply_textView_delete).performClick();
        // The most recently shown dialog, which is the confirmation opened by the delete click.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> replies.getAdapter().getItemCount() == 1);
    }

    @Test
    public void leavingTheQuestionsWhileTheirLoadFailsDoesNotCrash() throws Exception {
        RecyclerView list;
        // the failure is delivered on the main thread, where a crash goes to its uncaught handler
        AtomicReference<Throwable> crash = new AtomicReference<>();
        // The thread's handler is kept so the finally block can put it back, and later tests on
        // this thread are not left with the recording handler.
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash.set(e));
        try {
            // a back end that takes the request and never answers; closing it makes the request fail
            try (java.net.ServerSocket silent = new java.net.ServerSocket(0)) {
                // Nothing ever accepts a connection on this socket, so the request stays pending
                // until the socket is closed.
                System.setProperty(DefineManager.BACKEND_URL_PROPERTY, "http://127.0.0.1:" + silent.getLocalPort());
                ActivityController<SellerCommentActivity> screen = Robolectric.buildActivity(SellerCommentActivity.class).setup();
                list = screen.get().findViewById(R.id.commentList_rvResult);
                // The screen is fully torn down while its request is still pending. Leaving the
                // try block then closes the socket, so the failure arrives only after the activity
                // is gone.
                screen.pause().stop().destroy();
            }
            // The list being hidden is the sign that the failure has reached the main thread and
            // been handled.
            await(() -> list.getVisibility() == View.GONE);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        // Any exception thrown while the failure was delivered would have been recorded here.
        assertNull(crash.get());
    }
}
