package app.wispr.util;

import android.text.Html;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Helper methods for operations that handle standard HTTP functions related
 * with network operations.
 *
 */
public  class HttpUtils
{
    /**
     * static helper method to strip HTML content from message. Returns text without any HTML tags.
     *
     * @param source script string to parse.
     * @return String with text built from html string.
     */
    public static String stripHtml ( final String source )
    {
        // Tags are removed and entities are decoded into plain text.
        return Html.fromHtml( source ).toString();
    }

    /**
     * Static helper method to read message body.
     *
     * @param conn connection reference.
     * @return String with message body.
     * @throws IOException if there is any read fail during IO operations on
     * url connection stream.
     */
    public static String readBody( final HttpURLConnection conn )
        throws IOException
    {
        String body = "";
        InputStream body_stream = null;
        BufferedReader br = null;

        try
        {
            String line = null;
            // Error replies (4xx/5xx) carry their body on the error stream.
            body_stream = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            if ( body_stream == null )
                return body;
            // The body is always decoded as UTF-8, whatever charset the server states.
            br = new BufferedReader( new InputStreamReader( body_stream, "UTF-8" ) );

            // Every line gets a trailing newline, so the result ends with one even if the body did
            // not.
            while ( (line = br.readLine()) != null )
                body += line + "\n";
        }
        finally
        {
            // Closing the underlying stream is enough; the reader wraps it and holds no other
            // resource.
            if (body_stream != null )
                body_stream.close();
        }

        return body;
    }

    /**
     * Checks that responseCode represents data redirection. Returns true if message signals redirection.
     *
     * @param respCode HTTP response code.
     * @return boolean set to true if response signals redirection of data.
     */
    public static boolean isRedirectCode ( final int respCode )
    {
        // 307 is spelled out because HttpURLConnection has no named constant for it.
        return ( respCode == HttpURLConnection.HTTP_MOVED_PERM
                 || respCode == HttpURLConnection.HTTP_MOVED_TEMP
                 || respCode == HttpURLConnection.HTTP_SEE_OTHER
                 || respCode == 307 ); 
    }

    /**
     * Static helper method used to check if URL supports Secure Socket Layer.
     *
     * @param url to check.
     * @return boolean set to true if url is https.
     */
    public static boolean isHttps ( final URL url )
    {
        // The match is on the scheme name, so "HTTPS" in any case counts.
        return url.getProtocol().toLowerCase().contains( "https" );
    }

    /**
     * Static helper method used to write headers to string.
     *
     * @param conn connection reference to dump for info.
     * @return String with all header fields formated for debug.
     */
    public static String dumpHeaders ( final HttpURLConnection conn )
    {
        StringBuilder sb = new StringBuilder();

        if ( conn != null )
        {
            // The map may hold a null key for the status line, which is printed as null.
            Map<String, List<String>> fields = conn.getHeaderFields();
            Set<Map.Entry<String, List<String>>> entries = fields.entrySet();
            sb.append( "\n{" );

            for ( Map.Entry<String, List<String>> entry : entries )
            {
                String key = entry.getKey();
                List<String> values = entry.getValue();
                sb.append( "\n     \"" + key + "\" = \"" + values + "\";" );
            }

            sb.append( "\n}" );
        }

        return sb.toString();
    }

    /**
     * Returns the status code from an HTTP response message. If there is
     * not valid code returned, IO exception will return -1.
     *
     * @param conn check for response code in HTTP response message.
     * @return integer with response code or -1 if there is no status code in
     *  response message or error is detected.
     */
    public static int getResponseCodeSafe ( final HttpURLConnection conn )
    {
        // -1 stands for both a missing connection and a failed read, so callers cannot tell them
        // apart.
        int respCode = -1;

        if ( conn != null )
        {
            try
            {
                respCode = conn.getResponseCode();
            }
            catch ( IOException exp )
            {
                // The I/O error is dropped on purpose, so the -1 default is returned.
                ;
            }
        }

        return respCode;
    }

    /**
     * Returns redirect location URL from header field.
     * 
     * @param conn connection reference.
     * @return URL with location location.
     */
    public static URL getRedirectLocation ( final HttpURLConnection conn )
    {
        URL url = null;
        // conn must be non-null here, unlike the other helpers in this class.
        String location = conn.getHeaderField( "Location" );

        if ( location != null && !location.isEmpty() )
        {
            try
            {
                // Only absolute URLs are accepted; a relative Location fails to parse and yields
                // null.
                url = new URL( location );
            }
            catch ( MalformedURLException me )
            {
                url = null;
            }
        }

        return url;
    }
}
