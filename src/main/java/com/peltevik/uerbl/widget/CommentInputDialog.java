/*
 * Shows a bottom-anchored, full-width comment bar as a dialog and hands trimmed, non-empty text to
 * a registered listener. The constructor fixes the theme and the no-title feature. onCreate
 * inflates the bar, binds the text field and send button, sizes the window, and wires the show and
 * dismiss listeners. On show, the field takes focus and the soft keyboard is requested; on
 * dismiss, the field is emptied, so each showing starts blank. onClick never dismisses the dialog.
 */
package com.peltevik.uerbl.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.UerbLeaderApplication;
import com.peltevik.uerbl.util.SystemUtils;

public class CommentInputDialog extends Dialog implements View.OnClickListener {
    private EditText commentEdit;
    private Button sendButton;
    private OnSendListener sendListener;
    private Context context;

    public CommentInputDialog(Context context) {
        super(context, R.style.Dialog_Transparent);
        // Window features must be requested before any content is set. That is why this runs in
        // the constructor rather than after setContentView in onCreate; requesting it later makes
        // the platform throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewGroup contentView = (ViewGroup) View.inflate(context, R.layout.layout_comment_bar, null);
        // Binding happens before the show and dismiss listeners are registered because both read
        // commentEdit, which would otherwise still be null.
        bindViews(contentView);
        setContentView(contentView);
        configureWindow();
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                commentEdit.setFocusableInTouchMode(true);
                commentEdit.requestFocus();
                InputMethodManager imm = (InputMethodManager) commentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_IMPLICIT asks for the keyboard without forcing it. The request is made only
                // after the field has been given focus, since the keyboard attaches to the focused
                // view.
                imm.showSoftInput(commentEdit, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                commentEdit.setText(null);
            }
        });
    }

    private void configureWindow() {
        //底部
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager windowManager = getWindow().getWindowManager();
        windowManager.getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        //设置dialog的宽度为当前手机屏幕的宽度
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is a fixed 55 dp turned into pixels by SystemUtils.dpToPx, so the bar layout
        // has to fit that height; the window does not grow with its content.
        attributes.height = SystemUtils.dpToPx(context, 55.0F);
        getWindow().setAttributes(attributes);
    }

    private void bindViews(View view) {
        commentEdit = (EditText) view.findViewById(R.id.et_comment);
        sendButton = (Button) view.findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Input is trimmed first, so a message of only spaces counts as empty: it shows a toast
        // and never reaches the listener. With no listener set, valid input is dropped without any
        // notice. The dialog stays open either way.
        String content = commentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(UerbLeaderApplication.getContext(), R.string.comment_cannot_null, Toast.LENGTH_SHORT).show();
        } else {
            if (sendListener != null) {
                sendListener.onSend(content);
            }
        }
    }

    /**
     * 设置评论发送按钮点击监听
     */
    public void setOnSendListener(OnSendListener onSendListener) {
        this.sendListener = onSendListener;
    }

    public interface OnSendListener {
        void onSend(String content);
    }
}
