package app.welrolio.model;

/**
 * Empty model class.
 */
class EmptyMessage
{
}
