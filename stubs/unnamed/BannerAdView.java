/* Stands in for an ad SDK: it reaches no network and shows no ad. */
package unnamed;

import android.content.Context;
import android.view.View;

public class BannerAdView
  extends View
{
  public BannerAdView(Context context)
  {
    super(context);
    setVisibility(GONE);
  }
  
  public void setAdSize(AdSizes adSize) {}
  
  public void setAdUnitId(String adUnitId) {}
  
  public void loadAd(AdRequest request) {}
}
