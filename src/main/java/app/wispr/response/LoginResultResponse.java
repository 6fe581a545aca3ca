/*
 * Login result response whose accessors read and write string properties keyed loginResultURL,
 * logoffURL, replyMessage and redirectionURL; fillReport copies only replyMessage into the
 * message.
 */
package app.wispr.response;

import app.wispr.model.WisprMessage;

public class LoginResultResponse extends WisprResponse
{
    @Override
    public WisprMessage fillReport ( final WisprMessage msg )
    {
        // A null message is returned as is, so the caller gets null back with nothing filled.
        if ( msg != null )
        {
            // The base class fills its fields before the reply message is added.
            super.fillReport( msg );
            msg.setReplyMessage( getProperty( "replyMessage" ) );
        }

        return msg;
    }

    public String getLoginResultUrl()
    {
        return getProperty( "loginResultURL" ); 
    }

    public void setReplyMessage ( final String m )
    {
        putProperty( "replyMessage", m );
    }

    public String getLogoffUrl()
    {
        return getProperty( "logoffURL" );
    }

    public void setLoginResultUrl ( final String u )
    {
        putProperty( "loginResultURL", u );
    }

    public void setLogoffUrl ( final String u )
    {
        putProperty( "logoffURL", u );
    }

    public void setRedirectionUrl ( final String u )
    {
        putProperty( "redirectionURL", u );
    }
    
}
