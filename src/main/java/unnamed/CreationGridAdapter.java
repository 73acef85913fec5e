/*
 * Adapts a list of image file paths to grid cells. Each cell is the given layout, whose root must
 * be an ImageView, and shows that file decoded.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One grid cell per saved image path, showing that image.
 */
public class CreationGridAdapter
  extends ArrayAdapter<String>
{
  private int layout;
  
  public CreationGridAdapter(Context context, int layout, ArrayList<String> imagePaths)
  {
    super(context, layout, imagePaths);
    this.layout = layout;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // A recycled cell is reused when the grid offers one; otherwise a new one is inflated without
    // being attached to the parent.
    ImageView cell = (ImageView)(convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false));
    // A file that fails to decode gives a null bitmap, which leaves the cell blank.
    cell.setImageBitmap(BitmapFactory.decodeFile(getItem(position)));
    return cell;
  }
}
