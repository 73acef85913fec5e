/* Stands in for an ad SDK: it reaches no network and shows no ad. This one is the full-screen ad. */
package unnamed;

import android.content.Context;

public class InterstitialAd
{
  public InterstitialAd(Context context) {}
  
  public void loadAd(AdRequest request) {}
  
  public void show() {}
}
