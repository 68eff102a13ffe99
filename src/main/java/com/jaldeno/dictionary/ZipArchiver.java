/*
 * Packs a list of files into one zip archive. compress copies each file in order into a flat entry
 * through a fixed buffer. It returns true only when every file was added and the archive closed.
 * Any exception is printed and yields false, possibly leaving a partial archive.
 */
package com.jaldeno.dictionary;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipArchiver
{

    private String paths[];
    private String zipPath;
    /**
     * This size serves both as the input stream's buffer size and as the chunk each read asks for.
     */
    private static final int bufferSize = 2048;
    final Settings settings;

    public ZipArchiver(Settings settings, String paths[], String zipPath)
    {
        this.settings = settings;
        this.paths = paths;
        this.zipPath = zipPath;
    }

    /**
     * Writes each path as a flat entry named after its last "/" part; two files with the same name
     * would clash. False when the archive could not be written whole.
     */
    public boolean compress()
    {
        ZipOutputStream zipoutputstream = null;
        BufferedInputStream bufferedinputstream = null;
        try
        {
            zipoutputstream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipPath)));
            byte buffer[] = new byte[bufferSize];
            int i = 0;
            do
            {
                if(i >= paths.length)
                    break;
                Log.v("Compress", (new StringBuilder()).append("Adding: ").append(paths[i]).toString());
                // An unreadable file aborts the loop; finally closes the streams.
                bufferedinputstream = new BufferedInputStream(new FileInputStream(paths[i]), bufferSize);
                // The entry name is the text after the last "/", so "/a/Exp/word_42.trans" becomes
                // "word_42.trans". With no "/", -1 plus 1 keeps the whole path.
                zipoutputstream.putNextEntry(new ZipEntry(paths[i].substring(paths[i].lastIndexOf("/") + 1)));
                // Copies in chunks until read returns -1; a 5000-byte file takes reads of 2048,
                // 2048 and 904.
                for(int count = 0; (count = bufferedinputstream.read(buffer, 0, bufferSize)) != -1;)
                    zipoutputstream.write(buffer, 0, count);

                bufferedinputstream.close();
                i++;
            } while(true);
            zipoutputstream.close();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            return false;
        }
        finally
        {
            // Closes whatever is still open after an early failure. Errors while closing are
            // ignored, so they never change the result.
            try
            {
                if(bufferedinputstream != null)
                    bufferedinputstream.close();
                if(zipoutputstream != null)
                    zipoutputstream.close();
            }
            catch(Exception exception) { }
        }
        return true;
    }
}
