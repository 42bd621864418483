/*
 * Runs a blocking GET over HTTP or HTTPS and returns the response body, or "" on any failure. The
 * URL is checked first, any headers are copied onto the connection, and only a 200 response is
 * read. The reader and connection are released in the finally block on every path past URL
 * parsing.
 */
package unnamed;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public class HttpUtil 
{
    /**
     * headers is a raw Map: keys are iterated as String and values cast to String, so a non-String
     * entry throws ClassCastException, which the outer catch turns into an empty result.
     */
    public static String httpGet(String url,Map headers)
    {
        String content = "";
        if (TextUtils.isEmpty(url))
        {
            return content;
        }
        
        URL u = null;
        try
        {
            u = new URL(url);
        }
        catch (MalformedURLException e) 
        {
            return content;
        }
        
        BufferedReader reader = null;
        HttpURLConnection httpConn = null;
        
        try
        {
            // Both branches give an HttpURLConnection, so the code below handles HTTP and HTTPS
            // the same way.
            if (u.getProtocol().toLowerCase().equals("https"))
            {
                httpConn = (HttpsURLConnection)u.openConnection();
            }
            else
            {
                httpConn = (HttpURLConnection)u.openConnection();
            }
            // Connect and read each time out after 30 seconds; a timeout throws and the method
            // returns "".
            httpConn.setConnectTimeout(30000);
            httpConn.setReadTimeout(30000);
            httpConn.setRequestMethod("GET");
            httpConn.setDoOutput(false);
    
            if (headers != null && headers.size() > 0)
            {
            	Set<String> keys = headers.keySet();
            	for (String key:keys)
            	{
                    httpConn.addRequestProperty(key, (String)headers.get(key));
            	}
        	}
            
            httpConn.connect();
            
            int status = httpConn.getResponseCode();
            // Any status other than 200, including other 2xx codes such as 204, leaves content as
            // "".
            if (status == HttpURLConnection.HTTP_OK)
            {
                reader = new BufferedReader(new InputStreamReader(httpConn.getInputStream()));
                StringBuffer sb = new StringBuffer();
                String line;
                
                // readLine drops line terminators, so a body "a\nb" comes back as "ab".
                while ((line = reader.readLine()) != null)
                {
                    sb.append(line);
                }
                
                content = sb.toString();
                // The second close in finally does no harm, since closing an already closed
                // BufferedReader has no effect.
                reader.close();
            }
        }
        catch(Exception e)
        {
            // failures leave the content empty
        }
        finally
        {
            try
            {
                // Nulling both fields after release is only local cleanup; the returned content is
                // already set.
                if (reader != null)
                {
                    reader.close();
                    reader = null;
                }
                if (httpConn != null)
                {
                    httpConn.disconnect();
                    httpConn = null;
                }
            }
            catch (Exception e)
            {
                // ignored
            }
        }
        
        return content ;
    }
}
