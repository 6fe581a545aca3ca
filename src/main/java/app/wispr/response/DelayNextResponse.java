/*
 * WISPr response exposing a delay and a next URL, each held as a string property under the keys
 * "delay" and "nextURL".
 */
package app.wispr.response;

public class DelayNextResponse extends WisprResponse
{
    public String getDelay()
    {
        return getProperty( "delay" );
    }

    public void setDelay ( final String m )
    {
        putProperty( "delay", m );
    }

    public String getNextUrl()
    {
        return getProperty( "nextURL" );
    }

    public void setNextUrl ( final String u )
    {
        putProperty( "nextURL", u );
    }

}
