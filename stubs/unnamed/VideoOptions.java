/* Stands in for an ad SDK: it reaches no network and shows no ad. */
package unnamed;

public class VideoOptions
{
  public static class Builder
  {
    public Builder setStartMuted(boolean startMuted)
    {
      return this;
    }
    
    public VideoOptions build()
    {
      return new VideoOptions();
    }
  }
}
