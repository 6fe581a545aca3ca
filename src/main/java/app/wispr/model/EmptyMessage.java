package app.wispr.model;

/**
 * Empty model class.
 */
class EmptyMessage
{
}
