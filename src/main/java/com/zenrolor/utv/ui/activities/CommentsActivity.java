/*
 * Shows and edits the comments of one media item, given as JSON in the "media" intent extra.
 * Comments load in pages: each request sends the id of the last comment held, and callbacks in
 * this package report back through showSendButton, showCommentError, showLoadError and
 * updateCommentCount. The send button posts a new comment or, in edit mode, an edit. Edit mode is
 * shared state: onEditRequested sets editingComment and position, toggleEditMode flips isEditing,
 * and report, delete and an empty send all leave it first. Reply-count updates arrive on the
 * EventBus.
 */
package com.zenrolor.utv.ui.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import retrofit2.Call;

import com.zenrolor.utv.App;
import com.zenrolor.utv.R;
import com.zenrolor.utv.api.ApiService;
import com.zenrolor.utv.api.LoggedApiFactory;
import com.zenrolor.utv.data.AuthSession;
import com.zenrolor.utv.data.Comment;
import com.zenrolor.utv.data.MediaItem;
import com.zenrolor.utv.db.UserSession;
import com.zenrolor.utv.libs.RotateLoading;
import com.zenrolor.utv.libs.events.EventBus;
import com.zenrolor.utv.libs.events.EventMessage;
import com.zenrolor.utv.libs.events.ServiceHost;
import com.zenrolor.utv.listeners.MediaActionListener;
import com.zenrolor.utv.utils.CountFormatter;
import com.zenrolor.utv.views.adapter.CommentsAdapter;
import com.zenrolor.utv.fragments.RepliesBottomSheet;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentsActivity extends AppCompatActivity implements ServiceHost, MediaActionListener, View.OnClickListener {

  AppCompatEditText commentInput;
  RecyclerView recyclerView;
  /**
   * Its last element supplies the paging cursor read by getLastCommentId.
   */
  ArrayList<Comment> comments = new ArrayList<>();
  CommentsAdapter commentsAdapter;
  MediaItem media;
  /**
   * Non-null only while isEditing is true; set in onEditRequested and cleared when edit mode ends.
   */
  Comment editingComment;
  /**
   * Adapter position of the comment being edited; reset to 0 when edit mode ends.
   */
  int position = 0;
  boolean isEditing = false;
  private ImageView sendButton;
  private RotateLoading loadingView;
  private RelativeLayout container;
  private RelativeLayout bottomSheet;
  private Toolbar toolbar;
  /**
   * Null or a guest session hides the input bar and makes isOwnComment return false.
   */
  private AuthSession currentUser;
  CountFormatter countFormatter;

  private void sendComment() {
    final String content = Objects.requireNonNull(commentInput.getText()).toString().trim();
    // Sending empty text while editing cancels the edit, then the next check returns without a
    // request.
    if (isEditing && content.equalsIgnoreCase("")) {
      toggleEditMode();
    }
    if (content.equalsIgnoreCase("")) return;

    try {
      // The spinner replaces the send button until the callback or the catch below restores it.
      showLoading();

      JSONObject jsonBody = new JSONObject();
      // The text is passed through CountFormatter.encode before sending.
      jsonBody.put("content", CountFormatter.encode(content));
      jsonBody.put("email", currentUser.getEmail());
      jsonBody.put("media", media.getMediaId());

      // An edit adds the comment id and goes to editComment; otherwise makeComment creates a new
      // one.
      if (isEditing) {
        jsonBody.put("id", editingComment.getId());
      }

      String requestBody = jsonBody.toString();

      ApiService service = LoggedApiFactory.createAuthenticatedService(ApiService.class);
      Call<String> call = isEditing ? service.editComment(requestBody) : service.makeComment(requestBody);

      call.enqueue(new PostCommentCallback(this));

    } catch (JSONException e) {
      showSendButton();
      showCommentError();
      e.printStackTrace();
    }
  }

  final void showCommentError() {
    // Chosen from isEditing at the time of the call, so it should run before edit mode is left.
    int message = isEditing ? R.string.edit_comment_error : R.string.make_comment_error;

    Toast.makeText(App.getContext(), getString(message), Toast.LENGTH_SHORT).show();
  }

  final void showLoadError() {
    // With nothing loaded, the empty message replaces the spinner; with comments shown, further
    // paging stops and a toast reports the failure.
    if (comments.size() == 0) {
      commentsAdapter.stopLoading();
      commentsAdapter.showEmptyMessage(getString(R.string.no_comments));
    } else {
      commentsAdapter.setAllLoaded(true);
      Toast.makeText(App.getContext(), getString(R.string.cant_load_more_comments), Toast.LENGTH_SHORT).show();
    }
  }

  private long getLastCommentId() {
    // An empty list sends 0; if the last comment held has id 57, the next page request sends 57.
    if (comments.size() == 0) return 0;
    return comments.get(comments.size() - 1).getId();
  }

  private void hideBottomSheet() {
    bottomSheet.setVisibility(View.GONE);
    // Dropping the bottom margin lets the list reach the screen bottom once the input bar is gone.
    setBottomMargin(recyclerView, 0);
  }

  final void showSendButton() {
    loadingView.setVisibility(View.GONE);
    sendButton.setVisibility(View.VISIBLE);
  }

  private void initViews() {
    container = findViewById(R.id.container);
    bottomSheet = findViewById(R.id.bottom_sheet);
    commentInput = findViewById(R.id.comment);
    sendButton = findViewById(R.id.send);
    sendButton.setOnClickListener(this);
    loadingView = findViewById(R.id.rotateLoading);

    recyclerView = findViewById(R.id.recyclerview);
    GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setHasFixedSize(true);

    recyclerView.setItemAnimator(new DefaultItemAnimator());
    commentsAdapter = new CommentsAdapter(this);
    recyclerView.setAdapter(commentsAdapter);
    // The adapter gets media before it starts loading, so initViews must run after media is
    // parsed.
    commentsAdapter.setMedia(media);
    commentsAdapter.startLoading();
  }

  private void showLoading() {
    loadingView.setVisibility(View.VISIBLE);
    loadingView.start();
    sendButton.setVisibility(View.GONE);
  }

  final void toggleEditMode() {
    if (isEditing) {
      isEditing = false;
      editingComment = null;
      // Leaving edit mode restores the normal title and back arrow and clears the input.
      getSupportActionBar().setTitle(getString(R.string.comments));
      toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
      commentInput.setText("");
      position = 0;
    } else {
      getSupportActionBar().setTitle(getString(R.string.edit_comment));
      toolbar.setNavigationIcon(R.drawable.ic_undo_white_24dp);
      isEditing = true;
      // Entering edit mode requires editingComment to be set first, as onEditRequested does.
      commentInput.setText(editingComment.getContent());
    }
  }

  private void reportComment(long id, int position, String reason) {
    if (isEditing) {
      toggleEditMode();
    }

    try {
      // Any edit in progress has been cancelled just above, before the request.
      countFormatter.showProgress();

      JSONObject jsonBody = new JSONObject();
      jsonBody.put("id", id);
      jsonBody.put("email", currentUser.getEmail());
      jsonBody.put("type", "comments");
      jsonBody.put("reason", reason);

      String requestBody = jsonBody.toString();

      ApiService service = LoggedApiFactory.createAuthenticatedService(ApiService.class);
      Call<String> call = service.reportComment(requestBody);

      // The position goes to the callback, which handles the reported comment in the list.
      call.enqueue(new ReportCommentCallback(this, position));

    } catch (JSONException e) {
      Toast.makeText(App.getContext(), getString(R.string.report_comment_error), Toast.LENGTH_SHORT).show();
      e.printStackTrace();
    }
  }

  private void setBottomMargin(View view, int bottomMargin) {
    // Layouts whose params carry no margins are left unchanged.
    if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
      final ViewGroup.MarginLayoutParams layoutParams =
          (ViewGroup.MarginLayoutParams) view.getLayoutParams();
      layoutParams.bottomMargin = bottomMargin;
      view.requestLayout();
    }
  }

  private void deleteComment(long id, int position) {
    if (isEditing) {
      toggleEditMode();
    }

    try {
      countFormatter.showProgress();

      JSONObject jsonBody = new JSONObject();
      jsonBody.put("id", id);
      jsonBody.put("media", media.getMediaId());

      String requestBody = jsonBody.toString();

      Log.e("requestBody", requestBody);
      ApiService service = LoggedApiFactory.createAuthenticatedService(ApiService.class);
      Call<String> call = service.deleteComment(requestBody);

      // As with reporting, the position is given to the callback.
      call.enqueue(new DeleteCommentCallback(this, position));

    } catch (JSONException e) {
      Toast.makeText(App.getContext(), getString(R.string.delete_comment_error), Toast.LENGTH_SHORT).show();
      e.printStackTrace();
    }
  }

  private void loadComments(boolean scrollToEnd) {
    try {
      JSONObject jsonBody = new JSONObject();
      // The cursor from getLastCommentId selects the page, and scrollToEnd is handed to the
      // callback.
      jsonBody.put("id", getLastCommentId());
      jsonBody.put("media", media.getMediaId());

      String requestBody = jsonBody.toString();

      Log.e("requestBody", requestBody);
      ApiService service = LoggedApiFactory.createAuthenticatedService(ApiService.class);
      Call<String> call = service.loadComments(requestBody);

      call.enqueue(new LoadCommentsCallback(this, scrollToEnd));

    } catch (JSONException e) {
      Log.e("parse error", e.getMessage());
      e.printStackTrace();
    }
  }

  final void updateCommentCount(int count) {
    // The media's file-size field is read and written here as the comment count.
    long totalComments = media.getFileSize();

    // The bus post and the local update happen only when the count changes, e.g. 12 stored and 13
    // reported.
    if (totalComments != count) {
      media.setFileSize(count);
      EventBus.getInstance().post(R.id.update_media_comment_count, media);
      //update local data
      CountFormatter.updateLocalMedia(media);
    }
  }

  @Override
  public void onDeleteRequested(long commentId, int position) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this)
        .setTitle(getString(R.string.delete_comment))
        .setMessage(getString(R.string.delete_comment_hint))
        .setPositiveButton("Delete", (dialog, which) -> {
          dialog.dismiss();
          deleteComment(commentId, position);
        })
        .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());

    Dialog alert = builder.create();
    // Not cancelable, so only Delete or Cancel closes the dialog.
    alert.setCancelable(false);
    alert.show();

  }

  @Override
  public void onEditRequested(Comment comment, int position) {
    // A second edit request while already editing is ignored.
    if (!isEditing) {
      this.position = position;
      this.editingComment = comment;
      toggleEditMode();
    }
  }

  @Override
  public void onEvent(EventMessage event) {
    if (event.getId() == R.id.update_comment_replies_count) {
      Bundle bundle = (Bundle) event.getData();

      // Both keys must be present; the comment is JSON and the position is where the adapter shows
      // it.
      if (bundle != null && bundle.containsKey("position") && bundle.containsKey("comment")) {
        Comment comment = new Gson().fromJson(
            bundle.getString("comment"), Comment.class);
        // Every list entry with the same id is replaced so later paging and edits use the new
        // copy.
        for (int i = 0; i < comments.size(); i++) if (comments.get(i).getId() == comment.getId()) comments.set(i, comment);
        // Keeps an open edit pointing at the updated comment.
        if (editingComment != null && editingComment.getId() == comment.getId()) editingComment = comment;
        commentsAdapter.updateComment(
            comment, bundle.getInt("position"));
      }

    }
  }

  @Override
  public void onReportRequested(Comment comment, int position) {

    AlertDialog.Builder builder = new AlertDialog.Builder(this)
        .setTitle(getString(R.string.report_comment));

    // A one-slot array because the lambda cannot assign a local; picking the third option sets it
    // to 2 and sends options[2] as the reason.
    final int[] selected = {0};
    final String[] options = getResources().getStringArray(R.array.report_comment_options);
    builder.setSingleChoiceItems(options, 0, (dialog, which) -> selected[0] = which);

    builder.setPositiveButton(getString(R.string.report), (dialog, which) -> {
      reportComment(comment.getId(), position, options[selected[0]]);
    }).setNegativeButton(getString(android.R.string.cancel), (dialog, i) -> dialog.dismiss());

    Dialog dialog = builder.create();
    dialog.show();
  }

  @Override
  public boolean isOwnComment(String email) {

    // Email is compared case-insensitively, and guests never own comments.
    return currentUser != null && currentUser.getEmail().equalsIgnoreCase(email) && !currentUser.isGuest();
  }

  @Override
  public void onRepliesRequested(Comment comment, int position) {

    RepliesBottomSheet repliesSheet
        = RepliesBottomSheet.newInstance(comment, position);
    repliesSheet.show(getSupportFragmentManager(), repliesSheet.getTag());
  }

  @Override
  public void onLoadMore() {
    commentsAdapter.startLoading();
    // false keeps the list at the older page instead of scrolling to the end, unlike the first
    // load in onCreate.
    loadComments(false);
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.send) {
      sendComment();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created before the early return below, though that path leaves the views and other fields
    // unset.
    countFormatter = new CountFormatter(this);
    setContentView(R.layout.activity_comments);

    // Without the extra the screen closes at once and nothing is loaded.
    if (getIntent().getStringExtra("media") != null) {
      media = new Gson().fromJson(
          getIntent().getStringExtra("media"), MediaItem.class);
    } else {
      finish();
      return;
    }

    toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setTitle(getString(R.string.comments));
    initViews();

    currentUser = UserSession.getCurrentUser();
    // The input bar is hidden when there is no current user or isGuest() returns true.
    if (currentUser == null || currentUser.isGuest()) {
      hideBottomSheet();
    }

    loadComments(true);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getInstance().unregister(this);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // Home cancels an open edit instead of closing the screen, and the event is consumed.
        if (isEditing) {
          toggleEditMode();
        } else {
          finish();
        }
        return true;

      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Registering here lets onEvent receive reply-count updates; onDestroy unregisters.
    EventBus.getInstance().register(this);
  }
}
