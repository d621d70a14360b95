/*
 * Tests DownloadActivity, the sticker store, against a local StickerApiServer that is started
 * before and stopped after each test, with Constant.STICKER_API_URL pointing at it. As the
 * assertions show, the grid adapter uses view type 2 for the header at position 0, 0 for pack
 * rows, and 1 for a loading row added while the next page is fetched. Tests poll with waitFor
 * while pumping the main looper, and they force failures by pointing the URL at a missing path or
 * an error answer.
 */
package com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stickerapi.StickerApiServer;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private StickerApiServer stickerApi;

    @Before
    public void startStickerApi() throws Exception {
        stickerApi = new StickerApiServer(0);
        Constant.STICKER_API_URL = stickerApi.getBaseUrl();
    }

    @After
    public void stopStickerApi() {
        stickerApi.stop();
    }

    /**
     * Polls the condition for up to 10 seconds, idling the main looper so network results posted
     * to it are delivered; the final assert checks the condition once more.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    private static void waitForCount(final RecyclerView grid, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getItemCount() == count;
            }
        });
    }

    private static String nameAt(RecyclerView grid, int position) {
        // Creates and binds a new view holder instead of reading laid-out children, so the name
        // can be read at positions that are off screen.
        RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, grid.getAdapter().getItemViewType(position));
        grid.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.txtStickerName)).getText().toString();
    }

    @Test
    public void storeShowsTheHeaderThenPagesThroughThePacksToTheEnd() throws Exception {
        Activity store = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) store.findViewById(R.id.gridSticker);
        // The first page gives the header plus PAGE_SIZE packs.
        waitForCount(grid, 1 + StickerApiServer.PAGE_SIZE);
        assertEquals(2, grid.getAdapter().getItemViewType(0));
        assertEquals("Hearts", nameAt(grid, 1));

        // Scrolling far past the end asks for the next page, and at once adds a loading row of
        // type 1 at index 1 + PAGE_SIZE.
        grid.scrollBy(0, 10000);
        assertEquals(1, grid.getAdapter().getItemViewType(1 + StickerApiServer.PAGE_SIZE));
        waitForCount(grid, 1 + 2 * StickerApiServer.PAGE_SIZE);
        // Once the page arrives the loading row is gone, so the last index holds an ordinary pack
        // row.
        assertEquals(0, grid.getAdapter().getItemViewType(2 * StickerApiServer.PAGE_SIZE));
        assertEquals("Winter", nameAt(grid, 1 + StickerApiServer.PAGE_SIZE));

        grid.scrollBy(0, 10000);
        // 15 means the header plus 14 packs, the last of them Comic.
        waitForCount(grid, 15);
        assertEquals("Comic", nameAt(grid, 14));
        // One more scroll adds a loading row (16); the empty answer removes it again, and the next
        // scroll adds none, so the store stops asking once a page comes back empty.
        grid.scrollBy(0, 10000);
        assertEquals(16, grid.getAdapter().getItemCount());
        waitForCount(grid, 15);
        grid.scrollBy(0, 10000);
        assertEquals(15, grid.getAdapter().getItemCount());
    }

    @Test
    public void aLaterPageThatFailsDropsItsLoadingRowAndTheNextScrollTriesAgain() throws Exception {
        Activity store = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) store.findViewById(R.id.gridSticker);
        waitForCount(grid, 1 + StickerApiServer.PAGE_SIZE);
        // Pointing the next page request at a missing path makes it fail: the loading row appears
        // and is dropped again, leaving the first page.
        Constant.STICKER_API_URL = stickerApi.getBaseUrl() + "missing/";
        grid.scrollBy(0, 10000);
        assertEquals(2 + StickerApiServer.PAGE_SIZE, grid.getAdapter().getItemCount());
        waitForCount(grid, 1 + StickerApiServer.PAGE_SIZE);

        Constant.STICKER_API_URL = stickerApi.getBaseUrl();
        // A small scroll up before scrolling down again gives the scroll listener fresh movement
        // toward the end, so it retries the page.
        grid.scrollBy(0, -100);
        grid.scrollBy(0, 10000);
        waitForCount(grid, 1 + 2 * StickerApiServer.PAGE_SIZE);
    }

    @Test
    public void anErrorAnswerShowsItsMessage() throws Exception {
        // Asking for pno=first makes the server answer with an error message, which the store
        // shows as a toast without setting any adapter.
        Constant.STICKER_API_URL = stickerApi.getBaseUrl() + "material-list?pno=first&";
        Activity store = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("pno must be a page number", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) store.findViewById(R.id.gridSticker)).getAdapter());
    }

    @Test
    public void offlineRequestsNothing() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network and the server stopped, the store must make no request, set no
        // adapter and show no dialog; the short sleep gives any background attempt time to happen
        // first.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        stickerApi.stop();
        Activity store = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((RecyclerView) store.findViewById(R.id.gridSticker)).getAdapter());
        assertNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }

    @Test
    public void backOpensHomeAndAStoreResultIsPassedOn() {
        DownloadActivity store = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        store.onBackPressed();
        assertEquals(HomeScreen.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
        assertTrue(store.isFinishing());

        store = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        // Request code 2 is the one HomeScreen uses to start the store; with RESULT_OK the store
        // passes that result on and finishes.
        store.onActivityResult(2, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(store).getResultCode());
        assertTrue(store.isFinishing());
    }
}
