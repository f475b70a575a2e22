/*
 * When the tip dialog closes, presses back on the subscribe activity, reached through the stored
 * products callback.
 */
package app.activity.listeners;

import android.content.DialogInterface;

public class RetryBackPressedListener implements DialogInterface.OnDismissListener {
  public final ProductsLoadedCallback callback;

  public RetryBackPressedListener(ProductsLoadedCallback productsLoadedCallback) {
    callback = productsLoadedCallback;
  }

  public void onDismiss(DialogInterface dialogInterface) {
    callback.activity.onBackPressed();
  }
}
