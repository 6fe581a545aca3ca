/*
 * Public class with no fields, only an empty public constructor.
 */
package app.wispr.api;

public class ApiConstants
{
    public ApiConstants()
    {
    }
}
