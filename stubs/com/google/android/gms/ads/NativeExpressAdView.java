/* Stands in for an ad SDK: it reaches no network and shows no ad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AdRequest;
import unnamed.NativeAdListener;
import unnamed.VideoController;
import unnamed.VideoOptions;

public class NativeExpressAdView
  extends View
{
  private VideoController videoController = new VideoController();
  
  /**
   * Starts hidden and loadAd does nothing, unlike the Google Mobile Ads view, which requests and
   * shows an ad.
   */
  public NativeExpressAdView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    setVisibility(GONE);
  }
  
  public void setVideoOptions(VideoOptions options) {}
  
  public VideoController getVideoController()
  {
    return videoController;
  }
  
  public void setAdListener(NativeAdListener listener) {}
  
  public void loadAd(AdRequest request) {}
}
