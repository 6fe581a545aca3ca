package app.wispr.model;

/**
 * Simple name value pair class.
 *
 */
public class NameValuePair
{
    /**
     * Holds name value pair name property.
     */
    private String name;

    /**
     * Holds name value pair value property.
     */
    private String value;

    /**
     * Constructs NameValuePair with name and value.
     *
     * @param n is name value pair name id.
     * @param v is name value pair value id.
     */
    public NameValuePair(
        final String n,
        final String v
    )
    {
        // Both values are stored as given, so null names or values are kept and returned
        // unchanged.
        name = n;
        value = v;
    }

    /**
     * Returns name value pair name property.
     *
     * @return String with the name property.
     */
    public String getName()
    {
        return name;
    }

    /**
     * Returns name value pair value property.
     *
     * @return String with the value property.
     */
    public String getValue()
    {
        return value;
    }
}
