/*
 * Shows one reply, held as a Track, in a list row and forwards edit, delete and report taps to a
 * StreamListener. bind(...) stores the reply and sets the text, time, edited label and action
 * icons. onClick(...) uses that stored reply together with the row's current adapter position, so
 * bind must run before any tap is handled. Ownership comes from the listener's isOwnReply(...),
 * and the report option also depends on UserSession.
 */
package com.zenrolor.utv.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolor.utv.App;
import com.zenrolor.utv.R;
import com.zenrolor.utv.data.Track;
import com.zenrolor.utv.db.UserSession;
import com.zenrolor.utv.listeners.StreamListener;
import com.zenrolor.utv.utils.AvatarGenerator;
import com.zenrolor.utv.utils.DateUtils2;

public class ReplyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView fullName;
    private TextView content;
    private TextView time;
    private TextView edited;
    private Track reply;
    private ImageView avatar;
    private ImageView edit;
    private ImageView delete;
    private ImageView report;
    private StreamListener listener;
    /**
     * Each holder builds its own generator from the application context; it is the only source of
     * the avatar image.
     */
    private AvatarGenerator avatarGenerator = new AvatarGenerator(App.getContext());

    public ReplyViewHolder(View itemView, StreamListener streamListener) {
        super(itemView);
        fullName = itemView.findViewById(R.id.fullname);
        content = itemView.findViewById(R.id.content);
        avatar = itemView.findViewById(R.id.avatar);
        time = itemView.findViewById(R.id.time);
        edited = itemView.findViewById(R.id.edited);
        edit = itemView.findViewById(R.id.edit);
        delete = itemView.findViewById(R.id.delete);
        report = itemView.findViewById(R.id.report);
        listener = streamListener;
        edit.setOnClickListener(this);
        delete.setOnClickListener(this);
        report.setOnClickListener(this);
    }

    public void bind(Track reply) {
        this.reply = reply;
        // The avatar and the author name both come from getAuthorName(), so they always match.
        avatar.setImageBitmap(avatarGenerator.createAvatar(reply.getAuthorName()));
        fullName.setText(reply.getAuthorName());
        content.setText(reply.getContent());
        time.setText(DateUtils2.formatTime(reply.getDate()));
        // A state of 0 shows the edited label and any other value hides it. Both branches set
        // visibility so a recycled row drops the previous reply's label.
        if (reply.getState() == 0) {
            edited.setVisibility(View.VISIBLE);
        } else {
            edited.setVisibility(View.GONE);
        }
        // When the listener returns true for getEmail(), edit and delete are shown. Report uses the
        // negated result plus the login check, so it never appears together with them.
        if (listener.isOwnReply(reply.getEmail())) {
            edit.setVisibility(View.VISIBLE);
            delete.setVisibility(View.VISIBLE);
        } else {
            edit.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
        }

        if (!listener.isOwnReply(reply.getEmail()) && UserSession.isLoggedIn()) {
            report.setVisibility(View.VISIBLE);
        } else {
            report.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit:
                // The position is read when the tap happens and can be RecyclerView.NO_POSITION
                // (-1) if the row's adapter position is not yet known.
                listener.onEditReply(reply, getAdapterPosition());
                break;
            case R.id.delete:
                // Delete identifies the reply by getId(); edit and report pass the whole
                // object.
                listener.onDeleteReply(reply.getId(), getAdapterPosition());
                break;
            case R.id.report:
                // Report is only reachable when the icon is visible, which bind(...) limits to
                // logged-in users viewing someone else's reply.
                listener.onReportReply(reply,getAdapterPosition());
        }
    }
}
