/*
 * Static values that several screens read, plus a connectivity check. The check gates the
 * full-screen ad that both the edit and save hooks run through one private method.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import dol.vehiclehoardingphotoframe.R;

/**
 * The app's shared settings and state.
 */
public class AppConfig
{
  /**
   * The folder under external storage that EditActivity saves into and MyCreationActivity lists.
   */
  public static String folderName = "Vehicle Hoarding Photo Frame";
  /**
   * The frames that "data" 1..12 picks, index 0..11.
   */
  public static int[] frameImages = { R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4, R.drawable.frame5, R.drawable.frame6, R.drawable.frame7, R.drawable.frame8, R.drawable.frame9, R.drawable.frame10, R.drawable.frame11, R.drawable.frame12 };
  public static Bitmap selectedBitmap;
  public static String imagePath;
  /**
   * Placeholders handed to the ad stand-ins.
   */
  public static String bannerAdUnitId = "banner-ad-unit";
  public static String facebookBannerId = "facebook-banner";
  
  public static boolean isNetworkConnected(Context context)
  {
    NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    // A network that is still connecting counts as connected. When there is no active network the
    // result is false.
    return (networkInfo != null) && (networkInfo.isConnectedOrConnecting());
  }
  
  /**
   * Full-screen ad before a frame opens.
   */
  public static void beforeEdit(Activity activity)
  {
    showFullScreenAd(activity);
  }
  
  /**
   * Full-screen ad after a save.
   */
  public static void afterSave(Activity activity)
  {
    showFullScreenAd(activity);
  }
  
  /**
   * Shared by beforeEdit and afterSave. When offline, no ad object is created at all.
   */
  private static void showFullScreenAd(Activity activity)
  {
    if (isNetworkConnected(activity))
    {
      InterstitialAd ad = new InterstitialAd(activity);
      ad.loadAd(new AdRequest.Builder().build());
      ad.show();
    }
  }
}
