/*
 * Runs the frame editor: onCreate shows the frame picked by the "data" extra and sets up a
 * PhotoFrameView for the photo and a PhotoSortrView for the text layer, and editor routes each
 * toolbar tap. A photo comes from the gallery (request 1, copied into tempPhotoFile) or the camera
 * (request 2, written there). It then goes through the 3:4 cropper (request 3), is decoded into
 * currentBitmap and is set on the frame view. Text typed in a dialog is drawn to a bitmap in the
 * chosen font and textColor and added to the text layer. Saving snapshots saveLayout to a PNG and
 * opens MyCreationActivity.
 */
package dol.vehiclehoardingphotoframe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.AppConfig;
import unnamed.FileUris;
import unnamed.FontListAdapter;
import unnamed.PhotoFrameView;
import unnamed.ColorPickerDialog;

public class EditActivity
  extends Activity
{
  /**
   * Set only when a crop returns; the text button needs it to be non-null, and onBackPressed
   * clears it.
   */
  Bitmap currentBitmap;
  Button colorButton;
  EditText textInput;
  ImageView imageView;
  RelativeLayout windowLayout;
  PhotoFrameView photoFrameView;
  /**
   * Text layer; its overlay count is read through the static PhotoSortrView.textImages rather than
   * through this instance.
   */
  PhotoSortrView photoSortrView;
  /**
   * The one working file for the gallery copy, the camera output and the cropper, so each new
   * photo overwrites the last; onCreate puts it on external storage when that is mounted, else in
   * the app's files folder.
   */
  File tempPhotoFile;
  /**
   * Zero-based frame index: the "data" extra minus one, so the default of 1 selects
   * AppConfig.frameImages[0].
   */
  int dataIndex;
  AdView adView;
  RelativeLayout bdv2Layout;
  RelativeLayout bdv3Layout;
  RelativeLayout photoSortrLayout;
  RelativeLayout saveLayout;
  int frameStyle = 101;
  /**
   * The text colour, kept across dialogs and used for each new text overlay.
   */
  int textColor = Color.BLUE;
  /**
   * Font assets indexed by list row; FontListAdapter gets this same array, so tapping row n loads
   * fontFiles[n].
   */
  String[] fontFiles = { "a.ttf", "b.ttf", "c.ttf", "d.TTF", "e.TTF", "g.TTF", "h.TTF", "i.TTF", "j.TTF", "k.TTF", "l.TTF", "m.TTF", "n.OTF", "o.TTF" };
  
  /**
   * Copies in 1024-byte chunks until read returns -1 and writes only the bytes actually read; it
   * closes neither stream, so the caller owns both.
   */
  public static void copyStream(InputStream input, OutputStream output)
    throws IOException
  {
    byte[] buffer = new byte[1024];
    for (;;)
    {
      int bytesRead = input.read(buffer);
      if (bytesRead == -1) {
        break;
      }
      output.write(buffer, 0, bytesRead);
    }
  }
  
  /**
   * Draws the text at 100 px in the font and colour onto a bitmap sized to fit it, then adds that
   * bitmap to the text layer. fontIndex must be a valid index into fontFiles. The text must be
   * non-empty, since a zero width makes Bitmap.createBitmap throw.
   */
  private void addTextOverlay(String text, int fontIndex)
  {
    Typeface typeface = Typeface.createFromAsset(getAssets(), fontFiles[fontIndex]);
    Paint paint = new Paint();
    paint.setTextSize(100.0F);
    paint.setTypeface(typeface);
    paint.setTextAlign(Paint.Align.LEFT);
    paint.setColor(textColor);
    // Adding 0.5 before the int cast rounds a positive width to the nearest pixel, e.g. 212.6
    // becomes 213.
    int textWidth = (int)(paint.measureText(text) + 0.5F);
    float baseline = (int)(-paint.ascent() + 0.5F);
    // Height is baseline plus descent plus 50 px of blank space, truncated; e.g. ascent -92.8
    // gives baseline 93, and with descent 24.4 the height is int(167.4) = 167.
    float textHeight = (int)(baseline + paint.descent() + 50.0F);
    Bitmap textBitmap = Bitmap.createBitmap(textWidth, (int)textHeight, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(textBitmap);
    // Drawing at x 0 with left alignment and y at the baseline puts the tallest glyph tops near
    // row 0.
    canvas.drawText(text, 0.0F, baseline, paint);
    BitmapDrawable textDrawable = new BitmapDrawable(getResources(), textBitmap);
    photoSortrView.addText(this, textDrawable);
    // While the text layer shows, the frame photo loses its selection.
    if (photoSortrView.getVisibility() == View.VISIBLE) {
      photoFrameView.deselect();
    }
  }
  
  /**
   * Snapshots saveLayout through its drawing cache into a timestamped file in
   * AppConfig.folderName. It then asks the media scanner to index the file and opens
   * MyCreationActivity. A failed write shows "Save Failed" and stays in the editor.
   */
  private void saveImage()
  {
    try
    {
      // With the cache enabled, getDrawingCache renders the layout's current children (photo,
      // frame and text) into one bitmap.
      saveLayout.setDrawingCacheEnabled(true);
      Bitmap cacheBitmap = saveLayout.getDrawingCache();
      String storagePath = Environment.getExternalStorageDirectory().toString();
      File folder = new File(storagePath + "/" + AppConfig.folderName);
      // mkdirs returns false when the folder already exists, so its result is not checked; a real
      // failure shows up at the write.
      folder.mkdirs();
      File imageFile = new File(folder, "Vehicle " + System.currentTimeMillis() + ".png");
      // Stored before writing so that the media scan below uses the same path; it stays set even
      // when the write fails.
      AppConfig.imagePath = imageFile.getPath();
      if (imageFile.exists()) {
        imageFile.delete();
      }
      try
      {
        if (!imageFile.exists()) {
          imageFile.createNewFile();
        }
        FileOutputStream outputStream = new FileOutputStream(imageFile);
        // PNG is lossless, so Bitmap.compress ignores the quality argument here.
        boolean written = cacheBitmap.compress(Bitmap.CompressFormat.PNG, 10, outputStream);
        outputStream.close();
        saveLayout.setDrawingCacheEnabled(false);
        if (!written) {
          throw new IOException("Image not written");
        }
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
        Toast.makeText(getApplicationContext(), "Save Failed", Toast.LENGTH_SHORT).show();
        return;
      }
      Toast.makeText(getApplicationContext(), "Save Successfully", Toast.LENGTH_SHORT).show();
      // The scan broadcast makes the media store index the new file so that gallery apps can list
      // it.
      Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
      Intent creationIntent = new Intent(getApplicationContext(), MyCreationActivity.class);
      creationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      scanIntent.setData(Uri.fromFile(new File(AppConfig.imagePath)));
      sendBroadcast(scanIntent);
      startActivity(creationIntent);
    }
    catch (OutOfMemoryError error)
    {
      Toast.makeText(getApplicationContext(), "Out Of Memory", Toast.LENGTH_SHORT).show();
    }
  }
  
  /**
   * Opens the cropper on tempPhotoFile at a 3:4 aspect with scaling; the result returns to
   * onActivityResult as request 3. tempPhotoFile must already hold the photo.
   */
  private void cropImage()
  {
    Intent cropIntent = new Intent(this, CropImage.class);
    cropIntent.putExtra("image-path", tempPhotoFile.getPath());
    cropIntent.putExtra("scale", true);
    cropIntent.putExtra("aspectX", 3);
    cropIntent.putExtra("aspectY", 4);
    startActivityForResult(cropIntent, 3);
  }
  
  /**
   * Builds a new translucent dialog on each call and rebinds textInput and colorButton to its
   * views, so pickColor updates this dialog. Any exception while building it is swallowed and no
   * dialog shows.
   */
  private void showTextDialog()
  {
    try
    {
      final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
      dialog.setCancelable(true);
      dialog.setContentView(R.layout.text_tab_text_dialog);
      textInput = ((EditText)dialog.findViewById(R.id.edtText));
      colorButton = ((Button)dialog.findViewById(R.id.bcolor));
      // Previews the colour kept from earlier picks.
      textInput.setTextColor(textColor);
      colorButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          EditActivity.this.pickColor();
        }
      });
      FontListAdapter fontAdapter = new FontListAdapter(this, fontFiles);
      ListView fontList = (ListView)dialog.findViewById(R.id.list);
      fontList.setAdapter(fontAdapter);
      fontList.setOnItemClickListener(new AdapterView.OnItemClickListener()
      {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
          // Only an exact empty string is refused; text made only of spaces is still drawn.
          if (textInput.getText().toString().equals("")) {
            Toast.makeText(EditActivity.this, "Add Text", Toast.LENGTH_SHORT).show();
          } else {
            addTextOverlay(textInput.getText().toString(), position);
          }
          // The text layer is shown again after any font pick, even when no text was
          // added.
          if (photoSortrView.getVisibility() == View.GONE) {
            photoSortrView.setVisibility(View.VISIBLE);
          }
          dialog.cancel();
        }
      });
      dialog.show();
    }
    catch (Exception exception) {}
  }
  
  /**
   * The picker starts from the current textColor. A pick updates both the preview in the input and
   * textColor, so later overlays use it; cancelling changes nothing. In this code it is called
   * only from the text dialog's button, after textInput is bound.
   */
  public void pickColor()
  {
    ColorPickerDialog colorDialog = new ColorPickerDialog(this, textColor, new ColorPickerDialog.OnColorChangedListener()
    {
      @Override
      public void onCancel(ColorPickerDialog pickerDialog) {}
      
      @Override
      public void onColorPicked(ColorPickerDialog pickerDialog, int color)
      {
        textInput.setTextColor(color);
        textColor = color;
      }
    });
    colorDialog.show();
  }
  
  /**
   * True only when an active network exists and is connected or connecting; with no active network
   * the info is null and the result is false.
   */
  public boolean isNetworkAvailable()
  {
    NetworkInfo networkInfo = ((ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    return (networkInfo != null) && (networkInfo.isConnectedOrConnecting());
  }
  
  /**
   * Handles taps for the toolbar buttons by switching on the view id; ids not listed do nothing.
   */
  public void editor(View view)
  {
    switch (view.getId())
    {
    case R.id.bgallary:
      // While any text overlay exists, a new photo is refused until the text is removed.
      if (PhotoSortrView.textImages.size() >= 1)
      {
        Toast.makeText(getApplicationContext(), "Text is Done, So Try New Frame Or Remove Text", Toast.LENGTH_SHORT).show();
        break;
      }
      photoFrameView.deselect();
      // Hides the text layer while the photo is replaced.
      photoSortrView.setVisibility(View.GONE);
      try
      {
        Intent pickIntent = new Intent("android.intent.action.PICK");
        pickIntent.setType("image/*");
        startActivityForResult(pickIntent, 1);
      }
      catch (Exception exception) {}
      break;
    case R.id.bcamera:
      if (PhotoSortrView.textImages.size() >= 1)
      {
        Toast.makeText(getApplicationContext(), "Text is Done, So Try New Frame Or Remove Text", Toast.LENGTH_SHORT).show();
        break;
      }
      photoFrameView.deselect();
      photoSortrView.setVisibility(View.GONE);
      Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
      try
      {
        // The shot goes to tempPhotoFile when external storage is mounted, else to
        // FileUris.fallbackUri; request 2 then crops tempPhotoFile in either case.
        captureIntent.putExtra("output", "mounted".equals(Environment.getExternalStorageState()) ? Uri.fromFile(tempPhotoFile) : FileUris.fallbackUri);
        captureIntent.putExtra("return-data", true);
        startActivityForResult(captureIntent, 2);
      }
      catch (ActivityNotFoundException exception) {}
      break;
    case R.id.bremove:
      photoFrameView.removePhoto();
      break;
    case R.id.btext:
      photoFrameView.deselect();
      if (currentBitmap != null) {
        showTextDialog();
      } else {
        Toast.makeText(getApplicationContext(), "Choose Image First", Toast.LENGTH_SHORT).show();
      }
      break;
    case R.id.btextremove:
      // The count is read before removeText, so the layer hides only if it was already empty
      // before this tap.
      if (PhotoSortrView.textImages.size() == 0) {
        photoSortrView.setVisibility(View.GONE);
      }
      photoFrameView.deselect();
      photoSortrView.removeText();
      break;
    case R.id.bsave:
      photoFrameView.deselect();
      // Hiding an empty text layer takes it out of the drawing, so it is not part of the snapshot.
      if (PhotoSortrView.textImages.size() == 0) {
        photoSortrView.setVisibility(View.GONE);
      }
      saveImage();
      // Runs after saveImage whether the save succeeded or not.
      AppConfig.afterSave(this);
      break;
    default:
      break;
    }
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed picks, shots and crops are ignored.
    if (resultCode != RESULT_OK) {
      return;
    }
    switch (requestCode)
    {
    default: 
      break;
    case 1: 
      // The picked content is copied into tempPhotoFile so the cropper works on a file path. Any
      // failure closes both streams and skips cropping silently.
      try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
        FileOutputStream outputStream = new FileOutputStream(tempPhotoFile))
      {
        EditActivity.copyStream(inputStream, outputStream);
        outputStream.close();
        inputStream.close();
        cropImage();
      }
      catch (Exception exception) {}
      break;
    case 2: 
      // The camera was told to write into tempPhotoFile, so the cropper can start at once.
      cropImage();
      break;
    case 3: 
      // The cropper's returned image-path extra is treated as success; the bitmap is then read
      // from tempPhotoFile, not from that extra.
      if (data.getStringExtra("image-path") != null)
      {
        currentBitmap = BitmapFactory.decodeFile(tempPhotoFile.getPath());
        BitmapDrawable photoDrawable = new BitmapDrawable(getResources(), currentBitmap);
        photoFrameView.setPhoto(getApplicationContext(), photoDrawable);
      }
      break;
    }
  }
  
  @Override
  @SuppressLint({"NewApi"})
  public void onBackPressed()
  {
    // Returns to the frame grid with custom animations; CLEAR_TOP closes this editor if that
    // MainActivity is below it in the task.
    Intent mainIntent = new Intent(this, MainActivity.class);
    Bundle animationBundle = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation4, R.anim.animation3).toBundle();
    // Drops the reference to the decoded photo so it can be reclaimed.
    currentBitmap = null;
    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(mainIntent, animationBundle);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.edit_activity);
    RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.adView);
    if (isNetworkAvailable())
    {
      adLayout.setVisibility(View.VISIBLE);
      adView = new AdView(this, AppConfig.facebookBannerId, AdSize.BANNER_320_50);
      adLayout.addView(adView);
      adView.loadAd();
    }
    saveLayout = ((RelativeLayout)findViewById(R.id.savelayout123));
    imageView = ((ImageView)findViewById(R.id.image));
    photoSortrLayout = ((RelativeLayout)findViewById(R.id.photosortr));
    bdv2Layout = ((RelativeLayout)findViewById(R.id.bdv2));
    bdv3Layout = ((RelativeLayout)findViewById(R.id.bdv3));
    windowLayout = ((RelativeLayout)findViewById(R.id.photosortr1));
    photoSortrView = ((PhotoSortrView)findViewById(R.id.photosortr123));
    // 101 is the unset marker; fall back to style 1
    frameStyle = (frameStyle == 101 ? 1 : frameStyle);
    // The layouts above must be found first, because PhotoFrameView is built around windowLayout,
    // bdv2Layout and bdv3Layout.
    photoFrameView = new PhotoFrameView(getApplicationContext(), null, windowLayout, bdv2Layout, bdv3Layout, frameStyle);
    photoSortrLayout.addView(photoFrameView);
    // Example: an extra of 3 gives index 2, and a missing extra gives 0. A value outside 1 to
    // frameImages.length makes the next line throw.
    dataIndex = (getIntent().getIntExtra("data",1) - 1);
    imageView.setImageResource(AppConfig.frameImages[dataIndex]);
    if ("mounted".equals(Environment.getExternalStorageState())) {
      tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
    } else {
      tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
    }
  }
  
  @Override
  protected void onDestroy()
  {
    // Only set when onCreate found a network.
    if (adView != null) {
      adView.destroy();
    }
    super.onDestroy();
  }
}
