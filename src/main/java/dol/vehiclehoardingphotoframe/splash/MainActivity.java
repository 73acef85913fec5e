/*
 * Shows the splash layout and starts either the frame chooser or My Creations when a button is
 * tapped. Both handlers take the tapped View, which is the signature a layout's onClick attribute
 * needs.
 */
package dol.vehiclehoardingphotoframe.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import dol.vehiclehoardingphotoframe.MyCreationActivity;
import dol.vehiclehoardingphotoframe.R;

/**
 * Home screen and launcher activity. It leads to the frame chooser and to My Creations.
 */
public class MainActivity
  extends Activity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.splash);
  }
  
  public void openFrames(View view)
  {
    // The name is fully qualified because the frame chooser has the same simple name as this
    // class.
    startActivity(new Intent(this, dol.vehiclehoardingphotoframe.MainActivity.class));
  }
  
  public void openCreations(View view)
  {
    startActivity(new Intent(this, MyCreationActivity.class));
  }
}
