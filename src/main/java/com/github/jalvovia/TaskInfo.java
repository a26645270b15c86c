package com.github.jalvovia;

import androidx.annotation.NonNull;

import com.github.jalvovia.util.HttpUtil;

/**
 * A transfer to one URL and its state.
 */
public class TaskInfo {
    public enum State {IDLE, START, ONGOING, CANCEL, COMPLETED, ERROR}

    public final String url;
    public final String tag;
    public State state = State.IDLE;

    public TaskInfo(@NonNull String url) {
        this(url, null);
    }

    public TaskInfo(String url, String tag) {
        this.url = url;
        this.tag = tag;
    }

    /**
     * scheme://host:port/ of the url, as Retrofit wants its base URL.
     */
    public String getBaseUrl() {
        return HttpUtil.trimUrl(url);
    }
}
