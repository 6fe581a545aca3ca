package app.welrolio.response;

/**
 * Basic WELROLIO response without additional fields.
 *
 */
public class BasicResponse extends WelrolioResponse
{
}
