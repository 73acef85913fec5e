/*
 * Shows the bitmap that MyCreationActivity left in AppConfig.selectedBitmap full screen, with a
 * native express ad that loads muted when the activity is created. The back key and the back
 * button return to MyCreationActivity, and the home button goes to the splash package's
 * MainActivity. All three use CLEAR_TOP and pass animationBundle.
 */
package dol.vehiclehoardingphotoframe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.NativeExpressAdView;

import unnamed.AppConfig;
import unnamed.NativeAdListener;
import unnamed.AdRequest;
import unnamed.VideoController;
import unnamed.VideoOptions;

public class Fullview_Activity
  extends Activity
{
  /**
   * Never assigned here, so it stays null and every start uses the default transition.
   */
  Bundle animationBundle;
  ImageView fullImageView;
  ImageView backButton;
  ImageView homeButton;
  NativeExpressAdView adView;
  VideoController videoController;
  
  @Override
  public void onBackPressed()
  {
    Intent creationIntent = new Intent(getApplicationContext(), MyCreationActivity.class);
    creationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(creationIntent, animationBundle);
  }
  
  @Override
  @SuppressLint({"NewApi"})
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fullview);
    adView = ((NativeExpressAdView)findViewById(R.id.adView));
    // Video content in the ad begins muted.
    VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
    adView.setVideoOptions(videoOptions);
    videoController = adView.getVideoController();
    videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks()
    {
      @Override
      public void onVideoEnd()
      {
        super.onVideoEnd();
      }
    });
    adView.setAdListener(new NativeAdListener()
    {
      @Override
      public void onAdLoaded()
      {
        if (videoController.hasVideoContent()) {}
      }
    });
    adView.loadAd(new AdRequest.Builder().build());
    fullImageView = ((ImageView)findViewById(R.id.ivfull));
    backButton = ((ImageView)findViewById(R.id.bback_fullview));
    homeButton = ((ImageView)findViewById(R.id.bhome_fullview));
    // The image arrives through a static field set just before this activity started, not through
    // the intent.
    fullImageView.setImageBitmap(AppConfig.selectedBitmap);
    backButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        Intent creationIntent = new Intent(getApplicationContext(), MyCreationActivity.class);
        creationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(creationIntent, animationBundle);
      }
    });
    homeButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // The full class name selects the splash package's MainActivity rather than the frame grid
        // in this package.
        Intent homeIntent = new Intent(getApplicationContext(), dol.vehiclehoardingphotoframe.splash.MainActivity.class);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent, animationBundle);
      }
    });
  }
}
