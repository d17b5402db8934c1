/*
 * Shows one Comment in a list row and turns taps on its action icons into MediaActionListener
 * calls. bind(...) stores the comment, fills avatar, name, text and time, and shows or hides the
 * edited label and the edit, delete, replies and report controls. onClick(...) then reports the
 * stored comment with the row's adapter position. Ownership comes from the listener's
 * isOwnComment(...), and reporting also depends on UserSession.
 */
package com.zenrolor.utv.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolor.utv.App;
import com.zenrolor.utv.R;
import com.zenrolor.utv.data.Comment;
import com.zenrolor.utv.db.UserSession;
import com.zenrolor.utv.listeners.MediaActionListener;
import com.zenrolor.utv.utils.AvatarGenerator;
import com.zenrolor.utv.utils.CountFormatter;
import com.zenrolor.utv.utils.DateUtils2;

public class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView fullName;
    private TextView content;
    private TextView time;
    private TextView edited;
    private TextView replies;
    private Comment comment;
    private ImageView avatar;
    private ImageView edit;
    private ImageView delete;
    private ImageView report;
    private AvatarGenerator avatarGenerator = new AvatarGenerator(App.getContext());
    private MediaActionListener actions;

    public CommentViewHolder(View itemView, MediaActionListener listener) {
        super(itemView);
        fullName = itemView.findViewById(R.id.fullname);
        content = itemView.findViewById(R.id.content);
        avatar = itemView.findViewById(R.id.avatar);
        time = itemView.findViewById(R.id.time);
        edited = itemView.findViewById(R.id.edited);
        edit = itemView.findViewById(R.id.edit);
        delete = itemView.findViewById(R.id.delete);
        replies = itemView.findViewById(R.id.replies);
        // The reply button needs no field: it is only wired to this holder and never changes
        // visibility.
        TextView reply = itemView.findViewById(R.id.reply);
        report = itemView.findViewById(R.id.report);
        actions = listener;
        edit.setOnClickListener(this);
        delete.setOnClickListener(this);
        replies.setOnClickListener(this);
        reply.setOnClickListener(this);
        report.setOnClickListener(this);
    }

    public void bind(Comment comment) {
        this.comment = comment;
        // The avatar is always a bitmap generated from the author name; no remote image is loaded
        // for comments.
        avatar.setImageBitmap(avatarGenerator.createAvatar(comment.getAuthorName()));
        fullName.setText(comment.getAuthorName());
        content.setText(comment.getContent());
        time.setText(DateUtils2.formatTime(comment.getDate()));
        // Each visibility is set on both branches because holders are recycled; leaving one side
        // out would keep the previous comment's state.
        if (comment.getStatus() == 0) {
            edited.setVisibility(View.VISIBLE);
        } else {
            edited.setVisibility(View.GONE);
        }
        // Owners get edit and delete. Report, below, needs the opposite result plus a logged-in
        // session, so a comment never shows both sets.
        if (actions.isOwnComment(comment.getEmail())) {
            edit.setVisibility(View.VISIBLE);
            delete.setVisibility(View.VISIBLE);
        } else {
            edit.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
        }
        if (comment.getReplies() > 0) {
            replies.setVisibility(View.VISIBLE);
            // The label is CountFormatter's text for the count with the replies string appended
            // directly, with no space added here.
            replies.setText(CountFormatter.format(comment.getReplies()) + App.getContext().getString(R.string.replies));
        } else {
            replies.setVisibility(View.GONE);
        }
        if (!actions.isOwnComment(comment.getEmail()) && UserSession.isLoggedIn()) {
            report.setVisibility(View.VISIBLE);
        } else {
            report.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit:
                // getAdapterPosition() is read at click time, so it reflects moves since binding;
                // it is RecyclerView.NO_POSITION (-1) while the row's position is not known.
                actions.onEditRequested(comment, getAdapterPosition());
                break;
            case R.id.delete:
                actions.onDeleteRequested(comment.getId(), getAdapterPosition());
                break;
            case R.id.reply:
            // Tapping either the reply button or the replies count opens the replies for this
            // comment.
            case R.id.replies:
                actions.onRepliesRequested(comment, getAdapterPosition());
                break;
            case R.id.report:
                actions.onReportRequested(comment, getAdapterPosition());
        }
    }
}
