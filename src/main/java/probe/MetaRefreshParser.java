/*
 * Pulls the target of an HTML meta refresh tag out of a page body by regex; both extract methods
 * share one helper that returns a chosen capture group, or null when nothing matches.
 */
package probe;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Both matchers use case-insensitive regexes; the greedy (.*) in extractRefreshUrl runs to the
 * last quote on the matching line. A null body throws here.
 */
public class MetaRefreshParser {

    public static String extractRefreshUrl(String body){
        String redirectUrl = null;

        if(!body.isEmpty()){
            redirectUrl = matchGroup(body, "meta http-equiv=['|\"]refresh['|\"] content=['|\"](.*)['|\"]", 1);
        }

        return redirectUrl;
    }

    private static String matchGroup(String input, String patternString, int group){
        String match = null;
        if(!input.isEmpty()){
            Pattern pattern = Pattern.compile(patternString, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(input);
            if(matcher.find()){
                match = matcher.group(group);
            }
        }

        return match;
    }

    public static boolean hasMetaRefresh(String body){
        return (extractRefreshUrl(body) != null);
    }

    public static String extractRedirectUrl(String body){
        String refreshUrl = null;

        if(!body.isEmpty()){
            refreshUrl = matchGroup(body, "meta http-equiv=['|\"]refresh['|\"] content=['|\"](.*?URL='?([^'\"]*))'?['|\"]", 2);
        }

        return refreshUrl;
    }
}
