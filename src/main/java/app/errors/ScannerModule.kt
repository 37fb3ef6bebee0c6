/*
 * Scanner modules whose constant names are sent as ITEM_NAME by the module availability events.
 */
package app.errors

enum class ScannerModule {
    CodeScanner, DocumentScanner, PlayServices
}
