/*
 * Stretches its window to full width, shows the text from messageRes and closes when OK is tapped.
 */
package app.billing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import app.ui.BaseDialog;

import com.gardelia.casttotv.R;

/**
 * Shows one message with an OK button; unless told otherwise, that the subscription has expired.
 */
public class MessageDialog extends BaseDialog {

    /**
     * Read only in onCreateView, so it must be changed before the dialog is shown; a later change
     * does not reach a dialog already on screen.
     */
    public int messageRes = R.string.subscription_expired;

    public MessageDialog() {
        super(R.layout.message_dialog);
    }

    @Override
    public void setupLayoutParams(WindowManager.LayoutParams layoutParams) {
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        ((TextView) view.findViewById(R.id.message)).setText(messageRes);
        // The dialog itself is the click listener. onClick dismisses for any view, and OK is the
        // only view wired to it.
        view.findViewById(R.id.ok).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
