/*
 * A content provider that serves only file access. Every URI opens the same file in the app's
 * private files folder, with the caller's read or write mode. The other provider operations return
 * nothing. The public URI lets another app, such as a camera, write there.
 */
package unnamed;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves fallbackUri, the file getFilesDir()/temp_photo.jpg that the camera writes when external
 * storage is not mounted and that EditActivity then crops.
 */
public class FileUris
  extends ContentProvider
{
  /**
   * openFile never reads the path part of this URI; any URI on the provider opens the same file.
   */
  public static final Uri fallbackUri = Uri.parse("content://dol.vehiclehoardingphotoframe.files/temp_photo.jpg");
  
  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode)
    throws FileNotFoundException
  {
    // parseMode turns the mode string into flags, so "w" also creates and truncates the file,
    // which a writer filling it from scratch needs.
    return ParcelFileDescriptor.open(new File(getContext().getFilesDir(), "temp_photo.jpg"), ParcelFileDescriptor.parseMode(mode));
  }
  
  @Override
  public boolean onCreate()
  {
    // There is nothing to prepare, because the file is located on each openFile call.
    return true;
  }
  
  @Override
  public String getType(Uri uri)
  {
    return "image/jpeg";
  }
  
  /**
   * Query, insert, delete and update all do nothing and return null or 0.
   */
  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
  {
    return null;
  }
  
  @Override
  public Uri insert(Uri uri, ContentValues values)
  {
    return null;
  }
  
  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs)
  {
    return 0;
  }
  
  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
  {
    return 0;
  }
}
