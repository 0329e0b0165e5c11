/*
 * Modal dialog that shows a hint line, scrollable read-only content, a close button and an action
 * button. The layout is inflated and the views are wired in the constructor, so setHint,
 * setContent and hideCloseButton can be called right after construction. Either button dismisses
 * the dialog first and then tells the optional listener which button was pressed.
 */
package com.ralsanex.calculator.mine.award;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.ralsanex.calculator.R;

public class AwardDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private View closeButton;

    private TextView hintText;

    private TextView contentText;

    private TextView actionButton;

    private AwardListener listener;

    public void setListener(AwardListener listener) {
        this.listener = listener;
    }

    public AwardDialog(Context context) {
        super(context, R.style.dialog_menu);
        this.context = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.upgrade_dialog_layout);
        closeButton = findViewById(R.id.award_close_btn);
        hintText = (TextView) findViewById(R.id.award_hint_text);
        contentText = (TextView) findViewById(R.id.award_content_text);
        actionButton = (TextView) findViewById(R.id.bottom_action_btn);
        closeButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        // The scrolling movement method lets long content scroll inside the TextView.
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        // With no key listener, the text cannot be edited by key input while it still scrolls.
        contentText.setKeyListener(null);
    }

    public void setHint(String hint) {
        if (hintText != null) {
            hintText.setText(hint);
        }
    }

    public void setContent(String content) {
        if (contentText != null) {
            contentText.setText(content);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.award_close_btn:
                // Dismisses before the callback runs, so the listener may open another dialog.
                dismiss();
                if (listener != null) {
                    listener.onCloseClick();
                }
                break;
            case R.id.bottom_action_btn:
                dismiss();
                if (listener != null) {
                    listener.onActionClick();
                }
                break;
        }
    }

    /**
     * Uses GONE, so the close button takes no space and the action button is the only in-dialog
     * way to close it.
     */
    public void hideCloseButton() {
        if (closeButton != null) {
            closeButton.setVisibility(View.GONE);
        }
    }

    public static interface AwardListener {

        void onCloseClick();

        void onActionClick();

    }
}
