/* Stands in for an ad SDK: it reaches no network and shows no ad. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView
  extends View
{
  /**
   * Starts hidden and loadAd fetches nothing, unlike the Audience Network AdView.
   */
  public AdView(Context context, String placementId, AdSize adSize)
  {
    super(context);
    setVisibility(GONE);
  }
  
  public void loadAd() {}
  
  public void destroy() {}
}
