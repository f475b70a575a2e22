/*
 * When the subscription message dialog closes, resets the guide dialog to its first page and hides
 * its close button, the same reset GuideSubscribeCallback applies when there is no subscription.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.View;

public class GuideDismissListener implements DialogInterface.OnDismissListener {

    public final GuideSubscribeCallback subscribeCallback;

    public GuideDismissListener(GuideSubscribeCallback subscribeCallback) {
        this.subscribeCallback = subscribeCallback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        GuideDialog.getSecondGuide(this.subscribeCallback.guideDialog).setVisibility(View.GONE);
        GuideDialog.getFirstGuide(this.subscribeCallback.guideDialog).setVisibility(View.VISIBLE);
        GuideDialog.getCloseButton(this.subscribeCallback.guideDialog).setVisibility(View.GONE);
    }
}
