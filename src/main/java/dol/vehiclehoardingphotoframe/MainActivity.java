/*
 * Frame chooser grid: tapping a thumbnail opens EditActivity with a 1-based "data" extra that
 * selects which AppConfig.frameImages entry to show. When a network is up at creation, a banner ad
 * is built and added to the adView layout; later connectivity changes are not handled. The back
 * key and the back image both leave for the splash package's MainActivity.
 */
package dol.vehiclehoardingphotoframe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import unnamed.AppConfig;
import unnamed.AdRequest;
import unnamed.AdSizes;
import unnamed.BannerAdView;

public class MainActivity
  extends Activity
{
  private ImageView backImage;
  
  public boolean isNetworkAvailable()
  {
    NetworkInfo networkInfo = ((ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    return (networkInfo != null) && (networkInfo.isConnectedOrConnecting());
  }
  
  @Override
  public void onBackPressed()
  {
    Intent homeIntent = new Intent(getApplicationContext(), dol.vehiclehoardingphotoframe.splash.MainActivity.class);
    // setFlags replaces any earlier flags rather than adding to them; CLEAR_TOP closes activities
    // above that splash activity if it is already in the task.
    homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // finish only marks this activity to close after the callback returns, so the start on the
    // next line still runs.
    finish();
    startActivity(homeIntent);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    if (isNetworkAvailable())
    {
      BannerAdView bannerView = new BannerAdView(this);
      bannerView.setAdSize(AdSizes.DEFAULT);
      bannerView.setAdUnitId(AppConfig.bannerAdUnitId);
      RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.adView);
      adLayout.addView(bannerView);
      bannerView.loadAd(new AdRequest.Builder().build());
    }
    backImage = ((ImageView)findViewById(R.id.img_back));
    backImage.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // The back image reuses onBackPressed so both exits behave the same.
        MainActivity.this.onBackPressed();
      }
    });
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
  }
  
  /**
   * Each thumbnail id maps to its own number, iv1 to 1 through iv12 to 12, which EditActivity
   * turns into frame index 0 to 11. AppConfig.beforeEdit runs before the switch, so it runs even
   * for an id that matches no case and starts nothing.
   */
  @SuppressLint({"NewApi"})
  public void onclick_img(View view)
  {
    Intent editIntent = new Intent(this, EditActivity.class);
    AppConfig.beforeEdit(this);
    ActivityOptions animationOptions;
    switch (view.getId())
    {
    default: 
      break;
    case R.id.iv1: 
      editIntent.putExtra("data", 1);
      // animation1 is the entering editor's transition and animation2 is this grid's exit.
      animationOptions = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation1, R.anim.animation2);
      startActivity(editIntent, animationOptions.toBundle());
      break;
    case R.id.iv2: 
      editIntent.putExtra("data", 2);
      animationOptions = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation1, R.anim.animation2);
      startActivity(editIntent, animationOptions.toBundle());
      break;
    case R.id.iv3: 
      editIntent.putExtra("data", 3);
      animationOptions = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation1, R.anim.animation2);
      startActivity(editIntent, animationOptions.toBundle());
      break;
    case R.id.iv4: 
      editIntent.putExtra("data", 4);
      animationOptions = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation1, R.anim.animation2);
      startActivity(editIntent, animationOptions.toBundle());
      break;
    case R.id.iv5: 
      editIntent.putExtra("data", 5);
      animationOptions = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation1, R.anim.animation2);
      startActivity(editIntent, animationOptions.toBundle());
      break;
    case R.id.iv6: 
      editIntent.putExtra("data", 6);
      animationOptions = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation1, R.anim.animation2);
      startActivity(editIntent, animationOptions.toBundle());
      break;
    case R.id.iv7: 
      editIntent.putExtra("data", 7);
      animationOptions = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation1, R.anim.animation2);
      startActivity(editIntent, animationOptions.toBundle());
      break;
    case R.id.iv8: 
      editIntent.putExtra("data", 8);
      animationOptions = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation1, R.anim.animation2);
      startActivity(editIntent, animationOptions.toBundle());
      break;
    case R.id.iv9: 
      editIntent.putExtra("data", 9);
      animationOptions = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation1, R.anim.animation2);
      startActivity(editIntent, animationOptions.toBundle());
      break;
    case R.id.iv10: 
      editIntent.putExtra("data", 10);
      animationOptions = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation1, R.anim.animation2);
      startActivity(editIntent, animationOptions.toBundle());
      break;
    case R.id.iv11: 
      editIntent.putExtra("data", 11);
      animationOptions = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation1, R.anim.animation2);
      startActivity(editIntent, animationOptions.toBundle());
      break;
    case R.id.iv12: 
      editIntent.putExtra("data", 12);
      animationOptions = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation1, R.anim.animation2);
      startActivity(editIntent, animationOptions.toBundle());
    }
  }
}
