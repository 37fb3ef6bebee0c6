/*
 * Lists the date filter choices as plain constants with no attached values or behaviour.
 */
package app.deals4

enum class DateFilter {
    All,
    Today,
    SpecificDate
}
