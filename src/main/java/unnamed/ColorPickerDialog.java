/*
 * A dialog with three 0–255 sliders whose values getColor turns into an opaque colour. Every
 * slider change repaints the swatch. The buttons call the listener with that colour or with a
 * cancel.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Red, green and blue sliders that start from the given colour, above a swatch of the choice. OK
 * hands the choice on, Cancel drops it.
 */
public class ColorPickerDialog
  implements SeekBar.OnSeekBarChangeListener
{
  public interface OnColorChangedListener
  {
    void onCancel(ColorPickerDialog dialog);
    
    void onColorPicked(ColorPickerDialog dialog, int color);
  }
  
  /**
   * Index 0 is red, 1 is green and 2 is blue, the order both the constructor and getColor use.
   */
  private SeekBar[] sliders = new SeekBar[3];
  private View swatch;
  private AlertDialog dialog;
  
  public ColorPickerDialog(Context context, int color, final OnColorChangedListener listener)
  {
    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(LinearLayout.VERTICAL);
    for (int i = 0; i < 3; i++)
    {
      sliders[i] = new SeekBar(context);
      sliders[i].setMax(255);
      // Picks this slider's byte by shifting 16, 8 or 0 bits. For 0xFF3366CC and i = 1,
      // (0xFF3366CC >> 8) & 255 gives 0x66 = 102; the alpha byte is never read.
      sliders[i].setProgress((color >> (16 - 8 * i)) & 255);
      // The listener is attached after setProgress, so onProgressChanged does not fire while
      // swatch is still null.
      sliders[i].setOnSeekBarChangeListener(this);
      layout.addView(sliders[i]);
    }
    swatch = new View(context);
    swatch.setBackgroundColor(getColor());
    // The swatch spans the full width and is 100 pixels high.
    layout.addView(swatch, LinearLayout.LayoutParams.MATCH_PARENT, 100);
    dialog = new AlertDialog.Builder(context).setView(layout).setPositiveButton("OK", new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialogInterface, int which)
      {
        // The sliders are read when OK is tapped, so the listener gets whatever they show at that
        // moment.
        listener.onColorPicked(ColorPickerDialog.this, getColor());
      }
    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialogInterface, int which)
      {
        // Only the two buttons are wired, so dismissing with Back or a tap outside calls neither
        // listener method.
        listener.onCancel(ColorPickerDialog.this);
      }
    }).create();
  }
  
  private int getColor()
  {
    // Color.rgb always sets alpha to 255, so any transparency in the starting colour is lost.
    return Color.rgb(sliders[0].getProgress(), sliders[1].getProgress(), sliders[2].getProgress());
  }
  
  public void show()
  {
    dialog.show();
  }
  
  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    // This fires for programmatic setProgress as well as drags, so the swatch also follows changes
    // made in code.
    swatch.setBackgroundColor(getColor());
  }
  
  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {}
  
  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {}
}
