/*
 * A view that draws a list of drawables in order and lets a touch drag or pinch-resize the topmost
 * one under the finger. Each finger going down or up takes a snapshot of bounds, position and
 * spacing. Every move is measured from that snapshot, not from the previous move. setPhoto sizes
 * the photo to a separate window layout.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's photo layer. setPhoto places the photo over the frame's window; a touch selects the
 * image under it, which one finger then moves and two scale.
 */
public class PhotoFrameView
  extends View
{
  /**
   * Drawn in list order, so later entries cover earlier ones. Subclasses may replace the list
   * object itself.
   */
  protected List<Drawable> images = new ArrayList<Drawable>();
  /**
   * Read only by setPhoto. It is null when the constructor was given none.
   */
  private RelativeLayout window;
  private Drawable selected;
  /**
   * The snapshot taken at each finger down or up: the selected image's bounds, the reference
   * finger's position and the spacing between the first two fingers.
   */
  private Rect start;
  private float startX;
  private float startY;
  private float startSpacing;
  
  /**
   * Only window is kept; the other two layouts and frameStyle are ignored.
   */
  public PhotoFrameView(Context context, AttributeSet attrs, RelativeLayout window, RelativeLayout bdv2, RelativeLayout bdv3, int frameStyle)
  {
    super(context, attrs);
    this.window = window;
  }
  
  public void setPhoto(Context context, Drawable photo)
  {
    // The edges are in the window's parent coordinates. If the window has not been laid out yet,
    // all four read 0 and the photo is empty.
    photo.setBounds(window.getLeft(), window.getTop(), window.getRight(), window.getBottom());
    // Clearing first means there is at most one photo, and a new one replaces the old.
    images.clear();
    images.add(photo);
    invalidate();
  }
  
  public void removePhoto()
  {
    images.clear();
    // The selection is dropped too, so further moves in a gesture already under way no longer
    // resize the removed image.
    deselect();
    invalidate();
  }
  
  public void deselect()
  {
    selected = null;
  }
  
  @Override
  protected void onDraw(Canvas canvas)
  {
    for (Drawable image : images) {
      image.draw(canvas);
    }
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    int action = event.getActionMasked();
    if (action == MotionEvent.ACTION_DOWN)
    {
      selected = null;
      // The last drawn lies on top.
      for (Drawable image : images) {
        if (image.getBounds().contains((int)event.getX(), (int)event.getY())) {
          selected = image;
        }
      }
    }
    // Returning false on ACTION_DOWN declines the gesture, so this view gets none of its later
    // events.
    if (selected == null) {
      return false;
    }
    if (action == MotionEvent.ACTION_MOVE)
    {
      // Each move starts again from the snapshot, so int rounding does not build up over many
      // moves.
      Rect bounds = new Rect(start);
      if (event.getPointerCount() > 1)
      {
        // Fingers that started 20 px apart and are now 40 px apart give growth 1. A 100 by 80 rect
        // then grows by 50 and 40 on each side, to 200 by 160 about the same centre.
        float growth = spacing(event) / startSpacing - 1;
        bounds.inset(-(int)(start.width() * growth / 2), -(int)(start.height() * growth / 2));
      }
      else
      {
        // One finger drags by its offset from the snapshot position: down at x 120 and now at 150
        // moves the image 30 px right.
        bounds.offset((int)(event.getX() - startX), (int)(event.getY() - startY));
      }
      selected.setBounds(bounds);
      invalidate();
    }
    else
    {
      // A finger went down or up: the gesture starts again from here with the fingers that stay.
      int pointer = (action == MotionEvent.ACTION_POINTER_UP) && (event.getActionIndex() == 0) ? 1 : 0;
      // With a new snapshot at each change in finger count, going from two fingers to one
      // continues from the current size instead of jumping back.
      start = new Rect(selected.getBounds());
      // When finger index 0 lifts, index 1 becomes the reference so the drag follows the finger
      // that stays.
      startX = event.getX(pointer);
      startY = event.getY(pointer);
      startSpacing = spacing(event);
    }
    return true;
  }
  
  private static float spacing(MotionEvent event)
  {
    // Only pointers 0 and 1 count. With a single pointer the result is 1.
    return event.getPointerCount() > 1 ? (float)Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) : 1;
  }
}
