package net.dravator.xhgj.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;

import junit.framework.Assert;

/**
 * context must be an Activity for startActivityForResult.
 */
public class CameraGetPhotoUtil {
  private Context context;

  private Uri mFileUri;
  public static final int GET_IMAGE_FROM_CAMERA = 10000;

  public CameraGetPhotoUtil( Context context ) {
    super();
    this.context = context;
    // The target path is fixed at construction with a timestamp to the second, so two instances
    // made in the same second share a file.
    mFileUri = getOutputMediaFileUri();
  }

  /** Create a file Uri for saving an image or video */
  private Uri getOutputMediaFileUri() {
    File file = getOutputMediaFile();
    // Throws AssertionFailedError on null.
    Assert.assertNotNull( "getOutputMediaFileUri file", file );
    return Uri.fromFile( file );
  }

  private File getOutputMediaFile() {
    // To be safe, you should check that the SDCard is mounted
    // using Environment.getExternalStorageState() before doing this.
    File mediaStorageDir = null;
    if ( Build.VERSION.SDK_INT > 8 ) {
      mediaStorageDir = Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_PICTURES );
    } else {
      // Older versions build the Pictures path under the storage root by hand.
      mediaStorageDir = new File( Environment.getExternalStorageDirectory(), "Pictures" );
    }

    // This location works best if you want the created images to be shared
    // between applications and persist after your app has been uninstalled.

    // Create a media file name
    String timeStamp = new SimpleDateFormat( "yyyyMMdd_HHmmss" ).format( new Date() );
    File mediaFile = new File( mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg" );
    return mediaFile;
  }

  public void getPhotoByCamera() {
    Intent intent = new Intent( "android.media.action.IMAGE_CAPTURE" );
    intent.putExtra( MediaStore.EXTRA_OUTPUT, mFileUri );
    ( (Activity) context ).startActivityForResult( intent, GET_IMAGE_FROM_CAMERA );

  }

  /**
   * Returns the file only for GET_IMAGE_FROM_CAMERA with RESULT_OK and a readable file. The camera
   * writes to mFileUri, so data is ignored.
   */
  protected File onActivityResult( int requestCode, int resultCode, Intent data ) {
    File f = null;
    switch ( requestCode ) {
    case GET_IMAGE_FROM_CAMERA:
      if ( resultCode == Activity.RESULT_OK ) {
        f = getFileFromUri();
      }
      break;
    default:

    }
    return f;
  }

  private File getFileFromUri() {
    File photo = null;
    try {
      if ( mFileUri != null ) {
        URI uri;
        // Ensures a file-scheme URI that the File(URI) constructor accepts. Any exception yields
        // null.
        if ( mFileUri.toString().startsWith( "file://" ) ) {
          uri = URI.create( mFileUri.toString() );
        } else {
          uri = URI.create( "file://" + mFileUri.toString() );
        }
        photo = new File( uri );
        if ( photo != null && photo.canRead() ) {
          return photo;
        }
      }
      photo = null;
    } catch ( Exception ex ) {
      photo = null;
    }
    return photo;
  }
}
