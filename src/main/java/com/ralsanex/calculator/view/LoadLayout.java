/*
 * A FrameLayout that inflates its loading, error and empty children and keeps at most one of them
 * visible. Every public show or hide call goes through showState, which also hides the whole
 * layout when no state is chosen. The variants taking a content view set that view the opposite
 * way, so these calls never show content and overlay together. Click listeners and the empty text
 * go straight to the inflated children.
 */
package com.ralsanex.calculator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralsanex.calculator.R;

/**
 * Loading / error / empty overlay for a list or a content view. The variants taking a View hide
 * that content while a state shows and bring it back in showContent(View).
 */
public class LoadLayout extends FrameLayout {
    private View loadingView;
    private View errorView;
    private View emptyView;
    private TextView emptyText;

    public LoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_load_layout, this);
        loadingView = findViewById(R.id.view_loading);
        errorView = findViewById(R.id.view_loading_error);
        emptyView = findViewById(R.id.load_layout_empty);
        emptyText = (TextView) findViewById(R.id.empty_reload_btn);
        // Starts hidden: with no state chosen, all three children and the layout itself are gone.
        showState(null);
    }

    /**
     * Compares by identity against the three children, so null or any other view hides all of them
     * and the layout.
     */
    private void showState(View state) {
        loadingView.setVisibility(state == loadingView ? VISIBLE : GONE);
        errorView.setVisibility(state == errorView ? VISIBLE : GONE);
        emptyView.setVisibility(state == emptyView ? VISIBLE : GONE);
        setVisibility(state == null ? GONE : VISIBLE);
    }

    private void showState(View state, View content) {
        showState(state);
        if (content != null) {
            content.setVisibility(state == null ? VISIBLE : GONE);
        }
    }

    public void showLoading() {
        showState(loadingView);
    }

    public void showLoading(View content) {
        showState(loadingView, content);
    }

    /**
     * The loading state again after a tap on the error view.
     */
    public void startLoading() {
        showLoading();
    }

    /**
     * Acts only while the loading view shows, so an error or empty state set in the meantime stays
     * on screen.
     */
    public void hideLoading() {
        if (loadingView.getVisibility() == VISIBLE) {
            showState(null);
        }
    }

    public void showError() {
        showState(errorView);
    }

    public void showError(View content) {
        showState(errorView, content);
    }

    public void showEmpty() {
        showState(emptyView);
    }

    public void showEmpty(View content) {
        showState(emptyView, content);
    }

    public void showContent() {
        showState(null);
    }

    public void showContent(View content) {
        showState(null, content);
    }

    public void hide() {
        showState(null);
    }

    public void setEmptyText(String text) {
        emptyText.setText(text);
    }

    public void setErrorClickListener(OnClickListener listener) {
        errorView.setOnClickListener(listener);
    }

    public void setEmptyClickListener(OnClickListener listener) {
        emptyView.setOnClickListener(listener);
    }
}
