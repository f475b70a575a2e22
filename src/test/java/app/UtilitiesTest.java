/*
 * Robolectric tests for three areas: permission-result routing in MainActivity, the FactoryPools
 * acquire and release cycle with reset, and null checks in the logger classes. Item gives the pool
 * a Poolable whose DefaultPoolState the test reads directly. AskingFragment records the request
 * code it receives so routing can be checked.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.util.Pools;
import androidx.fragment.app.Fragment;

import app.core.DelegatingHolder;
import app.core.PrettyLogger;
import app.util.pool.FactoryPools;
import app.util.pool.PoolState;

import com.gardelia.casttotv.AppTestSupport;
import com.gardelia.casttotv.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest extends AppTestSupport {

    public static class AskingFragment extends Fragment {
        /**
         * Starts at -1 so that a missing callback can never pass for the expected 7.
         */
        int requestCode = -1;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            this.requestCode = requestCode;
        }
    }

    static class Item implements FactoryPools.Poolable {
        final PoolState.DefaultPoolState state = new PoolState.DefaultPoolState();

        @Override
        public PoolState getPoolState() {
            return state;
        }
    }

    /** Code 1007 tells which permissions were denied; other codes reach the asking fragment. */
    @Test
    public void permissionResultsAreRouted() {
        MainActivity main = launch(MainActivity.class, null);
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        // Only the second entry is denied, so the toast names RECORD_AUDIO alone.
        main.onRequestPermissionsResult(1007, permissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied: " + Manifest.permission.RECORD_AUDIO, ShadowToast.getTextOfLatestToast());

        AskingFragment fragment = new AskingFragment();
        main.getSupportFragmentManager().beginTransaction().add(fragment, "asking").commitNow();
        fragment.requestPermissions(permissions, 7);
        // The code the activity actually sent is read back rather than assumed, then replayed to
        // the activity, which must deliver 7 to the fragment.
        int sentCode = shadowOf(main).getLastRequestedPermission().requestCode;
        // Both entries are 0, which is PERMISSION_GRANTED, so no toast is involved and only the
        // routing is tested.
        main.onRequestPermissionsResult(sentCode, permissions, new int[] {0, 0});
        assertEquals(7, fragment.requestCode);
    }

    /** Pools create through the factory when empty, mark use and release, and reset on release. */
    @Test
    public void poolsCreateMarkAndReset() {
        // Capacity 2 with Item::new as the factory, so acquire on the empty pool creates an item.
        Pools.Pool<Item> pool = FactoryPools.createPool(2, Item::new);
        Item item = pool.acquire();
        assertFalse(item.state.isReleased);
        assertTrue(pool.release(item));
        assertTrue(item.state.isReleased);
        // The released item is handed back first. The next acquire finds the pool empty again and
        // must create a new item.
        assertSame(item, pool.acquire());
        assertNotSame(item, pool.acquire());

        // The list pool clears on release, so the "x" added below is gone afterwards and the same
        // list object comes back.
        Pools.Pool<List<String>> lists = FactoryPools.createListPool();
        List<String> list = lists.acquire();
        list.add("x");
        lists.release(list);
        assertTrue(list.isEmpty());
        assertSame(list, lists.acquire());
    }

    /** A null printer or logger settings is refused. */
    @Test
    public void loggerRefusesNulls() {
        try {
            // Each constructor must throw NullPointerException; fail runs only if it returns
            // normally.
            new DelegatingHolder(null);
            fail();
        } catch (NullPointerException expected) {
        }
        try {
            new PrettyLogger(null, null);
            fail();
        } catch (NullPointerException expected) {
        }
    }
}
