package app.wispr.response;

import app.wispr.model.WisprMessage;

/**
 * Container class for WISPr login messages.
 *
 */
public class LoginResponse extends WisprResponse
{
    /**
     * Fills message object with fields from object parsed from login response.
     *
     * @param msg reference to resulting object.
     */
    @Override
    public WisprMessage fillReport ( final WisprMessage msg )
    {
        // A null message is returned unchanged so a missing target never throws here.
        if ( msg != null )
        {
            // Base type, code and detail are set first; location name and login URL follow from
            // the properties.
            super.fillReport( msg );
            // Set to null when the response had no locationName property, overwriting any
            // configured default.
            msg.setLocationName( getProperty( "locationName" ) );
            // Same rule as above: a missing loginURL replaces the configured value with null.
            msg.setLoginUrl( getProperty( "loginURL" ) );
        }

        return msg;
    }

    /**
     * Returns login url reference, if set in login message.
     *
     * @return String with login URL.
     */
    public String getLoginUrl()
    {
        return getProperty( "loginURL" );
    }

    /**
     * Sets access procedure text.
     *
     * @param m String with access procedure text.
     */
    public void setAccessProcedure ( final String m )
    {
        // Kept only as a property; fillReport does not copy access procedure or access location
        // into the message.
        putProperty( "accessProcedure", m );
    }

    /**
     * Sets access location text.
     *
     * @param m String with text that describes the location.
     */
    public void setAccessLocation ( final String m )
    {
        putProperty( "accessLocation", m );
    }

    /**
     * Sets location name text.
     *
     * @param l String with location name.
     */
    public void setLocationName ( final String l )
    {
        putProperty( "locationName", l );
    }

    /**
     * Sets login url for login message.
     *
     * @param u is login URL reference string.
     */
    public void setLoginUrl ( final String u )
    {
        putProperty( "loginURL", u );
    }

    /**
     * Sets abort login url for login message.
     *
     * @param u is abort-login operation URL.
     */
    public void setAbortLoginUrl ( final String u )
    {
        // Stored for lookups through getProperty; it is not copied into the message.
        putProperty( "abortLoginURL", u );
    }
}
