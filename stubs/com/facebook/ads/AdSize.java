/* Stands in for an ad SDK: it reaches no network and shows no ad. */
package com.facebook.ads;

public enum AdSize
{
  BANNER_320_50
}
