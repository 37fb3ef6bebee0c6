/*
 * Declares PlaceholderHolder, an empty class in app.inbox3 with no members.
 */
package app.inbox3

class PlaceholderHolder {

}
