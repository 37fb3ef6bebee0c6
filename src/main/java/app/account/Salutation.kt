/*
 * Defines the two salutation values a user can carry: Mrs and Mr.
 */
package app.account

enum class Salutation {
    Mrs, Mr
}
