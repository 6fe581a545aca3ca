package welrolio;

/**
 * Declares no members.
 */
public class WelrolioHelper {
}
