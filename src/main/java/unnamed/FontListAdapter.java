/*
 * Lists font file names from assets. Each row shows its own name rendered in that font, so the
 * list previews the fonts.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * One row per font file from assets, the file's name drawn in that font.
 */
public class FontListAdapter
  extends ArrayAdapter<String>
{
  public FontListAdapter(Context context, String[] fontFiles)
  {
    super(context, android.R.layout.simple_list_item_1, fontFiles);
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // The base adapter builds or reuses the row and sets its text to the file name; only the
    // typeface is changed here.
    TextView row = (TextView)super.getView(position, convertView, parent);
    // The typeface is loaded again on every bind. A name that is not an asset file makes
    // createFromAsset throw.
    row.setTypeface(Typeface.createFromAsset(getContext().getAssets(), getItem(position)));
    return row;
  }
}
