/* Stands in for an ad SDK: it reaches no network and shows no ad. */
package unnamed;

public enum AdSizes
{
  DEFAULT
}
