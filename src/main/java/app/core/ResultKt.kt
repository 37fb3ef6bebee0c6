/*
 * Turns suspending loads into flows of Resource states. Each flow emits Loading with any cached
 * value, then Success or an Error carrying that cached value and details taken from the exception.
 * createResultFlowForMode builds both the cache read and the main load from one CachePolicy-driven
 * block. The extensions below test, observe or re-type Resource values.
 */
package app.core

import app.core.http.HttpException
import app.core.http.NoInternetException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

/**
 * Because of debounce, a Loading state followed by the result within debounceMs is dropped, so a
 * quick load emits only its final state.
 */
internal fun <T> createResultFlow(
    fetch: (suspend () -> T)? = null,
    debounceMs: Long = 500L,
    block: suspend () -> T,
): Flow<Resource<T>> = flow {
    // A failed cache read only means the loading state carries no data.
    val cached = fetch?.let { runCatching { it() }.getOrNull() }
    emit(Resource.Loading(cached, true))
    val result = try {
        Resource.Success(block(), false)
    } catch (e: NoInternetException) {
        Resource.Error(cached, true, cause = e, notConnected = true)
    } catch (e: HttpException) {
        Resource.Error(cached, true, cause = e, statusCode = e.statusCode, errorCode = e.errorCode)
    } catch (e: ApiException) {
        Resource.Error(cached, true, cause = e, errorCode = e.errorCode)
    } catch (e: Throwable) {
        Resource.Error(cached, true, cause = e)
    }
    emit(result)
}.debounce(debounceMs)

internal fun <T> createResultFlowForMode(
    remote: Boolean,
    debounceMs: Long = 500L,
    block: suspend (CachePolicy) -> T,
): Flow<Resource<T>> = createResultFlow(
    fetch = { block(CachePolicy.Cache) },
    debounceMs = debounceMs,
) {
    // The cache read always uses CachePolicy.Cache, and remote picks Remote over Default for the
    // main load.
    block(if (remote) CachePolicy.Remote else CachePolicy.Default)
}

fun <T> Resource<T>?.isNullOrFailure(): Boolean = this == null || this is Resource.Error

fun <T> Flow<Resource<T>>.onSuccess(block: (Resource.Success<T>) -> Unit) = onEach {
    if (it is Resource.Success<T>) {
        block(it)
    }
}

/**
 * For Success the new data must be non-null, or the !! throws.
 */
fun <T, U> Resource<T>.withData(data: U?): Resource<U> = when (this) {
    is Resource.Success -> Resource.Success(data!!, isStale)
    is Resource.Loading -> Resource.Loading(data, isStale)
    is Resource.Error -> Resource.Error(
        data,
        isStale,
        cause,
        statusCode,
        notConnected,
        errorCode
    )
}
