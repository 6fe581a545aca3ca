/*
 * Turns a WISPr-style XML reply body into a typed response object using plain string searches, not
 * an XML parser. parse first cuts out the WISPAccessGatewayParam block with extractParams, which
 * also drops CDATA markers, then picks a response type by the first child marker it finds and
 * fills each field with extractTag. extractTag takes the text between the first bare open tag and
 * the first close tag and runs it through cleanText, which drops newlines and edge whitespace. A
 * null body, a body without the block, or a block with no known marker yields null.
 */
package wispr.parse;

import app.wispr.response.BasicResponse;
import app.wispr.response.DelayNextResponse;
import app.wispr.response.LoginResponse;
import app.wispr.response.LoginResultResponse;
import app.wispr.response.ReplyResponse;
import app.wispr.response.WisprResponse;

public class WisprParser {
    ////////////////////////////////////
    // Private Fields
    ////////////////////////////////////
    private static WisprParser instance;

    ////////////////////////////////////
    // Constructors and Initializers
    ////////////////////////////////////
    private WisprParser(){ }

    ////////////////////////////////////
    // Public Methods
    ////////////////////////////////////
    public static WisprParser getInstance(){
        // Created lazily on the first call and reused after that; the parser has no instance
        // fields, so sharing it carries no state from one parse to the next.
        if(instance == null)
            instance = new WisprParser();
        return instance;
    }

    ////////////////////////////////////
    // Private Methods
    ////////////////////////////////////
    private String extractTag(String tagName, String xml){
        // Only the bare form with no attributes matches, so a tag written as <Delay unit="s">
        // would not be found and the field would come back empty.
        String openTag = "<" + tagName + ">";
        String closeTag = "</" + tagName+ ">";

        // Both searches take the first occurrence, so a repeated tag yields the text of its first
        // instance.
        int openIndex = xml.indexOf(openTag);
        int closeIndex = xml.indexOf(closeTag);
        // A missing open or close tag gives an empty string rather than null, so every setter in
        // parse receives a non-null value.
        if(openIndex != -1 && closeIndex != -1){
            // Example: for "<Delay>\n 5 </Delay>" the slice is "\n 5 " and cleanText returns "5".
            String val = xml.substring(openTag.length() + openIndex, closeIndex);
            return cleanText(val);
        }
        else return "";
    }

    /**
     * Returns null when either the opening or the closing WISPAccessGatewayParam marker is absent,
     * which parse treats as no response.
     */
    private String extractParams(String response){
        //try to get the WISPAccessGatewayParam block
        String paramsValue = null;

        int start = response.indexOf("<WISPAccessGatewayParam");
        int end = response.indexOf("</WISPAccessGatewayParam");
        if(start != -1 && end != -1){
            // The markers are matched without '>', so the opening tag may carry attributes.
            // Example: for <WISPAccessGatewayParam
            // a="1"><Redirect>..</Redirect></WISPAccessGatewayParam> the slice is '
            // a="1"><Redirect>..</Redirect>', and the later indexOf searches skip past the leading
            // attribute text.
            paramsValue = response.substring(start + "<WISPAccessGatewayParam".length(), end);

            // An empty block skips the cleanup and is returned as an empty string, which matches
            // no branch in parse.
            if(!paramsValue.isEmpty()){
                int cdataStart = paramsValue.indexOf("<![CDATA[");
                int cdataEnd = paramsValue.indexOf("]]>");
                // The markers are removed only when both halves are present, and replace strips
                // every occurrence, not just the first.
                if(cdataStart != -1 && cdataEnd != -1){
                    paramsValue = paramsValue.replace("<![CDATA[", "");
                    paramsValue = paramsValue.replace("]]>", "");
                }

                // This check runs after the standard markers. When both standard halves were
                // present, no ']]>' remains for this ']]' search to hit.
                int altCdataStart = paramsValue.indexOf("CDATA[[");
                int altCdataEnd = paramsValue.indexOf("]]");
                if(altCdataStart != -1 && altCdataEnd != -1){
                    paramsValue = paramsValue.replace("CDATA[[", "");
                    paramsValue = paramsValue.replace("]]", "");
                }
            }
        }

        return paramsValue;
    }

