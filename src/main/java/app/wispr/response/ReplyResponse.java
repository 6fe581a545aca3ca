package app.wispr.response;

import app.wispr.model.WisprMessage;

/**
 * Container class for WISPr reply response messages.
 *
 */
public class ReplyResponse extends WisprResponse
{
    /**
     * Fills message object with fields from reply message object.
     *
     * @param msg reference to resulting object.
     */
    @Override
    public WisprMessage fillReport ( final WisprMessage msg )
    {
        // A null message is passed through untouched so callers can chain the result.
        if ( msg != null )
        {
            // Base fields are filled first, then the reply text that this response type adds.
            super.fillReport( msg );
            msg.setReplyMessage( getProperty( "replyMessage" ) );
        }

        return msg;
    }

    /**
     * Returns delay value.
     *
     * @return String with delay.
     */
    public String getDelay ()
    {
        // Returned as raw text; no numeric parsing happens here, so callers must handle null or
        // non-numeric values.
        return getProperty( "delay" ); 
    }

    /**
     * Sets reply message text.
     *
     * @param m String with reply message text.
     */
    public void setReplyMessage ( final String m )
    {
        putProperty( "replyMessage", m );
    }

    /**
     * Returns logoff URL.
     *
     * @return URL that handles logoff.
     */
    public String getLogoffUrl()
    {
        return getProperty( "logoffURL" );
    }

    /**
     * Sets delay value.
     *
     * @param dly specifies delay.
     */
    public void setDelay ( final String dly )
    {
        putProperty( "delay", dly );
    }

    /**
     * Sets URL that handles logoff operation.
     *
     * @param u URL that handles logoff operation.
     */
    public void setLogoffUrl ( final String u )
    {
        putProperty( "logoffURL", u );
    }

    /**
     * Sets redirection URL.
     *
     * @param u redirection URL.
     */
    public void setRedirectionUrl ( final String u )
    {
        // Stored only as a property; fillReport does not copy it into the message.
        putProperty( "redirectionURL", u );
    }
}
