/*
 * Lists saved images. At creation it makes sure the AppConfig.folderName folder exists under
 * external storage, adds the path of each plain file in it through the adapter, and shows a
 * placeholder text when none were found. Tapping a cell decodes that file and hands the bitmap and
 * its path to Fullview_Activity through AppConfig statics. The list is built only in onCreate.
 */
package dol.vehiclehoardingphotoframe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;

import java.io.File;
import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.CreationGridAdapter;
import unnamed.AdRequest;

public class MyCreationActivity
  extends Activity
{
  GridView gridView;
  TextView emptyTextView;
  private ImageView backButton;
  /**
   * The list given to the adapter; the emptiness check at the end reads it after the adapter.add
   * calls.
   */
  ArrayList<String> imagePaths;
  CreationGridAdapter adapter;
  private Bitmap selectedBitmap;
  
  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
    finish();
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_creation);
    LinearLayout adLayout = (LinearLayout) findViewById(R.id.adviewer);
    // When offline, the ad container is removed from the layout rather than left empty.
    if (AppConfig.isNetworkConnected(this))
    {
      adLayout.setVisibility(View.VISIBLE);
      NativeExpressAdView nativeAdView = (NativeExpressAdView)findViewById(R.id.adView1);
      nativeAdView.loadAd(new AdRequest.Builder().build());
    }
    else
    {
      adLayout.setVisibility(View.GONE);
    }
    emptyTextView = ((TextView)findViewById(R.id.img_mycreation));
    imagePaths = new ArrayList();
    gridView = ((GridView)findViewById(R.id.grv_mycreation));
    adapter = new CreationGridAdapter(this, R.layout.mycreation_gridadpater, imagePaths);
    adapter.notifyDataSetChanged();
    gridView.setAdapter(adapter);
    backButton = ((ImageView)findViewById(R.id.img_back));
    if ("mounted".equals(Environment.getExternalStorageState())) {
      new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
    } else {
      new File(getFilesDir(), "temp_photo.jpg");
    }
    backButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        Intent homeIntent = new Intent(MyCreationActivity.this, dol.vehiclehoardingphotoframe.splash.MainActivity.class);
        MyCreationActivity.this.startActivity(homeIntent);
        MyCreationActivity.this.finish();
      }
    });
    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        Intent fullviewIntent = new Intent(getApplicationContext(), Fullview_Activity.class);
        // Files are decoded only when tapped, so the grid holds paths and not bitmaps.
        selectedBitmap = BitmapFactory.decodeFile(imagePaths.get(position));
        // Both statics are set before the start, since Fullview_Activity reads selectedBitmap in
        // its onCreate.
        AppConfig.selectedBitmap = selectedBitmap;
        AppConfig.imagePath = imagePaths.get(position);
        MyCreationActivity.this.startActivity(fullviewIntent);
      }
    });
    try
    {
      String storagePath = Environment.getExternalStorageDirectory().toString();
      File folder = new File(storagePath + "/" + AppConfig.folderName);
      folder.mkdirs();
      String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + AppConfig.folderName;
      File[] files = new File(folderPath).listFiles();
      // Order follows listFiles, which guarantees none. Any exception, such as an unreadable
      // folder, stops the scan and keeps the paths added so far.
      for (File file : files) {
        if (!file.isDirectory()) {
          adapter.add(file.getAbsolutePath());
        }
      }
    }
    catch (Exception exception) {}
    // The placeholder shows only when no image was found.
    if (!imagePaths.isEmpty()) {
      emptyTextView.setVisibility(View.GONE);
    } else {
      emptyTextView.setVisibility(View.VISIBLE);
    }
  }
}
