/*
 * Shows a full-screen bottom sheet listing the replies to one comment, and lets a signed-in user
 * add, edit, report or delete replies. The parent comment travels in the arguments as Gson JSON;
 * onCreateView restores it, builds the list with the parent row and a loader, and starts the first
 * page load. Each server action builds a JSON body and sends it through an authenticated
 * ApiService call. A separate callback class handles each result: it reads the package-private
 * fields here and calls back into showLoadError, updateRepliesCount or toggleEditMode. Changes to
 * the reply count are posted on the EventBus for the screen that opened the sheet.
 */
package com.zenrolor.utv.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.zenrolor.utv.App;
import com.zenrolor.utv.R;
import com.zenrolor.utv.api.ApiService;
import com.zenrolor.utv.api.LoggedApiFactory;
import com.zenrolor.utv.data.AuthSession;
import com.zenrolor.utv.data.Comment;
import com.zenrolor.utv.data.Track;
import com.zenrolor.utv.db.UserSession;
import com.zenrolor.utv.libs.RotateLoading;
import com.zenrolor.utv.libs.events.EventBus;
import com.zenrolor.utv.listeners.StreamListener;
import com.zenrolor.utv.adapter.CommentsAdapter;
import com.zenrolor.utv.utils.CountFormatter;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class RepliesBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener, StreamListener {
    /**
     * Replies loaded or posted so far, kept alongside the adapter's rows; lastReplyId reads its
     * last element as the paging cursor, and showLoadError checks whether it is empty.
     */
    ArrayList<Track> replies = new ArrayList<>();
    RecyclerView recyclerView;
    CommentsAdapter adapter;
    private View rootView;
    AppCompatEditText commentInput;
    CountFormatter countFormatter;
    private ImageView sendButton;
    private RotateLoading loadingView;
    Comment parentComment;
    /**
     * Position of the parent comment in the opener's list, sent back with every count update
     * event.
     */
    private int position;
    private Toolbar toolbar;
    /**
     * True while the input holds an existing reply being edited; during that time editingReply is
     * that reply and editPosition is its adapter row.
     */
    boolean editing = false;
    Track editingReply;
    private RelativeLayout bottomSheet;
    private RelativeLayout container;
    int editPosition = 0;
    private AuthSession user;

    /**
     * Serialises the parent comment with Gson into the arguments together with its list position;
     * onCreateView reads both keys back, so the sheet has to be created through this method.
     */
    public static RepliesBottomSheet newInstance(Comment parent, int position) {
        RepliesBottomSheet repliesBottomSheet = new RepliesBottomSheet();

        Gson gson = new Gson();
        String comment = gson.toJson(parent);

        Bundle args = new Bundle();
        args.putString("comment", comment);
        args.putInt("position", position);
        repliesBottomSheet.setArguments(args);

        return repliesBottomSheet;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_replies, container, false);
        countFormatter = new CountFormatter(getContext());

        Gson gson = new Gson();
        String commentString = getArguments().getString("comment");
        parentComment = gson.fromJson(commentString, Comment.class);

        position = getArguments().getInt("position");
        setupViews();

        user = UserSession.getCurrentUser();
        // Guests and signed-out users get a read-only sheet: the input bar is hidden and the
        // container's bottom margin is set to zero.
        if (user == null || user.isGuest()) {
            hideBottomSheet();
        }
        // The first load passes true, so the list scrolls to the end of the loaded replies.
        loadReplies(true);

        return rootView;
    }

    private void hideBottomSheet() {
        bottomSheet.setVisibility(View.GONE);
        setBottomMargin(container, 0);
    }

    /**
     * Only views whose layout params carry margins are changed; a null view or other params are
     * left alone.
     */
    private void setBottomMargin(View view, int margin) {
        if (view == null) {
            return;
        }
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.bottomMargin = margin;
            view.requestLayout();
        }
    }

    private void setupViews() {
        toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.replies));
        toolbar.setTitleTextColor(getResources().getColor(R.color.black));
        toolbar.setNavigationIcon(R.drawable.ic_cancel_black_24dp);
        // The close button first leaves edit mode if one is active, and dismisses the sheet only
        // when nothing is being edited.
        toolbar.setNavigationOnClickListener(view -> {
            if (editing) {
                toggleEditMode();
            } else {
                dismiss();
            }
        });
        container = rootView.findViewById(R.id.container);
        bottomSheet = rootView.findViewById(R.id.bottom_sheet);
        commentInput = rootView.findViewById(R.id.comment);
        sendButton = rootView.findViewById(R.id.send);
        sendButton.setOnClickListener(this);
        loadingView = rootView.findViewById(R.id.rotateLoading);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new CommentsAdapter(this);
        recyclerView.setAdapter(adapter);
        // Add main comment
        adapter.addParentComment(parentComment);
        // The loader row stays until the first load answers: LoadRepliesCallback removes it on
        // success, and showLoadError removes it on failure when no replies exist.
        adapter.addLoader();
    }

    /**
     * Paging cursor for loadReplies: 0 when nothing is loaded yet, otherwise the id of the last
     * reply held, so replies with ids 40, 35 and 31 give 31.
     */
    private long lastReplyId() {
        if (replies.size() == 0) {
            return 0L;
        }
        return replies.get(replies.size() - 1).getId();
    }

    /**
     * With no replies, the loader gives way to a no-comments message; once some exist, the
     * load-more row is re-enabled and a toast reports the failure.
     */
    final void showLoadError() {
        if (replies.size() == 0) {
            adapter.removeLoader();
            adapter.addMessage(getString(R.string.no_comments));
        } else {
            adapter.setLoadMore(true);
            Toast.makeText(App.getContext(), getString(R.string.cant_load_more_comments), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean isOwnReply(String email) {
        // A reply counts as the user's own only for a signed-in non-guest whose email matches,
        // ignoring case.
        return user != null && user.getEmail().equalsIgnoreCase(email) && !user.isGuest();
    }

    @Override
    public void onReportReply(Track reply, int position) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        alert.setTitle(getString(R.string.report_comment));

        // A single-element array lets the choice lambda update the selected index; it starts at 0
        // to match the preselected first option.
        final int[] whichItem = {0};
        String[] items = getResources().getStringArray(R.array.report_comment_options);

        alert.setSingleChoiceItems(items, 0, (dialog, which) -> whichItem[0] = which);

        // The reason sent is the chosen option's display text, not its index.
        alert.setPositiveButton(getString(R.string.report), (dialog, which) -> reportReply(reply.getId(), position, items[whichItem[0]]));
        alert.setNegativeButton(getString(android.R.string.cancel), (dialog, which) -> dialog.dismiss());
        Dialog dialog = alert.create();
        dialog.show();
    }

    @Override
    public void onDeleteReply(long replyId, int position) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        alert.setTitle(getString(R.string.delete_comment));
        alert.setMessage(getString(R.string.delete_comment_hint));
        alert.setPositiveButton("Delete", (dialog, which) -> {
            dialog.dismiss();
            deleteReply(replyId, position);
        });
        alert.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
        Dialog dialog = alert.create();
        // The dialog is not cancelable, so it closes only through one of its two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onEditReply(Track reply, int position) {
        // A second edit request while one is in progress is ignored, so the first edit's reply and
        // row stay in place.
        if (!editing) {
            editPosition = position;
            editingReply = reply;
            toggleEditMode();
        }
    }

    /**
     * Switches between writing a new reply and editing the selected one.
     */
    void toggleEditMode() {
        // Leaving edit mode clears the reply, the input and editPosition. Entering it requires
        // editingReply to be set first, as onEditReply does, because its content fills the input.
        if (editing) {
            editing = false;
            editingReply = null;
            toolbar.setTitle(getString(R.string.replies));
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
            commentInput.setText("");
            editPosition = 0;
        } else {
            toolbar.setTitle(getString(R.string.edit_reply));
            toolbar.setNavigationIcon(R.drawable.ic_undo_white_24dp);
            editing = true;
            commentInput.setText(editingReply.getContent());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send) sendReply();
    }

    private void sendReply() {
        String reply = Objects.requireNonNull(commentInput.getText()).toString().trim();
        // Sending an empty input while editing cancels the edit; the empty check below then stops
        // the send, so a blank reply never reaches the server.
        if (editing && reply.equalsIgnoreCase("")) {
            toggleEditMode();
        }
        if (reply.equalsIgnoreCase("")) {
            return;
        }
        try {
            showSendProgress();
            JSONObject jsonBody = new JSONObject();
            // The content goes through CountFormatter.encode before sending, and an id is added
            // only in edit mode.
            jsonBody.put("content", CountFormatter.encode(reply));
            jsonBody.put("email", user.getEmail());
            jsonBody.put("comment", parentComment.getId());
            if (editing) {
                jsonBody.put("id", editingReply.getId());
            }
            String requestBody = jsonBody.toString();

            ApiService apiService = LoggedApiFactory.createAuthenticatedService(ApiService.class);
            Call<String> call;
            // The same body goes to editReply or replyComment depending on the mode at send time.
            if (editing) {
                call = apiService.editReply(requestBody);
            } else {
                call = apiService.replyComment(requestBody);
            }
            // SendReplyCallback checks editing again when the answer arrives, instead of using the
            // value at send time.
            call.enqueue(new SendReplyCallback(this));
        } catch (JSONException e) {
            hideSendProgress();
            showSendError();
            e.printStackTrace();
        }
    }

    private void reportReply(long replyId, int position, String reason) {
        // Reporting or deleting first leaves edit mode, which clears editingReply and the input.
        if (editing) {
            toggleEditMode();
        }
        try {
            countFormatter.showProgress();

            JSONObject jsonBody = new JSONObject();
            jsonBody.put("id", replyId);
            jsonBody.put("email", user.getEmail());
            jsonBody.put("type", "replies");
            jsonBody.put("reason", reason);

            ApiService apiService = LoggedApiFactory.createAuthenticatedService(ApiService.class);
            String requestBody = jsonBody.toString();

            Call<String> call = apiService.reportComment(requestBody);
            // ReportReplyCallback hides this progress on every response or failure, and removes
            // the row at position when the report succeeds.
            call.enqueue(new ReportReplyCallback(this, position));
        } catch (JSONException e) {
            Toast.makeText(App.getContext(), getString(R.string.report_comment_error), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    private void deleteReply(long replyId, int position) {
        if (editing) {
            toggleEditMode();
        }
        try {
            countFormatter.showProgress();

            JSONObject jsonBody = new JSONObject();
            jsonBody.put("id", replyId);
            jsonBody.put("comment", parentComment.getId());

            ApiService apiService = LoggedApiFactory.createAuthenticatedService(ApiService.class);
            String requestBody = jsonBody.toString();
            Log.e("requestBody", requestBody);

            Call<String> call = apiService.deleteReply(requestBody);
            // DeleteReplyCallback hides the progress and removes the row at position once the
            // server confirms the deletion.
            call.enqueue(new DeleteReplyCallback(this, position));
        } catch (JSONException e) {
            Toast.makeText(App.getContext(), getString(R.string.delete_comment_error), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    /**
     * The message depends on editing at the time of the call, so it names an edit error only while
     * edit mode is still active.
     */
    final void showSendError() {
        Toast.makeText(App.getContext(), getString(editing ? R.string.edit_comment_error : R.string.make_comment_error), Toast.LENGTH_SHORT).show();
    }

    private void showSendProgress() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.start();
        sendButton.setVisibility(View.GONE);
    }

    final void hideSendProgress() {
        loadingView.setVisibility(View.GONE);
        sendButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Load replies for this comment + set "Load more"
     */

    private void loadReplies(boolean scrollToBottom) {
        try {
            JSONObject jsonBody = new JSONObject();
            // The cursor from lastReplyId is 0 on the first call; otherwise it is the id of the
            // last reply already held.
            jsonBody.put("id", lastReplyId());
            jsonBody.put("comment", parentComment.getId());
            ApiService apiService = LoggedApiFactory.createAuthenticatedService(ApiService.class);
            String requestBody = jsonBody.toString();
            Log.e("requestBody", requestBody);

            Call<String> call = apiService.loadReplies(requestBody);
            call.enqueue(new LoadRepliesCallback(this, scrollToBottom));

        } catch (JSONException e) {
            Log.e("parse error", e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore() {
        // Turns the load-more row into a loader, then fetches the next page without scrolling to
        // the bottom.
        adapter.startLoadingMore();
        loadReplies(false);
    }

    /**
     * Updates comments counter in parent
     *
     * @param count The count
     */
    void updateRepliesCount(int count) {
        // An event is posted only when the count actually changes. The bundle uses newInstance's
        // keys and carries the opener's position and the updated comment as Gson JSON, so 3
        // replies becoming 4 sends the comment with 4.
        if (parentComment.getReplies() != count) {
            parentComment.setReplies(count);
            Bundle args = new Bundle();
            args.putInt("position", position);
            Gson gson = new Gson();
            String comment = gson.toJson(parentComment);
            args.putString("comment", comment);
            EventBus.getInstance().post(R.id.update_comment_replies_count, args);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds a plain dialog with no title bar, a white full-screen window and the
        // DialogAnimation style, instead of the default bottom sheet dialog.
        RelativeLayout contentView = new RelativeLayout(getContext());
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        return dialog;
    }
}
