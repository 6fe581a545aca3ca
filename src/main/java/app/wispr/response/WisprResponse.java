package app.wispr.response;

import app.wispr.model.WisprMessage;

import android.util.Log;

import java.util.Enumeration;
import java.util.Properties;

/**
 * Container class for all WISPr response types. Contains fields
 * parsed from completed response messages.
 *
 */
public class WisprResponse
{
    /**
     * Debug log tag identifier.
     */
    private static String LOG_TAG = "BSGWelrolioResponse";

    /**
     * Holds message type identifier.
     */
    private String messageType = "";

    /**
     * Holds response code identifier.
     */
    private String responseCode = "";

    /**
     * Holds message detail.
     */
    private String detail = "";

    /**
     * Holds accumulated message properties.
     */
    private Properties properties = new Properties();

    /**
     * Fills message object with fields from object parsed from response. Children
     * may provide additional fields.
     *
     * @param msg reference to resulting object.
     */    
    public WisprMessage fillReport ( final WisprMessage msg )
    {
        // Nothing happens for a null message, and null is returned.
        if ( msg != null )
        {
            int type = 0;
            int code = 0;

            // Fields still holding their initial empty string, or set to null, make parseInt
            // throw, so an unset type or code ends up as 0.
            try
            {
                // Both are parsed in one try, so a bad type leaves the code at 0 even if the code
                // text was valid.
                type = Integer.parseInt( messageType );
                code = Integer.parseInt( responseCode );
            }
            catch ( NumberFormatException nfex )
            {
                // The parse failure is only logged; fields are still written below with 0 for
                // whatever did not parse.
                Log.e( LOG_TAG, "Error parsing WelrolioReport" );
            }

            // The detail is copied even when parsing failed, so the text stays available for
            // diagnosis.
            msg.setDetail( detail );
            // These overwrite the configured defaults the message was built with.
            msg.setMessageType( type );
            msg.setResponseCode( code );
        }

        // The argument itself is returned, not a copy.
        return msg;
    }

    /**
     * Add or update property value.
     *
     * @param n name id for the property value.
     * @param v property value.
     */
    public void putProperty ( final String n, final String v )
    {
        // Properties rejects null names and values, so a missing field must not be passed through
        // here.
        properties.setProperty( n, v );
    }

    /**
     * Returns response code value as received.
     *
     * @return String with response code value.
     */
    public String getResponseCode()
    {
        // The raw text, empty until set; no parsing happens here.
        return responseCode;
    }

    /**
     * Returns a string representation of this response.
     *
     * @return String with name value pair aggregate.
     */
    public String toDebugString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append( "<" );
        // Message type and code always come first, even when empty.
        sb.append( "messageType = " + messageType );
        sb.append( ", responseCode = " + responseCode );
        
        // Properties gives no defined order, so entries may be listed in any order.
        Enumeration<?> names = properties.propertyNames();

        while ( names.hasMoreElements() )
        {
            // putProperty is the only way entries are added here, so every name is a String.
            String name = (String)names.nextElement();
            sb.append( ", " + name + " = " + properties.getProperty( name ) );
         }

        sb.append( ">" );

        return sb.toString();
    }

    /**
     * Sets message type value.
     *
     * @param type is message type value.
     */
    public void setMessageType ( final String type )
    {
        // Stored unparsed; fillReport turns it into an int and any failure into 0.
        messageType = type;
    }

    /**
     * Sets response code value.
     *
     * @param code represents resulting response code.
     */
    public void setResponseCode ( final String code )
    {
        responseCode = code;
    }

    /**
     * Sets message detail text.
     *
     * @param d is detailed text message parsed from reply.
     */
    public void setDetail ( final String d )
    {
        // Stored as given; fillReport passes it on to the message unchanged.
        detail = d;
    }

    /**
     * Returns accumulated property with name 'n' or null if no such property exists.
     *
     * @param n is property name id.
     * @return String with message property.
     */
    public String getProperty ( final String n )
    {
        // Null when the name was never stored.
        return properties.getProperty( n );
    }
}
