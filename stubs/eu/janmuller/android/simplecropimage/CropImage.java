/*
 * Stands in for the simplecropimage library, which no registry here serves. It crops the largest
 * centred aspectX:aspectY part of the image at "image-path", writes it back there and returns that
 * path.
 */
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;

public class CropImage
  extends Activity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Crops at once with no screen, unlike the library's activity, where the user moves and
    // resizes the crop box before saving.
    String path = getIntent().getStringExtra("image-path");
    int aspectX = getIntent().getIntExtra("aspectX", 1);
    int aspectY = getIntent().getIntExtra("aspectY", 1);
    Bitmap image = BitmapFactory.decodeFile(path);
    if (image != null)
    {
      int width = Math.min(image.getWidth(), image.getHeight() * aspectX / aspectY);
      int height = width * aspectY / aspectX;
      Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2, width, height);
      try
      {
        FileOutputStream output = new FileOutputStream(path);
        cropped.compress(Bitmap.CompressFormat.JPEG, 90, output);
        output.close();
        setResult(RESULT_OK, new Intent().putExtra("image-path", path));
      }
      catch (IOException exception) {}
    }
    finish();
  }
}