    /**
     * replaceAll treats its first argument as a regex; here it is a literal newline, so every
     * newline is removed, interior ones included, before trim strips edge whitespace. Example:
     * "x\r\n" becomes "x\r" and then "x".
     */
    private String cleanText(String text){
        //remove newline
        return text.replaceAll("\n", "").trim();
    }

    ////////////////////////////////////
    // Public Methods
    ////////////////////////////////////
    public WisprResponse parse( String body){
        // Stays null unless one of the branches below matches.
        WisprResponse response = null;
        if(body != null){
            String params = extractParams(body);

            // A missing block gives null here; an empty block reaches the checks and falls through
            // all of them.
            if(params != null){
                // Branches are tried in order and the first marker found wins. The reply branches
                // must come before the '<Redirect' test, because '<Redirect' is also a prefix of
                // their '<RedirectionURL' child and would otherwise match them.
                if(params.indexOf("<AuthenticationReply") > -1){
                    LoginResultResponse r = new LoginResultResponse();
                    response = r;
                    r.setMessageType(extractTag("MessageType", params));
                    r.setResponseCode(extractTag("ResponseCode", params));
                    r.setReplyMessage(extractTag("ReplyMessage", params));
                    r.setLoginResultUrl(extractTag("LoginResultsURL", params));
                    r.setLogoffUrl(extractTag("LogoffURL", params));
                    r.setRedirectionUrl(extractTag("RedirectionURL", params));
                    // Detail keeps the whole cleaned block, including any attribute text from the
                    // opening tag.
                    r.setDetail(params);
                }
                else if(params.indexOf("<Proxy") > -1){
                    // A Proxy block carries the next URL and the delay as raw strings; Delay is
                    // not converted to a number here.
                    DelayNextResponse r = new DelayNextResponse();
                    response = r;
                    r.setMessageType(extractTag("MessageType", params));
                    r.setResponseCode(extractTag("ResponseCode", params));
                    r.setNextUrl(extractTag("NextURL", params));
                    r.setDelay(extractTag("Delay", params));

                    r.setDetail(params);
                }
                else if(params.indexOf("<AuthenticationPollReply") > -1){
                    // A poll reply fills logoff, delay and redirection fields but has no login
                    // results URL.
                    ReplyResponse r = new ReplyResponse();
                    response = r;
                    r.setMessageType(extractTag("MessageType", params));
                    r.setResponseCode(extractTag("ResponseCode", params));
                    r.setReplyMessage(extractTag("ReplyMessage", params));
                    r.setLogoffUrl(extractTag("LogoffURL", params));
                    r.setDelay(extractTag("Delay", params));
                    r.setRedirectionUrl(extractTag("RedirectionURL", params));
                    r.setDetail(params);
                }
                else if(params.indexOf("<LogoffReply") > -1){
                    // A logoff reply carries only the message type and the response code.
                    BasicResponse r = new BasicResponse();
                    response = r;
                    r.setMessageType(extractTag("MessageType", params));
                    r.setResponseCode(extractTag("ResponseCode", params));
                    r.setDetail(params);
                }
                else if(params.indexOf("<Redirect") > -1){
                    // Checked last, so a block that reaches this branch holds '<Redirect' but none
                    // of the earlier markers.
                    LoginResponse r = new LoginResponse();
                    response = r;
                    r.setAccessProcedure(extractTag("AccessProcedure", params));
                    r.setAccessLocation(extractTag("AccessLocation", params));
                    r.setLocationName(extractTag("LocationName", params));
                    r.setLoginUrl(extractTag("LoginURL", params));
                    r.setAbortLoginUrl(extractTag("AbortLoginURL", params));
                    r.setMessageType(extractTag("MessageType", params));
                    r.setResponseCode(extractTag("ResponseCode", params));
                    r.setDetail(params);
                }
            }
        }

        // Null for a null body, a missing block or an unrecognized block, so callers must check
        // the result before using it.
        return response;
    }
}
