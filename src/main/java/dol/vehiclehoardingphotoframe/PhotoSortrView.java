/*
 * Keeps the text overlays in a static list and makes the inherited drawing and touch code work on
 * it by pointing the base class's images at that list. Added overlays land on top, and removal
 * pops the newest one.
 */
package dol.vehiclehoardingphotoframe;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.util.ArrayList;

import unnamed.PhotoFrameView;

/**
 * The editor's text layer. Each overlay moves with one finger and scales with two, like the photo.
 */
public class PhotoSortrView
  extends PhotoFrameView
{
  /**
   * The overlays now on the layer. A new editor starts with none.
   */
  public static ArrayList<Drawable> textImages = new ArrayList<Drawable>();
  
  public PhotoSortrView(Context context, AttributeSet attrs)
  {
    // No frame window is passed, so this layer only ever shows what addText puts in the list.
    super(context, attrs, null, null, null, 0);
    // The list is static and outlives any one view, so clearing it here empties it every time a
    // layer is built.
    textImages.clear();
    // The list is shared, not copied, so what addText and removeText change is exactly what onDraw
    // paints and what a touch can pick.
    images = textImages;
  }
  
  public void addText(Context context, Drawable text)
  {
    // The overlay starts at the layer's top-left corner at its natural size, for example a 220 by
    // 90 bitmap gets bounds (0, 0, 220, 90).
    text.setBounds(0, 0, text.getIntrinsicWidth(), text.getIntrinsicHeight());
    textImages.add(text);
    invalidate();
  }
  
  /**
   * Removes the last added overlay, if any.
   */
  public void removeText()
  {
    if (!textImages.isEmpty())
    {
      // The last overlay added is also the one drawn last, so the topmost overlay is removed
      // first.
      textImages.remove(textImages.size() - 1);
      invalidate();
    }
  }
}
