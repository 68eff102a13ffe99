/*
 * Sends one prepared HTTP POST and is meant to run on its own thread. It reports the outcome
 * through the static Settings.uploadSucceeded flag: true only for a 200 status, false for any
 * other status or a protocol or I/O failure. When done, it wakes any thread waiting on this
 * object's monitor.
 */
package com.jaldeno.dictionary;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

final class HttpPostRunnable implements Runnable
{

    final HttpClient client;
    final HttpPost post;

    HttpPostRunnable(HttpClient client, HttpPost post)
    {
        this.client = client;
        this.post = post;
    }

    public void run()
    {
        try
        {
            HttpResponse httpresponse = client.execute(post);
            // Reading the answer to its end frees the connection for the next part.
            EntityUtils.consume(httpresponse.getEntity());
            if(httpresponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
            {
                Settings.uploadSucceeded = false;
            } else
            {
                Settings.uploadSucceeded = true;
            }
        }
        catch(ClientProtocolException clientprotocolexception)
        {
            Settings.uploadSucceeded = false;
            clientprotocolexception.printStackTrace();
        }
        catch(IOException ioexception)
        {
            Settings.uploadSucceeded = false;
            ioexception.printStackTrace();
        }
        // The flag is written before notifyAll, so a woken thread reads this post's result.
        // Holding the monitor is required to call notifyAll.
        synchronized(this)
        {
            notifyAll();
        }
    }
}
