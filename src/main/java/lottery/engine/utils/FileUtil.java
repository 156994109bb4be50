/*
 * Copies data between streams, files or file paths on Android, logging success and showing a short
 * Toast when an IOException occurs. The path overload builds File objects for the File overload,
 * which opens both streams and passes them to the stream overload that runs the byte loop. Errors
 * are reported but not thrown, so the Toast and the stack trace are a caller's only sign that a
 * copy failed.
 */
package lottery.engine.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil
{
    /**
     * Read inputStream and write data to outputStream
     * @param context
     * @param inputStream
     * @param outputStream
     */
    public static void copy(Context context, InputStream inputStream, OutputStream outputStream)
    {
      try
      {
         byte buffer[] = new byte[1024];
         int read;
         // Reads up to 1024 bytes at a time; the loop stops as soon as read returns -1 at the end
         // of the stream, or returns 0.
         while ( ( read = inputStream.read(buffer) ) > 0 ) 
         {
            outputStream.write(buffer, 0, read);
         }
         inputStream.close();
         outputStream.close();
         
         Log.d("File Copy", "File copy successsful");
      }
      catch (IOException e)
      {
         e.printStackTrace();
         Toast.makeText(context, "Error copying file", Toast.LENGTH_SHORT).show();
      }
      finally
      {
         // Closing again in finally releases both streams even when a read or write throws, and
         // closeQuietly ignores any IOException from this second close.
         closeQuietly(inputStream);
         closeQuietly(outputStream);
      }
   }

    private static void closeQuietly(Closeable closeable)
    {
       if (closeable == null) return;
       try
       {
          closeable.close();
       }
       catch (IOException ignored)
       {
       }
    }
    
    /**
     * Copy file from inFile to outFile
     * @param context
     * @param inFile
     * @param outFile
     */
    public static void copy(Context context, File inFile, File outFile)
    {
       try
       {
          FileInputStream fis = new FileInputStream(inFile);
          FileOutputStream fos;
          try
          {
             fos = new FileOutputStream(outFile);
          }
          catch (IOException e)
          {
             // If the output file cannot be opened, the input stream that is already open is
             // closed before the exception goes to the outer catch, whose Toast shows its message.
             closeQuietly(fis);
             throw e;
          }
          
          Log.d("File Copy", "Copying file from " + inFile.getAbsolutePath() + " to " + outFile.getAbsolutePath());

          copy(context, fis, fos);
       }
       catch (IOException e)
       {
          e.printStackTrace();
          Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
       }
    }
    
    /**
     * Copy file from inFileName to outFileName
     * @param context
     * @param inFileName
     * @param outFileName
     */
    public static void copy(Context context, String inFileName, String outFileName)
    {
       File inFile = new File(inFileName);
       File outFile = new File(outFileName);
       
       copy(context, inFile, outFile);
    }
}
