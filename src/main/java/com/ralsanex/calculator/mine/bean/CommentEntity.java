package com.ralsanex.calculator.mine.bean;

import net.tsz.afinal.a.a.e;
import net.tsz.afinal.a.a.f;

@e(a = "CommentEntity")
public class CommentEntity {

    public String id;
    public String newsId;

    @f
    public String app_id;

    @f
    public String status_name;

    @f
    public String channel_id;

    @f
    public String unique_id;

    @f
    public String user_url;

    @f
    public String content;

    @f
    public String avatar;

    @f
    public String anonymous;

    @f
    public String archive_url;

    @f
    public String praise;

    @f
    public String parent_id;

    @f
    public String archive_id;

    @f
    public String comment_count;

    @f
    public String digest;

    @f
    public String createtime;

    @f
    public String digest_time;

    @f
    public String has_child;

    @f
    public String comment_url;
    @f
    public String picurl;
    @f
    public String title;
    @f
    public String author;
    @f
    public String author_uid;
    @f
    public String ip_attribution;

    public String token;
    public String type;

    /**
     * Starts false on every new instance. setIsChecked is the only setter for it.
     */
    @f
    public boolean isChecked = false;
    /**
     * Starts false. It is set through setOptIn and read through isOptIn.
     */
    @f
    public boolean optIn = false;


    /**
     * Only newsId decides equality. Two entities with the same newsId are equal even if id,
     * content or token differ.
     */
    @Override
    public boolean equals(Object o) {
        if (null != o && o instanceof CommentEntity) {
            CommentEntity entity = (CommentEntity) o;
            return newsId.equals(entity.newsId);
        }
        return false;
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
