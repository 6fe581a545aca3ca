/*
 * Logoff reply that adds no fields; it only marks the reply kind.
 */
package app.wisp;

public class LogoffReply extends WispResponse {

}
