/*
 * Stacks SwipePage children in a frame and turns them like a wheel, with each page 90 degrees from
 * the next, pivoting on a bottom corner chosen by layout direction. collectPages() gathers the
 * pages and applies the stored angle. setupPageCallbacks() then fills the first page with tools,
 * the second with favorite apps and the third with default apps. setDegree() rotates every page
 * from a single angle, and the offset methods report how far an angle is from the next or previous
 * page. Touches go to the current page, and item clicks launch apps, run tools or open the item
 * selector to edit a page.
 */
package com.google.android.gms.swipe.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.swipe.SwipeEvents;
import com.google.android.gms.swipe.SwipeManager;
import com.google.android.gms.swipe.model.AppEntry;
import com.google.android.gms.swipe.util.GeometryUtils;
import com.google.android.gms.swipe.util.SwipeTools;
import com.google.android.gms.swipe.util.ViewUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

  public class SwipePager extends FrameLayout implements View.OnTouchListener {

  /**
   * Snaps the wheel to a page: with left alignment page 2 gives 180 degrees, otherwise -180.
   */
  public void setPage(final int pg) {
    page = pg;
    logger.info("setPage:" + pg);
    setDegree(angleForPage(page));
    invalidate();
  }

  /**
   * Stores the raw angle even before collectPages() has run, so the angle set in init() is applied
   * once pages exist. With three pages aligned left, the limits are -180 and 270 and page i is
   * offset by -90 times i, so at 0 degrees the pages start from 0, -90 and -180 before
   * GeometryUtils.wrapAround keeps them between the limits. Right alignment flips these signs.
   */
  public void setDegree(final float angle) {
    degree = angle;

    if (pages != null) {
      boolean alignLeft = ViewUtils.isAlignLeft(this);
      float lowerLimit = alignLeft?(pages.length * -90) + 90:(pages.length*90)-90;
      float upperLimit = !alignLeft?(pages.length * -90):(pages.length*90);

      degree = GeometryUtils.positiveMod(angle, upperLimit);
      int pageFactor = alignLeft?-90:90;
      for (int i = 0; i < pages.length; i++) {
        pages[i].setRotation(GeometryUtils.wrapAround(
            degree + pageFactor * i, lowerLimit, upperLimit));
      }

      invalidate();
    }
  }

  private float degree;
  private int page = 0;
  private PointF origin = new PointF();

  private static final Logger logger = LoggerFactory.getLogger(SwipePager.class.getSimpleName());
  private SwipePage firstPage;
  private SwipePage secondPage;
  private SwipePage thirdPage;
  private SwipePage[] pages;

  public SwipePager(Context context) {
    super(context);
    init(context);
  }

  public SwipePager(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public SwipePager(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  public float getDegree() {
    return degree;
  }

  public int getPage() {
    return page;
  }

  /**
   * Fixed spacing between neighboring pages.
   */
  public float getAngle() {
    return 90;
  }

  public float angleForPage(int pageIndex) {
    if(ViewUtils.isAlignLeft(this)){
      return pageIndex * 90;
    }else{
      return pageIndex * -90;
    }

  }

  /**
   * False while no pages have been collected.
   */
  public boolean isCurrentPageEditing() {
    return pages != null && pages.length > 0 ? pages[page].isEditMode() : false;
  }

  public void disableEditMode() {
    if (pages != null && pages.length > 0) {
      for (SwipePage page : pages) {
        page.setEditMode(false);
      }
    }
  }

  /**
   * Returns how far fromDegree must turn to reach the next page, and needs collectPages() first.
   * Aligned left with three pages the span is 270: at 30 degrees with the next page at 90 it
   * returns 60, and at 200 with the next page at 0 it returns 270 + (0 - 200) = 70, carrying on
   * past the wrap.
   */
  public float getUpperOffset(float fromDegree) {
    boolean alignLeft = ViewUtils.isAlignLeft(this);
    float myAngle = alignLeft?(pages.length * 90):(pages.length * -90);
    float angle = GeometryUtils.positiveMod(fromDegree, myAngle);
    float anotherAngle = angleForPage(GeometryUtils.nextIndex(getPage(), pages.length));
    if (anotherAngle > angle) {
      return alignLeft?(anotherAngle - angle):myAngle + (anotherAngle - angle);
    } else {
      return alignLeft?myAngle + (anotherAngle - angle):anotherAngle - angle;
    }
  }

  /**
   * Mirror of getUpperOffset toward the previous page. Aligned left with three pages: at 30
   * degrees with the previous page at 0 it returns -30, and with that page at 180 it returns (180
   * - 30) - 270 = -120.
   */
  public float getLowerOffset(float fromDegree) {
    boolean alignLeft = ViewUtils.isAlignLeft(this);
    float myAngle = alignLeft?(pages.length * 90):(pages.length * -90);
    float angle = GeometryUtils.positiveMod(fromDegree, myAngle);
    float anotherAngle = angleForPage(GeometryUtils.previousIndex(getPage(), pages.length));
    if (anotherAngle < angle) {
      return alignLeft?anotherAngle - angle:(anotherAngle - angle) - myAngle;
    } else {
      return alignLeft?(anotherAngle - angle) - myAngle:anotherAngle - angle;
    }
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
  }

  //summon this after inflate the page view. otherwise this method
  //cannot have pages initialized.
  public void collectPages() {
    List<SwipePage> p = new ArrayList<SwipePage>();
    for (int i = 0; i < getChildCount(); i++) {
      final View child = getChildAt(i);
      if (child instanceof SwipePage) {
        p.add((SwipePage) child);
      }
    }
    // Pages follow child order, and the first three are bound to the tool, favorite and default
    // pages; with fewer than three SwipePage children the indexing below throws.
    pages = new SwipePage[p.size()];
    p.toArray(pages);

    firstPage = pages[0];
    secondPage = pages[1];
    thirdPage = pages[2];

    // Applies the angle that was stored before the pages existed.
    setDegree(degree);
  }

  /**
   * Both editable pages get an add slot tagged with its own uri and a limit of 9, the same cap the
   * selector uses. After an edit the new order is saved at once; the page is rebuilt from the
   * saved list only when an item was removed.
   */
  public void setupPageCallbacks() {
    final SwipeManager manager = SwipeManager.getInstance(getContext());
    firstPage.setItems(SwipeTools.withAddItem(getContext(), manager.getToolApps(), 9, "add://tool"), true, itemClickListener);
    firstPage.setEditCallback(new SwipePage.EditCallback() {
      @Override
      public void onItemsChanged(SwipeItemView[] items, boolean itemRemoved) {
        manager.saveToolApps(toAppInfoList(items));
        if (itemRemoved) {
          firstPage.setItems(SwipeTools.withAddItem(getContext(), manager.getToolApps(), 9, "add://tool"), true, itemClickListener);
        }
      }
    });

    secondPage.setItems(SwipeTools.withAddItem(getContext(), manager.getFavoriteApps(), 9, "add://favorite"), true, itemClickListener);
    secondPage.setEditCallback(new SwipePage.EditCallback() {
      @Override
      public void onItemsChanged(SwipeItemView[] items, boolean itemRemoved) {
        manager.saveFavoriteApps(toAppInfoList(items));
        if (itemRemoved) {
          secondPage.setItems(SwipeTools.withAddItem(getContext(), manager.getFavoriteApps(), 9, "add://favorite"), true, itemClickListener);
        }
      }
    });

    // The third page shows the default apps as they are, with no add slot, and passes false where
    // the other two pages pass true.
    thirdPage.setItems(manager.getDefaultApps(), false, itemClickListener);
  }

  /**
   * Keeps only items tagged with an AppEntry, drops duplicates through SwipeTools, and returns an
   * empty list for null or empty input.
   */
  private List<AppEntry> toAppInfoList(SwipeItemView[] items) {
    List<AppEntry> result = new ArrayList<>();

    if (items != null && items.length > 0) {
      for (SwipeItemView item : items) {
        if (item.getTag() instanceof AppEntry) {
          result.add(item.getAppInfo());
        }
      }

      result = SwipeTools.removeDuplicateItems(result);
    }

    return result;
  }

  /**
   * Runs from every constructor; setPage(0) here only records the angle, because no pages are
   * collected yet.
   */
  private void init(Context context) {
    setPersistentDrawingCache(FrameLayout.PERSISTENT_ALL_CACHES);

    setDrawingCacheBackgroundColor(Color.BLACK);

    setPage(0);
  }

  /**
   * Iterates pages without a null check, so collectPages() must have run before the first layout.
   * Each page pivots on its bottom-left corner when aligned left and on its bottom-right corner
   * otherwise, so rotation swings it around that corner.
   */
  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    boolean alignLeft = ViewUtils.isAlignLeft(this);
    origin = new PointF(0, (bottom - top));
    for (SwipePage page : pages) {
      page.setPivotX(alignLeft?0:page.getWidth());
      page.setPivotY(page.getHeight());
    }
  }



  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
  }

  /**
   * Hands the event to the page at the current index, passing that page as the view argument.
   */
  @Override
  public boolean onTouch(View view, MotionEvent event) {
    SwipePage cp = pages[page];
    return cp.onTouch(cp, event);
  }

  /**
   * Handles clicks on page items: launches apps, runs tools and opens the item selector.
   */
  private final View.OnClickListener itemClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      // Tags that are not an AppEntry are ignored; every click on an entry is logged by its uri
      // before anything else happens.
      final Object tag = view.getTag();
      if (tag instanceof AppEntry) {
        final SwipeView swipeView = ViewUtils.findAncestor(SwipePager.this, SwipeView.class);

        final AppEntry appInfo = (AppEntry) tag;
        SwipeEvents.logSwipePageItemClick(appInfo.getUri());

        // FLAG_ACTIVITY_NEW_TASK lets the launch work when the context is not an activity; the
        // swipe view animates out only if startActivity did not throw.
        final Intent launchIntent = appInfo.getIntent();
        if (launchIntent != null) {
          try {
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(launchIntent);

            if (swipeView != null) {
              swipeView.animateOut();
            }

          } catch (Exception ex) {
            logger.error("startActivity ", ex);
          }
        }

        // Tools have no intent and are run by SwipeTools.performAction with the enclosing
        // SwipeView's torch panel; the swipe view closes only when that call returns true.
        if (launchIntent == null && appInfo.getUri().startsWith("tool://")) {
          if (SwipeTools.performAction(getContext(), appInfo, ViewUtils.findAncestor(SwipePager.this, SwipeView.class).getTorchPanel())) {
            if (swipeView != null) {
              swipeView.animateOut();
            }
          }
        }

        final SwipeManager manager = SwipeManager.getInstance(getContext());

        // Each add slot opens the item selector in mode 0 or 1 through SwipeManager; on confirm
        // the page is rebuilt from the newly saved list, add slot included.
        if (appInfo.getUri().equalsIgnoreCase("add://tool")) {
          manager.setSelectPanelItem(0, new SwipePageItemSelector.OnConfirmListener() {
            @Override
            public void onConfirm() {
              firstPage.setItems(SwipeTools.withAddItem(getContext(), manager.getToolApps(), 9, "add://tool"), true, itemClickListener);
            }
          });
        }

        if (appInfo.getUri().equalsIgnoreCase("add://favorite")) {
          manager.setSelectPanelItem(1, new SwipePageItemSelector.OnConfirmListener() {
            @Override
            public void onConfirm() {
              secondPage.setItems(SwipeTools.withAddItem(getContext(), manager.getFavoriteApps(), 9, "add://favorite"), true, itemClickListener);
            }
          });
        }
      }
    }
  };

}
