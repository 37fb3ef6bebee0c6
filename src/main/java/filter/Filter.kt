/*
 * Each filter holds the subject it tests and, when invoked, reports whether that subject passes.
 */
package filter

interface Filter<Subject, Value> {

    val subject: Subject

    operator fun invoke(): Boolean

}
