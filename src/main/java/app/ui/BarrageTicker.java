/*
 * Reposts the same instance through MainThreadExecutor, so the loop can be withdrawn by cancelling
 * that reference.
 */
package app.ui;

import app.async.MainThreadExecutor;

import com.gardelia.casttotv.weidget.BarrageLayout;

/**
 * While the layout runs, adds one item and comes back after the layout's duration.
 */
public class BarrageTicker implements Runnable {

    public final BarrageLayout layout;

    public BarrageTicker(BarrageLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        // This check is the loop's only exit. Once the layout stops running, the next run returns
        // without reposting.
        if (BarrageLayout.isRunning(layout)) {
            BarrageLayout.addBarrage(layout);
            MainThreadExecutor.getInstance().execute(this, BarrageLayout.getDurationMillis(layout));
        }
    }
}
