/*
 * Pairs each listed outcome with an HTTP status code.
 */
package app.benefit

enum class QuariDex(val statusCode: Int) {
  AlreadyRedeemedQuariDex(400),
  UnknownQuariDex(404),
  ;
}
