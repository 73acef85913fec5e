/* Stands in for an ad SDK: it reaches no network and shows no ad. */
package unnamed;

public class VideoController
{
  public static class VideoLifecycleCallbacks
  {
    public void onVideoEnd() {}
  }
  
  public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {}
  
  public boolean hasVideoContent()
  {
    return false;
  }
}
