/*
 * Use case base yielding an integer count, configured through mutable search params.
 */
package app.search6

import app.memorise.UseCase

abstract class SearchResultCountBase : UseCase<Int>() {
    abstract var params: SearchUseCaseParams
}
