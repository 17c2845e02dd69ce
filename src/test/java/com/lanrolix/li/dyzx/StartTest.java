/*
 * Tests the app's start on Robolectric: the three-page guide, the five tabs of MainActivity, the
 * two-press back exit and the version update download. Tabs are checked through the fragments
 * found by their class names. The exit is caught by a SecurityManager installed only for the
 * second back press.
 */
package com.lanrolix.li.dyzx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lanrolix.li.dyzx.activity.GuideActivity;
import com.lanrolix.li.dyzx.activity.MainActivity;
import com.lanrolix.li.dyzx.fragment.MainActivityFragment;
import com.lanrolix.li.dyzx.fragment.MainExampleFragment;
import com.lanrolix.li.dyzx.fragment.MainHomeFragment;
import com.lanrolix.li.dyzx.fragment.MainPersonFragment;
import com.lanrolix.li.dyzx.view.IssueEntranceDialog;
import com.lanrolix.li.dyzx.view.VersionUpdateDialog;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/** The start: the guide, the tabs of MainActivity, leaving the app and the version update. */
public class StartTest extends JobTest {

    /**
     * The start button stays hidden until the last of the three pages shows.
     */
    @Test
    public void guideShowsThreePagesAndItsStartButtonOpensMain() {
        GuideActivity guide = start(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.splase_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        View startButton = guide.findViewById(R.id.splase_start_btn);
        assertFalse(startButton.isShown());

        pager.setCurrentItem(2);
        TestSupport.settle(300);
        assertTrue(startButton.isShown());
        click(startButton);
        opened(MainActivity.class);
    }

    /**
     * Tab 2 opens the publish menu without switching fragments; the last tab and its selected icon
     * stay as they were.
     */
    @Test
    public void tabsSwitchAndPublishKeepsTheOldTab() {
        MainActivity main = start(MainActivity.class);
        List<BaseTabItem> tabs = tabs(main);
        assertEquals(5, tabs.size());
        assertShown(main, MainHomeFragment.class);

        click(tabs.get(1));
        assertShown(main, MainExampleFragment.class);
        click(tabs.get(3));
        assertShown(main, MainActivityFragment.class);
        click(tabs.get(4));
        assertShown(main, MainPersonFragment.class);

        click(tabs.get(2));
        assertShown(main, MainPersonFragment.class);
        assertEquals(R.mipmap.tab_pc_pre, iconOf(tabs.get(4)));
        assertTrue(dialog(main, IssueEntranceDialog.class).getDialog().isShowing());
        click(tabs.get(0));
        assertShown(main, MainHomeFragment.class);
    }

    /**
     * The first back press only warns; the second calls System.exit, which is caught here.
     */
    @Test
    public void backOnceWarnsAndTwiceLeaves() {
        MainActivity main = start(MainActivity.class);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestSupport.settle(100);
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());

        SecurityManager previous = System.getSecurityManager();
        // checkExit turns the exit into an exception that carries its status. checkPermission
        // allows everything else, so installing this manager and the rest of the test still work.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // This line runs only if the second press did not exit.
            throw new AssertionError("the app did not exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // The previous manager is put back in any case, so later tests exit normally.
            System.setSecurityManager(previous);
        }
        assertTrue(main.isFinishing());
    }

    /**
     * A server version above the app's brings the update dialog; confirming downloads the package
     * into the cache.
     */
    @Test
    public void newerVersionOffersTheUpdateAndDownloadsIt() throws Exception {
        plainHttpClosed();
        MainActivity current = start(MainActivity.class);
        assertNull(dialog(current, VersionUpdateDialog.class));

        server.versionCode = 2;
        server.versionName = "2.0.0";
        MainActivity main = start(MainActivity.class);
        VersionUpdateDialog update = dialog(main, VersionUpdateDialog.class);
        assertNotNull(update);
        click(update.getDialog().findViewById(R.id.bt_confirm));

        File apk = new File(main.getCacheDir(), "versionchecklib/app.apk");
        TestSupport.waitFor(apk::exists);
        assertEquals("release 2.0.0 (2)", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    private static int iconOf(BaseTabItem tab) {
        // The icon is the first child of the tab's first child group; the shadow gives the
        // resource it was made from.
        ImageView icon = (ImageView) ((ViewGroup) ((ViewGroup) tab).getChildAt(0)).getChildAt(0);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** Only the given one of the four tab fragments shows. */
    private static void assertShown(MainActivity main, Class<? extends Fragment> cls) {
        // Each tab fragment is found by its class name as tag. Only the given one may exist and be
        // visible.
        for (Class<?> tab : new Class<?>[]{MainHomeFragment.class, MainExampleFragment.class, MainActivityFragment.class, MainPersonFragment.class}) {
            Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tab.getName());
            assertEquals(tab.getSimpleName(), tab == cls, fragment != null && !fragment.isHidden());
        }
    }
}
