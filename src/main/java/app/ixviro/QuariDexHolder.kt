/*
 * Lets an implementer expose a quariDex string that callers can read and replace.
 */
package app.ixviro

interface QuariDexHolder {
    var quariDex: String
}
