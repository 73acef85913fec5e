/* Stands in for an ad SDK: it reaches no network and shows no ad. */
package unnamed;

public class AdRequest
{
  public static class Builder
  {
    public AdRequest build()
    {
      return new AdRequest();
    }
  }
}
