package app.wispr.response;

/**
 * Basic WISPR response without additional fields.
 *
 */
public class BasicResponse extends WisprResponse
{
}
