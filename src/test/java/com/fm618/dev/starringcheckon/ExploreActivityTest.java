package com.fm618.dev.starringcheckon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fm618.dev.starringcheckon.Adapters.ExploreAdapter;
import com.fm618.dev.starringcheckon.Modules.ArticleActivity;
import com.fm618.dev.starringcheckon.Modules.ExploreActivity;
import com.sun.net.httpserver.HttpsServer;

import exploreserver.ExploreServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ExploreActivityTest {
    private HttpsServer server;

    private void startServer(Path dataDir) throws Exception {
        server = ExploreServer.start(443, dataDir, Paths.get("target/stub-server.p12"), "changeit");
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Volley answers on the main looper, and ImageLoader batches its answers 100 ms later: let the
     * looper's clock run with the real one until the condition holds or ten seconds pass.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static boolean loaded(View row, int id) {
        Drawable drawable = ((ImageView) row.findViewById(id)).getDrawable();
        return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() == 120;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsBindByThumbsAndOpenTheirArticle() throws Exception {
        startServer(Paths.get("stubs/explore-server"));
        ExploreActivity activity = Robolectric.setupActivity(ExploreActivity.class);
        RecyclerView list = activity.findViewById(R.id.articleRecyclerView);
        await(() -> list.getAdapter().getItemCount() == 3);

        View text = MainActivityTest.row(activity, R.id.articleRecyclerView, 0);
        assertTrue(list.getChildViewHolder(text) instanceof ExploreAdapter.ExploreTextViewHolder);
        assertEquals("每天打卡的小习惯", text(text, R.id.tvTitle));
        assertEquals("星环编辑部", text(text, R.id.tvAuthor));
        assertEquals("2024-03-01 08:00", text(text, R.id.tvPublishAt));

        View mix = MainActivityTest.row(activity, R.id.articleRecyclerView, 1);
        assertTrue(list.getChildViewHolder(mix) instanceof ExploreAdapter.ExploreViewHolder);
        assertEquals("如何安排一周的日程", text(mix, R.id.tvTitle));
        View images = MainActivityTest.row(activity, R.id.articleRecyclerView, 2);
        assertTrue(list.getChildViewHolder(images) instanceof ExploreAdapter.ExploreImageViewHolder);
        assertEquals("阿星", text(images, R.id.tvAuthor));
        await(() -> loaded(mix, R.id.ivThumb) && loaded(images, R.id.ivThumb)
                && loaded(images, R.id.ivThumb1) && loaded(images, R.id.ivThumb2));

        images.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("id", 0));
        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, started).setup().get();
        assertNotNull(article.findViewById(android.R.id.content));
    }

    /**
     * A pull ends in View.onAnimationEnd, which Robolectric never calls: call the listener that the
     * activity gave its SwipeRefreshLayout, as the end of a pull does.
     */
    private static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void aFailedRefreshLeavesNoStaleRowToTap() throws Exception {
        startServer(Paths.get("stubs/explore-server"));
        ExploreActivity activity = Robolectric.setupActivity(ExploreActivity.class);
        RecyclerView list = activity.findViewById(R.id.articleRecyclerView);
        await(() -> list.getChildCount() > 1 && loaded(list.getChildAt(1), R.id.ivThumb));
        server.stop(0);

        pullToRefresh(activity.findViewById(R.id.articleSwipeRefreshLayout));
        await(() -> ShadowToast.showedToast("网络连接失败，请检查网络"));
        list.getChildAt(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void anotherStatusShowsTheServersMessage() throws Exception {
        startServer(Files.createTempDirectory("no-articles"));
        ExploreActivity activity = Robolectric.setupActivity(ExploreActivity.class);
        await(() -> ShadowToast.showedToast("请求出错：找不到文章数据"));
        RecyclerView list = activity.findViewById(R.id.articleRecyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void noServerShowsTheNetworkError() throws Exception {
        Robolectric.setupActivity(ExploreActivity.class);
        await(() -> ShadowToast.showedToast("网络连接失败，请检查网络"));
    }
}
