/*
 * Runs CommentsActivity and its replies sheet, RepliesBottomSheet, under Robolectric against
 * TestServer's data. It covers loading and paging comments and replies; posting, editing, deleting
 * and reporting as the owner or as another user; blank input and refusals; and how the comment
 * count reaches an open ActivityVideoPlayer and the stored media row. The h2000dp qualifier gives
 * a tall screen, and row and rows read comments only from the list's child views. signIn writes
 * the session before open builds the screen, and each action waits for a row with the given text
 * to appear or disappear.
 */
package com.zenrolor.utv.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zenrolor.utv.R;
import com.zenrolor.utv.TestServer;
import com.zenrolor.utv.data.MediaItem;
import com.zenrolor.utv.data.User;
import com.zenrolor.utv.db.AppDao;
import com.zenrolor.utv.db.AppDb;
import com.zenrolor.utv.db.UserSession;
import com.zenrolor.utv.fragments.RepliesBottomSheet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** Comments and replies of a media item, as the players open CommentsActivity, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CommentsActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @After
    public void tearDown() throws Exception {
        TestServer.closeAll();
        // closeAll ends the activities opened through TestServer.open, and resetDb runs after each
        // test so the next one starts from the server's initial comments.
        TestServer.resetDb();
    }

    // ---- helpers ----

    private static void signIn(String email) {
        // The e-mail serves as the name and as the access token alike; the tests switch users by
        // calling this again with another address.
        User user = new User();
        user.setEmail(email);
        user.setName(email);
        UserSession.setUser(user);
        UserSession.setLoggedIn(true);
        UserSession.setVerified(true);
        UserSession.setAccessToken(email);
    }

    private static CommentsActivity open(long mediaId) {
        MediaItem media = new MediaItem();
        media.setMediaId(mediaId);
        // Only the id and url are set; the url holds a label built from the id.
        media.setUrl("Media " + mediaId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class)
                .putExtra("media", new Gson().toJson(media));
        CommentsActivity activity = TestServer.open(CommentsActivity.class, intent);
        View list = activity.findViewById(R.id.recyclerview);
        // While loading, the list contains a progressBar; once it is gone, the first page has
        // arrived.
        TestServer.await(() -> list.findViewById(R.id.progressBar) == null);
        return activity;
    }

    /** AppDao's non-LiveData methods refuse the main thread, so they run on a worker. */
    private static <T> T off(Callable<T> call) {
        try {
            // Uses a new single-thread executor for each call; get blocks until the DAO call
            // finishes and returns its result.
            return Executors.newSingleThreadExecutor().submit(call).get();
        } catch (Exception e) {
            // Any failure, including the call's own exception wrapped by the executor, fails the
            // test.
            throw new AssertionError(e);
        }
    }

    /** The row of the list whose content reads text, or null. */
    private static View row(View root, String text) {
        RecyclerView list = root.findViewById(R.id.recyclerview);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a content view are skipped.
            TextView content = list.getChildAt(i).findViewById(R.id.content);
            if (content != null && content.getText().toString().equals(text)) return list.getChildAt(i);
        }
        return null;
    }

    private static int rows(View root) {
        RecyclerView list = root.findViewById(R.id.recyclerview);
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++)
            if (list.getChildAt(i).findViewById(R.id.content) != null) n++;
        return n;
    }

    private static void send(View root, String text) {
        ((EditText) root.findViewById(R.id.comment)).setText(text);
        root.findViewById(R.id.send).performClick();
        // Waits for the sent text to show as a row; for an edit, the wait is on the new text.
        TestServer.await(() -> row(root, text) != null);
    }

    private static void click(View root, String text, int button) {
        row(root, text).findViewById(button).performClick();
    }

    /** No request body, which carries the user's e-mail, reaches the log. */
    private static void assertNoRequestBodyLogged() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("requestBody"))
            assertFalse(item.msg, item.msg.contains("@example.com"));
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static View repliesOf(CommentsActivity activity, String comment, int button) {
        click(activity.findViewById(android.R.id.content), comment, button);
        // The sheet appears in the fragment manager after the click, so the test waits for it and
        // then for its own list to finish loading.
        TestServer.await(() -> sheet(activity) != null);
        View root = sheet(activity).getView();
        TestServer.await(() -> root.findViewById(R.id.progressBar) == null);
        return root;
    }

    private static Fragment sheet(CommentsActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof RepliesBottomSheet) return f;
        return null;
    }

    private static String repliesLabel(View root, String comment) {
        TextView label = row(root, comment).findViewById(R.id.replies);
        // A hidden replies label reads as "", so a comment with no replies compares equal to the
        // empty string.
        return label.getVisibility() == View.VISIBLE ? label.getText().toString() : "";
    }

    // ---- comments ----

    @Test
    public void commentsLoadAndPage() {
        View root = open(1).findViewById(android.R.id.content);
        // The first page shows 5 comments; the sixth arrives with load more, after which the
        // button is gone.
        assertEquals(5, rows(root));
        assertNotNull(row(root, "Nice and short."));
        assertNull(row(root, "Perfect for my coffee."));

        root.findViewById(R.id.load_more).performClick();
        TestServer.await(() -> row(root, "Perfect for my coffee.") != null);
        assertEquals(6, rows(root));
        assertNull(root.findViewById(R.id.load_more));
        // The sixth comment has 6 replies, the ones repliesLoadAndPage pages through.
        assertEquals("6 Replies", repliesLabel(root, "Perfect for my coffee."));
    }

    @Test
    public void signedOutUserGetsNoInputBar() {
        View root = open(1).findViewById(android.R.id.content);
        // Signed out, the input bar and each row's edit and report buttons are hidden.
        assertEquals(View.GONE, root.findViewById(R.id.bottom_sheet).getVisibility());
        assertEquals(View.GONE, row(root, "Lovely sound.").findViewById(R.id.edit).getVisibility());
        assertEquals(View.GONE, row(root, "Lovely sound.").findViewById(R.id.report).getVisibility());
    }

    @Test
    public void emptyMediaShowsNoCommentsMessage() {
        View root = open(2).findViewById(android.R.id.content);
        assertEquals("No comments yet", ((TextView) root.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void postAndEditComment() {
        signIn("demo@example.com");
        CommentsActivity activity = open(3);
        View root = activity.findViewById(android.R.id.content);
        send(root, "Hello from the test");
        // The field is cleared once the comment is posted, and a new comment has no edited mark.
        assertEquals("", ((EditText) root.findViewById(R.id.comment)).getText().toString());
        assertEquals(View.GONE, row(root, "Hello from the test").findViewById(R.id.edited).getVisibility());

        click(root, "Hello from the test", R.id.edit);
        // Edit puts the text back in the field and changes the title to "Edit comment". Sending
        // then replaces the row, marks it edited and sets the title back to "Comments".
        assertEquals("Hello from the test", ((EditText) root.findViewById(R.id.comment)).getText().toString());
        assertEquals("Edit comment", activity.getSupportActionBar().getTitle().toString());
        send(root, "Edited by the test");
        assertNull(row(root, "Hello from the test"));
        assertEquals(View.VISIBLE, row(root, "Edited by the test").findViewById(R.id.edited).getVisibility());
        assertEquals("Comments", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void deleteCommentAfterConfirmation() {
        signIn("demo@example.com");
        View root = open(5).findViewById(android.R.id.content);
        send(root, "To be deleted");
        click(root, "To be deleted", R.id.delete);
        // Delete only asks first; the row stays until the confirmation is clicked.
        assertNotNull(row(root, "To be deleted"));
        confirm();
        TestServer.await(() -> row(root, "To be deleted") == null);
        // Reopening the media confirms the comment is gone from the server, not just from the
        // list.
        assertNull(row(open(5).findViewById(android.R.id.content), "To be deleted"));
    }

    @Test
    public void reportCommentRemovesIt() {
        signIn("sam@example.com");
        send(open(6).findViewById(android.R.id.content), "Sam was here");
        signIn("demo@example.com");
        View root = open(6).findViewById(android.R.id.content);
        // Another user's comment shows no delete button but can be reported.
        assertEquals(View.GONE, row(root, "Sam was here").findViewById(R.id.delete).getVisibility());
        click(root, "Sam was here", R.id.report);
        confirm();
        TestServer.await(() -> row(root, "Sam was here") == null);
        assertNull(row(open(6).findViewById(android.R.id.content), "Sam was here"));
        // The report request carries the user's e-mail, which must not appear in the log.
        assertNoRequestBodyLogged();
    }

    @Test
    public void emptyCommentSendsNothing() {
        signIn("demo@example.com");
        View root = open(7).findViewById(android.R.id.content);
        ((EditText) root.findViewById(R.id.comment)).setText("   ");
        root.findViewById(R.id.send).performClick();
        // A blank comment leaves the send button showing and the loading spinner hidden, and posts
        // nothing.
        assertEquals(View.VISIBLE, root.findViewById(R.id.send).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.rotateLoading).getVisibility());
        assertEquals(0, rows(root));
    }

    @Test
    public void serverRefusalShowsItsMessage() {
        signIn("ghost@example.com");
        View root = open(7).findViewById(android.R.id.content);
        ((EditText) root.findViewById(R.id.comment)).setText("Anyone?");
        root.findViewById(R.id.send).performClick();
        // The server's refusal message shows as a toast, the send button is back, and no row is
        // added.
        TestServer.await(() -> "Please log in to comment".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, root.findViewById(R.id.send).getVisibility());
        assertEquals(0, rows(root));
    }

    @Test
    public void countReachesTheVideoScreenAndOnlyAStoredCopy() {
        signIn("demo@example.com");
        // Media 4 gets a row in the local database, written on a worker thread; media 9 does not.
        AppDao dao = AppDb.getInstance(RuntimeEnvironment.getApplication()).getAppDao();
        MediaItem stored = new MediaItem();
        stored.setMediaId(4);
        off(() -> { dao.insertMedia(stored); return null; });
        // The video screen for media 4 stays open while comments are posted on the comments
        // screens.
        ActivityVideoPlayer video = TestServer.open(ActivityVideoPlayer.class,
                new Intent().putExtra("media", new Gson().toJson(stored)));
        // A comment on media 9, which has no stored row, must not create one.
        send(open(9).findViewById(android.R.id.content), "Not in the home cache");
        View root = open(4).findViewById(android.R.id.content);
        send(root, "One");
        send(root, "Two");
        // Two comments on media 4 must change the open video screen's label to "Comments (2)" and
        // the stored row's getFileSize value to 2.
        assertEquals("Comments (2)", ((TextView) video.findViewById(R.id.comments)).getText().toString());
        TestServer.await(() -> off(() -> dao.getMediaById(4).getFileSize()) == 2);
        assertNull(off(() -> dao.getMediaById(9)));
    }

    // ---- replies ----

    @Test
    public void repliesLoadAndPage() {
        CommentsActivity activity = open(1);
        activity.findViewById(R.id.load_more).performClick();
        TestServer.await(() -> row(activity.findViewById(android.R.id.content), "Perfect for my coffee.") != null);
        // Opens the sixth comment's replies through its replies label; signed out, the sheet has
        // no input bar.
        View sheet = repliesOf(activity, "Perfect for my coffee.", R.id.replies);
        // The first page shows 5 replies, and the sixth comes with load more.
        assertEquals(5, rows(sheet));
        assertNull(row(sheet, "Same here!"));
        assertEquals(View.GONE, sheet.findViewById(R.id.bottom_sheet).getVisibility());

        sheet.findViewById(R.id.load_more).performClick();
        TestServer.await(() -> row(sheet, "Same here!") != null);
        assertEquals(6, rows(sheet));
    }

    @Test
    public void replySendEditDeleteAndCountFollows() {
        signIn("demo@example.com");
        CommentsActivity activity = open(8);
        View root = activity.findViewById(android.R.id.content);
        send(root, "Parent");
        // A new comment shows no replies label.
        assertEquals("", repliesLabel(root, "Parent"));
        View sheet = repliesOf(activity, "Parent", R.id.reply);
        // The reply button opens an empty sheet that shows the no-comments message.
        assertEquals("No comments yet", ((TextView) sheet.findViewById(R.id.message)).getText().toString());

        send(sheet, "First reply");
        // Posting a reply changes the parent's label in the main list to "1 Replies".
        TestServer.await(() -> "1 Replies".equals(repliesLabel(root, "Parent")));

        click(sheet, "First reply", R.id.edit);
        assertEquals("First reply", ((EditText) sheet.findViewById(R.id.comment)).getText().toString());
        send(sheet, "Edited reply");
        assertNull(row(sheet, "First reply"));
        assertEquals(View.VISIBLE, row(sheet, "Edited reply").findViewById(R.id.edited).getVisibility());

        click(sheet, "Edited reply", R.id.delete);
        confirm();
        TestServer.await(() -> row(sheet, "Edited reply") == null);
        // Deleting the only reply hides the label again.
        TestServer.await(() -> "".equals(repliesLabel(root, "Parent")));

        // A reply is posted after the earlier one was deleted, then the sheet is closed and the
        // parent comment is edited.
        send(sheet, "Reply after the last one went");
        ((RepliesBottomSheet) sheet(activity)).dismiss();
        click(root, "Parent", R.id.edit);
        send(root, "Parent, edited");

        // An edit of the parent is begun, a reply is sent from the sheet in the meantime, and the
        // edit still completes afterward with the title back at "Comments".
        click(root, "Parent, edited", R.id.edit);
        send(repliesOf(activity, "Parent, edited", R.id.reply), "Reply during the edit");
        ((RepliesBottomSheet) sheet(activity)).dismiss();
        send(root, "Parent, edited twice");
        assertEquals("Comments", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void reportReplyRemovesItAndCountFollows() {
        signIn("sam@example.com");
        CommentsActivity samActivity = open(10);
        send(samActivity.findViewById(android.R.id.content), "Sam's question");
        // As sam, a comment is posted and then answered in its own reply sheet.
        send(repliesOf(samActivity, "Sam's question", R.id.reply), "Sam's own answer");

        signIn("demo@example.com");
        CommentsActivity activity = open(10);
        View root = activity.findViewById(android.R.id.content);
        // Signed in as demo, the reply from sam is counted on sam's comment.
        assertEquals("1 Replies", repliesLabel(root, "Sam's question"));
        View sheet = repliesOf(activity, "Sam's question", R.id.replies);
        // The reply is not demo's, so it has no edit button. Report and confirm remove it, and the
        // parent's label becomes empty.
        assertEquals(View.GONE, row(sheet, "Sam's own answer").findViewById(R.id.edit).getVisibility());
        click(sheet, "Sam's own answer", R.id.report);
        confirm();
        TestServer.await(() -> row(sheet, "Sam's own answer") == null);
        TestServer.await(() -> "".equals(repliesLabel(root, "Sam's question")));
        assertNoRequestBodyLogged();
    }
}
