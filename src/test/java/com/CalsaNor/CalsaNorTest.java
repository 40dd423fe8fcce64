package com.CalsaNor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.appinventor.components.runtime.HVArrangement;
import com.google.appinventor.components.runtime.ReplForm;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL;

@RunWith(RobolectricTestRunner.class)
public class CalsaNorTest {
  /**
   * The arrangement's view is the FrameLayout that receives the WebViews.
   */
  private static FrameLayout frame(HVArrangement arrangement) {
    return (FrameLayout) arrangement.getView();
  }

  private static void assertSize(HVArrangement arrangement, int width, int height) {
    // The size is read from the frame's params inside the form's LinearLayout, and both margins
    // are expected to stay zero.
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) frame(arrangement).getLayoutParams();
    assertEquals(width, params.width);
    assertEquals(height, params.height);
    assertEquals(0, params.leftMargin);
    assertEquals(0, params.topMargin);
  }

  /**
   * Index counts WebViews in the order they were added, so in Screen1 index 0 is the kitty.gif
   * view from onCreate.
   */
  private static WebView web(HVArrangement arrangement, int index) {
    return (WebView) frame(arrangement).getChildAt(index);
  }

  /** Starts the companion with dot.gif copied to its external AppInventor/assets folder. */
  private static ReplForm companion() throws Exception {
    ReplForm form = Robolectric.buildActivity(ReplForm.class).setup().get();
    File dir = new File(externalAssets());
    dir.mkdirs();
    // dot.gif is read from the test's packaged assets and copied to where the companion looks;
    // try-with-resources closes the stream even if the copy throws.
    try (InputStream gif = form.getAssets().open("dot.gif")) {
      Files.copy(gif, new File(dir, "dot.gif").toPath());
    }
    return form;
  }

  private static String externalAssets() {
    return Environment.getExternalStorageDirectory().getPath() + "/AppInventor/assets/";
  }

  @Test
  public void appAnimatedGifLoadsTheAssetAndSizesTheArrangement() {
    Screen1 screen = Robolectric.buildActivity(Screen1.class).setup().get();
    WebView web = web(screen.arrangement, 0);
    assertEquals("file:///android_asset/kitty.gif", shadowOf(web).getLastLoadedUrl());
    // A fully transparent ARGB background is expected.
    assertEquals(0x00000000, shadowOf(web).getBackgroundColor());
    assertSize(screen.arrangement, 40, 30);

    screen.calsaNor.AnimatedGif(screen.arrangement, "dot.gif");
    // A second call adds another WebView instead of replacing the first, and the frame takes the
    // newest image's size.
    assertEquals(2, frame(screen.arrangement).getChildCount());
    assertSize(screen.arrangement, 12, 8);
  }

  @Test
  @Config(qualifiers = "hdpi")
  public void densityScalesTheGifSize() {
    Screen1 screen = Robolectric.buildActivity(Screen1.class).setup().get();
    // hdpi scales by 1.5, so the default-density 40 by 30 becomes 60 by 45.
    assertSize(screen.arrangement, 60, 45);
  }

  @Test
  public void companionAnimatedGifReadsExternalStorage() throws Exception {
    ReplForm form = companion();
    HVArrangement arrangement = new HVArrangement(form);
    new CalsaNor(form).AnimatedGif(arrangement, "dot.gif");
    assertEquals("file://" + externalAssets() + "dot.gif", shadowOf(web(arrangement, 0)).getLastLoadedUrl());
    assertSize(arrangement, 12, 8);
  }

  @Test
  public void animatedGifPosPlacesTheImageAndKeepsTheSize() throws Exception {
    Screen1 screen = Robolectric.buildActivity(Screen1.class).setup().get();
    screen.calsaNor.AnimatedGifPos(screen.arrangement, "dot.gif", 5, 7);
    // Index 1, because kitty.gif's WebView from onCreate sits at index 0.
    LoadDataWithBaseURL page = shadowOf(web(screen.arrangement, 1)).getLastLoadDataWithBaseURL();
    assertEquals("file:///android_asset/", page.baseUrl);
    assertTrue(page.data, page.data.contains("top: 7px; left: 5px;") && page.data.contains("src='dot.gif'"));
    // The position goes into the page's CSS, so the frame keeps kitty.gif's 40 by 30 size.
    assertSize(screen.arrangement, 40, 30);

    ReplForm form = companion();
    HVArrangement arrangement = new HVArrangement(form);
    new CalsaNor(form).AnimatedGifPos(arrangement, "dot.gif", 1, 2);
    page = shadowOf(web(arrangement, 0)).getLastLoadDataWithBaseURL();
    // In the companion, the base URL points at the external assets folder instead.
    assertEquals("file:///" + externalAssets(), page.baseUrl);
    assertTrue(page.data, page.data.contains("top: 2px; left: 1px;"));
  }

  @Test
  public void onlyActionDownRaisesImageTouched() {
    Screen1 screen = Robolectric.buildActivity(Screen1.class).setup().get();
    WebView web = web(screen.arrangement, 0);
    for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
      // Every action must be consumed, yet the title still reads Touched 1 after DOWN, MOVE and
      // UP, so only DOWN reaches dispatchEvent.
      assertTrue(web.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0)));
      assertEquals("Touched 1", screen.getTitle().toString());
    }
  }

  @Test
  public void emptyImageNameLoadsNothing() {
    Screen1 screen = Robolectric.buildActivity(Screen1.class).setup().get();
    screen.calsaNor.AnimatedGif(screen.arrangement, "");
    // No URL load is recorded, and the frame collapses to 0 by 0.
    assertNull(shadowOf(web(screen.arrangement, 1)).getLastLoadedUrl());
    assertSize(screen.arrangement, 0, 0);
  }
}
