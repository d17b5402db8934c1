/*
 * Converts the server's JSON answers into MediaItem, Tag, User, Comment and Track objects with
 * org.json. The setter names do not match the JSON keys, so the key tells what a value holds:
 * "title" goes to setUrl, and the comments header shows getUrl as its title. Only "id" is read
 * with a getter that throws JSONException when it is missing or not a number. Every other key uses
 * an opt method, which gives empty text, 0 or false instead. The comment and reply list parsers
 * wrap each element and reuse the single-object parsers.
 */
package com.zenrolor.utv.utils;

import com.zenrolor.utv.data.Comment;
import com.zenrolor.utv.data.MediaItem;
import com.zenrolor.utv.data.Tag;
import com.zenrolor.utv.data.Track;
import com.zenrolor.utv.data.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the server's JSON into data objects. Each field goes to the accessor that the database
 * helpers and the screens use for that column.
 */
public class MediaParser {

    /**
     * Returns a new list in array order, and an empty array gives an empty list. An element that
     * is not an object, or that lacks a numeric "id", aborts the whole parse with JSONException.
     */
    public static List<MediaItem> parseMediaList(JSONArray array) throws JSONException {
        List<MediaItem> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            MediaItem item = new MediaItem();
            item.setMediaId(o.getLong("id"));
            // setTitle keeps the category name and setUrl keeps the display title. AppDbTest's
            // version-one row, with category Drama and title Old Song, reads back through getUrl
            // as Old Song.
            item.setTitle(o.optString("category"));
            item.setUrl(o.optString("title"));
            item.setCategory(o.optString("cover_photo"));
            item.setAuthor(o.optString("description"));
            item.setCoverImage(o.optString("download_url"));
            item.setDuration(o.optString("stream_url"));
            // Numeric keys such as duration and the counts use optLong, so a missing key becomes 0
            // rather than an error.
            item.setViews(o.optLong("duration"));
            item.setLiked(o.optBoolean("can_preview"));
            item.setDownloaded(o.optBoolean("can_download"));
            item.setFeatured(o.optBoolean("is_free"));
            item.setTotalLikes(o.optLong("preview_duration"));
            item.setUserName(o.optString("media_type"));
            item.setUserImage(o.optString("video_type"));
            item.setFileSize(o.optLong("comments_count"));
            item.setTotalComments(o.optLong("likes_count"));
            item.setTotalViews(o.optLong("views_count"));
            item.setPremium(o.optBoolean("user_liked"));
            item.setVisible(o.optBoolean("http"));
            list.add(item);
        }
        return list;
    }

    /**
     * Builds Tags from category objects: title becomes the name, cover_photo the image, and
     * media_count the count, which falls back to 0 when absent.
     */
    public static List<Tag> parseCategories(JSONArray array) throws JSONException {
        List<Tag> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            Tag tag = new Tag();
            tag.setId(o.getLong("id"));
            tag.setName(o.optString("title"));
            tag.setImage(o.optString("cover_photo"));
            tag.setCount(o.optInt("media_count"));
            list.add(tag);
        }
        return list;
    }

    /**
     * Sub-category objects use the same keys as categories, so both fill the same Tag fields.
     */
    public static List<Tag> parseSubCategories(JSONArray array) throws JSONException {
        return parseCategories(array);
    }

    /**
     * Live streams reuse the User type: the playable stream_url goes to setAvatar, and title,
     * cover_photo, type and description fill name, email, phone and country.
     */
    public static List<User> parseLiveStreams(JSONArray array) throws JSONException {
        List<User> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            User stream = new User();
            stream.setId(o.getLong("id"));
            stream.setName(o.optString("title"));
            stream.setEmail(o.optString("cover_photo"));
            stream.setPhone(o.optString("type"));
            stream.setCountry(o.optString("description"));
            stream.setAvatar(o.optString("stream_url"));
            stream.setVerified(o.optBoolean("is_free"));
            list.add(stream);
        }
        return list;
    }

    /**
     * The comment of a post or edit answer.
     */
    public static Comment parseComment(JSONObject response) throws JSONException {
        // Expects the comment under a "comment" key; a missing key throws JSONException, as does a
        // comment without an id.
        JSONObject o = response.getJSONObject("comment");
        Comment comment = new Comment();
        comment.setId(o.getLong("id"));
        comment.setPostId(o.optLong("media_id"));
        comment.setEmail(o.optString("email"));
        comment.setAuthorName(o.optString("name"));
        comment.setContent(o.optString("content"));
        comment.setDate(o.optLong("date"));
        comment.setReplies(o.optInt("replies_count"));
        // Status is 0 when the server marks the comment edited, and 1 otherwise, including when
        // "edited" is absent.
        comment.setStatus(o.optBoolean("edited") ? 0 : 1);
        return comment;
    }

    public static List<Comment> parseComments(JSONObject response) throws JSONException {
        JSONArray array = response.getJSONArray("comments");
        List<Comment> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Each element is wrapped as {"comment": element} so parseComment's lookup can be
            // reused unchanged.
            list.add(parseComment(new JSONObject().put("comment", array.getJSONObject(i))));
        }
        return list;
    }

    /**
     * The reply of a send or edit answer.
     */
    public static Track parseReply(JSONObject response) throws JSONException {
        // Follows the same steps as parseComment, but under a "reply" key, into a Track, and
        // without a media id or reply count.
        JSONObject o = response.getJSONObject("reply");
        Track reply = new Track();
        reply.setId(o.getLong("id"));
        reply.setEmail(o.optString("email"));
        reply.setAuthorName(o.optString("name"));
        reply.setContent(o.optString("content"));
        reply.setDate(o.optLong("date"));
        reply.setState(o.optBoolean("edited") ? 0 : 1);
        return reply;
    }

    public static List<Track> parseReplies(JSONObject response) throws JSONException {
        JSONArray array = response.getJSONArray("replies");
        List<Track> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Wrapping each element under "reply" lets parseReply read it as it reads a single
            // send or edit answer.
            list.add(parseReply(new JSONObject().put("reply", array.getJSONObject(i))));
        }
        return list;
    }
}
