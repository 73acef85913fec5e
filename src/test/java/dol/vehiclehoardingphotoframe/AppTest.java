/*
 * Robolectric tests that drive the app screen by screen. Each test clicks views by id, then checks
 * the next started intent, toasts, dialogs, rendered pixels or saved files. The helpers chain
 * together: openEditor goes through the frame chooser into EditActivity, answer plays the picker
 * or camera and then the crop, and editorWithPhoto joins them so tests start with a green photo
 * placed. Native graphics mode makes bitmaps really decode, draw and compress, which the pixel
 * checks depend on.
 */
package dol.vehiclehoardingphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;
import unnamed.FileUris;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest
{
  static <T extends Activity> T start(Class<T> type, Intent intent)
  {
    // setup runs create, start, postCreate, resume and visible, so the views exist and respond to
    // clicks.
    return Robolectric.buildActivity(type, intent).setup().get();
  }
  
  static Intent next(Activity activity, Class<?> expected)
  {
    // This consumes the intent. If nothing was started, the test fails at getComponent.
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(expected.getName(), intent.getComponent().getClassName());
    return intent;
  }
  
  static void click(Activity activity, int id)
  {
    activity.findViewById(id).performClick();
  }
  
  /**
   * Writes a solid-colour PNG of the given size, creating parent folders first, so tests have real
   * files to pick, crop or list.
   */
  static File image(File file, int color, int width, int height) throws Exception
  {
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(color);
    file.getParentFile().mkdirs();
    OutputStream output = new FileOutputStream(file);
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
    output.close();
    return file;
  }
  
  /**
   * Taps the third thumbnail and starts EditActivity from the very intent the chooser sent.
   */
  static EditActivity openEditor()
  {
    MainActivity chooser = start(MainActivity.class, null);
    click(chooser, R.id.iv3);
    return start(EditActivity.class, next(chooser, EditActivity.class));
  }
  
  /** Plays the picker or camera's part with RESULT_OK, then runs the crop it leads to. */
  static void answer(EditActivity edit, Intent result)
  {
    // Answers whatever EditActivity started for a result, gallery or camera, with RESULT_OK.
    // EditActivity must then start the crop, which is read from the next started intent.
    shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
    Intent cropIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
    // create alone is enough, because this crop activity does its work and finishes inside
    // onCreate; its result is then fed back to the editor.
    CropImage crop = Robolectric.buildActivity(CropImage.class, cropIntent).create().get();
    shadowOf(edit).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
  }
  
  static EditActivity editorWithPhoto() throws Exception
  {
    EditActivity edit = openEditor();
    click(edit, R.id.bgallary);
    File picked = image(new File(edit.getCacheDir(), "picked.png"), Color.GREEN, 400, 300);
    answer(edit, new Intent().setData(Uri.fromFile(picked)));
    return edit;
  }
  
  /**
   * Renders the view into a bitmap of its current size. A result of 0 means nothing was drawn at
   * that point.
   */
  static int pixel(View view, int x, int y)
  {
    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    return bitmap.getPixel(x, y);
  }
  
  static boolean isGreen(int color)
  {
    // A tolerance is used because the crop writes JPEG, which shifts exact colour values.
    return Color.green(color) > 200 && Color.red(color) < 60 && Color.blue(color) < 60;
  }
  
  /**
   * Needs an exact ARGB match on at least one pixel, scanning the whole bitmap.
   */
  static boolean contains(Bitmap bitmap, int color)
  {
    for (int x = 0; x < bitmap.getWidth(); x++) {
      for (int y = 0; y < bitmap.getHeight(); y++) {
        if (bitmap.getPixel(x, y) == color) {
          return true;
        }
      }
    }
    return false;
  }
  
  static void touch(View view, int action, float... xy)
  {
    // The varargs are x,y pairs, one per pointer, with ids 0 upward; this is how two-finger events
    // are built.
    int count = xy.length / 2;
    MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
    MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
    for (int i = 0; i < count; i++)
    {
      properties[i] = new MotionEvent.PointerProperties();
      properties[i].id = i;
      coords[i] = new MotionEvent.PointerCoords();
      coords[i].x = xy[2 * i];
      coords[i].y = xy[2 * i + 1];
    }
    // Goes through dispatchTouchEvent, so the view's normal touch path and onTouchEvent run.
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
  }
  
  /**
   * Opens the text dialog and types the text. A font of 0 or more taps that row of the font list,
   * which is what adds the overlay; -1 leaves the dialog open for more steps.
   */
  static Dialog addText(EditActivity edit, String text, int font)
  {
    click(edit, R.id.btext);
    Dialog dialog = ShadowDialog.getLatestDialog();
    ((EditText)dialog.findViewById(R.id.edtText)).setText(text);
    if (font >= 0) {
      ((ListView)dialog.findViewById(R.id.list)).performItemClick(null, font, font);
    }
    return dialog;
  }
  
  static Bitmap lastText()
  {
    // The overlays must be BitmapDrawables, as this cast requires.
    return ((BitmapDrawable)PhotoSortrView.textImages.get(PhotoSortrView.textImages.size() - 1)).getBitmap();
  }
  
  @Test
  public void homeLeadsToFramesAndCreations()
  {
    Activity home = start(dol.vehiclehoardingphotoframe.splash.MainActivity.class, null);
    click(home, R.id.bframes);
    // next pops started intents in the order the clicks started them.
    next(home, MainActivity.class);
    click(home, R.id.bcreations);
    next(home, MyCreationActivity.class);
  }
  
  @Test
  public void thumbnailOpensItsFrameAndBackLeaves()
  {
    EditActivity edit = openEditor();
    assertEquals(3, edit.getIntent().getIntExtra("data", 0));
    Bitmap shown = ((BitmapDrawable)((ImageView)edit.findViewById(R.id.image)).getDrawable()).getBitmap();
    // Thumbnail 3 sends "data" 3, which shows frameImages[2], one-based to zero-based.
    assertTrue(shown.sameAs(BitmapFactory.decodeResource(edit.getResources(), AppConfig.frameImages[2])));
    // Back from the editor must start the chooser, not just finish.
    edit.onBackPressed();
    MainActivity chooser = start(MainActivity.class, next(edit, MainActivity.class));
    click(chooser, R.id.img_back);
    next(chooser, dol.vehiclehoardingphotoframe.splash.MainActivity.class);
  }
  
  @Test
  public void galleryPhotoIsCroppedPlacedMovedScaledAndRemoved() throws Exception
  {
    EditActivity edit = editorWithPhoto();
    Bitmap cropped = BitmapFactory.decodeFile(new File(edit.getFilesDir(), "temp_photo.jpg").getPath());
    // The 400 by 300 input at aspect 3:4 gives width min(400, 300 * 3 / 4) = 225 and height 225 *
    // 4 / 3 = 300, centred with 87 columns cut from each side.
    assertEquals(225, cropped.getWidth());
    assertEquals(300, cropped.getHeight());
    View layer = edit.photoFrameView;
    assertTrue(isGreen(pixel(layer, 120, 160)));
    assertEquals(0, pixel(layer, 230, 160));
    // A 30 px drag to the right moves the photo so x 230 is covered and x 5 is not.
    touch(layer, MotionEvent.ACTION_DOWN, 120, 160);
    touch(layer, MotionEvent.ACTION_MOVE, 150, 160);
    touch(layer, MotionEvent.ACTION_UP, 150, 160);
    assertTrue(isGreen(pixel(layer, 230, 160)));
    assertEquals(0, pixel(layer, 5, 160));
    touch(layer, MotionEvent.ACTION_DOWN, 140, 160);
    // The pointer index is shifted into the action, marking finger 1 as the one that went down.
    touch(layer, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 140, 160, 160, 160);
    // The spacing goes from 20 to 40 px, giving growth 1: the photo doubles about its centre and
    // reaches back over x 5.
    touch(layer, MotionEvent.ACTION_MOVE, 130, 160, 170, 160);
    assertTrue(isGreen(pixel(layer, 5, 160)));
    click(edit, R.id.bremove);
    // After removal the layer is transparent where the photo was.
    assertEquals(0, pixel(layer, 120, 160));
  }
  
  @Test
  public void cameraPhotoGoesThroughTheFallbackUri() throws Exception
  {
    EditActivity edit = openEditor();
    click(edit, R.id.bcamera);
    Intent capture = shadowOf(edit).peekNextStartedActivityForResult().intent;
    assertEquals(FileUris.fallbackUri, capture.getParcelableExtra("output"));
    File shot = image(new File(edit.getCacheDir(), "shot.png"), Color.GREEN, 300, 600);
    // Writes the shot through the provider, as a camera app would, so the bytes land in the
    // provider's file.
    OutputStream output = edit.getContentResolver().openOutputStream(FileUris.fallbackUri);
    output.write(java.nio.file.Files.readAllBytes(shot.toPath()));
    output.close();
    // There is no result data; the editor must read the photo from the output file.
    answer(edit, null);
    // The 300 by 600 shot at 3:4 crops to 300 by 300 * 4 / 3 = 400 high.
    assertEquals(400, BitmapFactory.decodeFile(edit.tempPhotoFile.getPath()).getHeight());
    assertTrue(isGreen(pixel(edit.photoFrameView, 120, 160)));
  }
  
  @Test
  public void textIsRenderedInThePickedFontAndColour() throws Exception
  {
    EditActivity edit = openEditor();
    click(edit, R.id.btext);
    // Adding text before any photo is refused with a toast.
    assertEquals("Choose Image First", ShadowToast.getTextOfLatestToast());
    edit = editorWithPhoto();
    addText(edit, "", 3);
    assertEquals("Add Text", ShadowToast.getTextOfLatestToast());
    // Empty text adds no overlay.
    assertEquals(0, PhotoSortrView.textImages.size());
    addText(edit, "Hello", 3);
    Bitmap text = lastText();
    Paint paint = new Paint();
    paint.setTextSize(100);
    paint.setTypeface(Typeface.createFromAsset(edit.getAssets(), edit.fontFiles[3]));
    // The width matches "Hello" measured at size 100 in font 3, rounded, and differs from font 0,
    // which proves the picked font was used.
    assertEquals((int)(paint.measureText("Hello") + 0.5F), text.getWidth());
    paint.setTypeface(Typeface.createFromAsset(edit.getAssets(), edit.fontFiles[0]));
    assertNotEquals((int)(paint.measureText("Hello") + 0.5F), text.getWidth());
    // With no colour picked, the text comes out blue.
    assertTrue(contains(text, Color.BLUE));
    Dialog dialog = addText(edit, "Hi", -1);
    EditText input = (EditText)dialog.findViewById(R.id.edtText);
    pickColour(dialog, 255, 0, 0, AlertDialog.BUTTON_POSITIVE);
    assertEquals(Color.RED, input.getCurrentTextColor());
    // Cancel on a green pick leaves the earlier red in place.
    pickColour(dialog, 0, 255, 0, AlertDialog.BUTTON_NEGATIVE);
    assertEquals(Color.RED, input.getCurrentTextColor());
    ((ListView)dialog.findViewById(R.id.list)).performItemClick(null, 0, 0);
    // Tapping font 0 commits the second overlay in the red picked before.
    assertEquals(2, PhotoSortrView.textImages.size());
    assertTrue(contains(lastText(), Color.RED));
  }
  
  /**
   * The picker's dialog view holds the red, green and blue sliders as children 0, 1 and 2. Idling
   * the main looper is needed because the dialog posts button clicks, so the listener runs only
   * then.
   */
  static void pickColour(Dialog textDialog, int red, int green, int blue, int button)
  {
    textDialog.findViewById(R.id.bcolor).performClick();
    AlertDialog picker = (AlertDialog)ShadowDialog.getLatestDialog();
    ViewGroup sliders = (ViewGroup)shadowOf(picker).getView();
    ((SeekBar)sliders.getChildAt(0)).setProgress(red);
    ((SeekBar)sliders.getChildAt(1)).setProgress(green);
    ((SeekBar)sliders.getChildAt(2)).setProgress(blue);
    picker.getButton(button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }
  
  @Test
  public void textBlocksANewPhotoUntilRemovedAndANewFrameStartsWithout() throws Exception
  {
    EditActivity edit = editorWithPhoto();
    addText(edit, "Hello", 0);
    // Intents left over from setup are dropped, so the null check only sees this tap.
    shadowOf(edit).clearNextStartedActivities();
    click(edit, R.id.bgallary);
    assertEquals("Text is Done, So Try New Frame Or Remove Text", ShadowToast.getTextOfLatestToast());
    click(edit, R.id.bcamera);
    // While an overlay exists, the camera starts nothing.
    assertNull(shadowOf(edit).getNextStartedActivity());
    click(edit, R.id.btextremove);
    assertEquals(0, PhotoSortrView.textImages.size());
    click(edit, R.id.bgallary);
    // Removing the text lets the gallery open the ACTION_PICK picker again.
    assertEquals(Intent.ACTION_PICK, shadowOf(edit).getNextStartedActivityForResult().intent.getAction());
    addText(edit, "Hello", 0);
    openEditor();
    // A new editor builds a new text layer, whose constructor empties the shared static list.
    assertEquals(0, PhotoSortrView.textImages.size());
  }
  
  @Test
  public void saveWritesFramePhotoAndTextThenOpensCreations() throws Exception
  {
    EditActivity edit = editorWithPhoto();
    addText(edit, "Hello", 0);
    click(edit, R.id.bsave);
    assertEquals("Save Successfully", ShadowToast.getTextOfLatestToast());
    File[] saved = new File(Environment.getExternalStorageDirectory(), AppConfig.folderName).listFiles();
    assertEquals(1, saved.length);
    Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
    // A frame pixel, the green photo and blue text all appear in the one saved image, so all
    // layers are merged.
    assertEquals(Color.parseColor("#F9A825"), image.getPixel(5, 310));
    assertTrue(isGreen(image.getPixel(120, 250)));
    assertTrue(contains(image, Color.BLUE));
    Intent scan = shadowOf(edit.getApplication()).getBroadcastIntents().get(0);
    // The first broadcast carries the saved file's URI.
    assertEquals(Uri.fromFile(saved[0]), scan.getData());
    next(edit, MyCreationActivity.class);
  }
  
  @Test
  public void creationsListFilesAndOpenTheFullView() throws Exception
  {
    // With no saved files, the empty-state image is visible.
    assertEquals(View.VISIBLE, start(MyCreationActivity.class, null).findViewById(R.id.img_mycreation).getVisibility());
    File folder = new File(Environment.getExternalStorageDirectory(), AppConfig.folderName);
    image(new File(folder, "one.png"), Color.RED, 30, 40);
    image(new File(folder, "two.png"), Color.GREEN, 30, 40);
    new File(folder, "sub").mkdirs();
    MyCreationActivity creations = start(MyCreationActivity.class, null);
    assertEquals(View.GONE, creations.findViewById(R.id.img_mycreation).getVisibility());
    GridView grid = (GridView)creations.findViewById(R.id.grv_mycreation);
    // The subfolder makes no entry; only the two image files do.
    assertEquals(2, grid.getAdapter().getCount());
    // Tapping position 1 must show that same path full size.
    grid.performItemClick(null, 1, 1);
    Fullview_Activity full = start(Fullview_Activity.class, next(creations, Fullview_Activity.class));
    Bitmap shown = ((BitmapDrawable)((ImageView)full.findViewById(R.id.ivfull)).getDrawable()).getBitmap();
    assertTrue(shown.sameAs(BitmapFactory.decodeFile(creations.imagePaths.get(1))));
    click(full, R.id.bback_fullview);
    next(full, MyCreationActivity.class);
    click(full, R.id.bhome_fullview);
    next(full, dol.vehiclehoardingphotoframe.splash.MainActivity.class);
    click(creations, R.id.img_back);
    next(creations, dol.vehiclehoardingphotoframe.splash.MainActivity.class);
  }
  
  @Test
  public void adsShowOnlineAndStayAwayOffline()
  {
    // Robolectric starts with an active network, so each banner container gets one ad view.
    assertEquals(1, ((ViewGroup)start(MainActivity.class, null).findViewById(R.id.adView)).getChildCount());
    assertEquals(1, ((ViewGroup)openEditor().findViewById(R.id.adView)).getChildCount());
    assertEquals(View.VISIBLE, start(MyCreationActivity.class, null).findViewById(R.id.adviewer).getVisibility());
    ConnectivityManager network = (ConnectivityManager)RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    // A null active network makes isNetworkConnected false, which keeps banners out and hides the
    // native ad container.
    shadowOf(network).setActiveNetworkInfo(null);
    assertEquals(0, ((ViewGroup)start(MainActivity.class, null).findViewById(R.id.adView)).getChildCount());
    assertEquals(0, ((ViewGroup)openEditor().findViewById(R.id.adView)).getChildCount());
    assertEquals(View.GONE, start(MyCreationActivity.class, null).findViewById(R.id.adviewer).getVisibility());
    // The full view must also start while offline and with no intent extras.
    start(Fullview_Activity.class, null);
  }
}
