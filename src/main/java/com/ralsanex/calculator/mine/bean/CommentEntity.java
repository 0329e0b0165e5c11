/*
 * Represents one comment record that afinal maps to the CommentEntity table. Each field marked
 * @Transient is left out of that table, so only id, newsId, token and type are stored and the rest
 * exist only on the object. Identity rests on newsId alone: equals and hashCode both use it, so
 * two entities with the same newsId count as equal in lists and hash sets even when every other
 * field differs.
 */
package com.ralsanex.calculator.mine.bean;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "CommentEntity")
public class CommentEntity {

    public String id;
    public String newsId;

    @Transient
    public String app_id;

    @Transient
    public String status_name;

    @Transient
    public String channel_id;

    @Transient
    public String unique_id;

    @Transient
    public String user_url;

    @Transient
    public String content;

    @Transient
    public String avatar;

    @Transient
    public String anonymous;

    @Transient
    public String archive_url;

    @Transient
    public String praise;

    @Transient
    public String parent_id;

    @Transient
    public String archive_id;

    @Transient
    public String comment_count;

    @Transient
    public String digest;

    @Transient
    public String createtime;

    @Transient
    public String digest_time;

    @Transient
    public String has_child;

    @Transient
    public String comment_url;
    @Transient
    public String picurl;
    @Transient
    public String title;
    @Transient
    public String author;
    @Transient
    public String author_uid;
    @Transient
    public String ip_attribution;

    public String token;
    public String type;

    /**
     * isChecked and optIn are transient too, so their values never reach the table and start as
     * false on each new object.
     */
    @Transient
    public boolean isChecked = false;
    @Transient
    public boolean optIn = false;


    @Override
    public boolean equals(Object o) {
        // Example: two entities with newsId "12" and different id values compare equal; two with
        // null newsId also compare equal, because the null case is tested before equals is called.
        if (null != o && o instanceof CommentEntity) {
            CommentEntity entity = (CommentEntity) o;
            return newsId == null ? entity.newsId == null : newsId.equals(entity.newsId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null newsId hashes to 0, so equal objects share a hash code.
        return newsId == null ? 0 : newsId.hashCode();
    }

    public String getId() {
        return id;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getToken() {
        return token;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isOptIn() {
        return optIn;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setOptIn(boolean optIn) {
        this.optIn = optIn;
    }

    public void setToken(String token) {
        this.token = token;
    }


}
