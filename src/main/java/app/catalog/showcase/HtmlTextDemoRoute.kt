/*
 * Declares an empty class with no members, state or behaviour.
 */
package app.catalog.showcase

class HtmlTextDemoRoute
