package app.core

import app.core.http.HttpException
import app.core.http.NoInternetException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

/**
 * Debounce drops Loading when block finishes within debounceMs: with 500 ms and a 300 ms block,
 * collectors see only the final Success or Error.
 */
internal fun <T> createResultFlow(
    fetch: (suspend () -> T)? = null,
    debounceMs: Long = 500L,
    block: suspend () -> T,
): Flow<Result<T>> = flow {
    // A failed cache read only means the loading state carries no data.
    val cached = fetch?.let { runCatching { it() }.getOrNull() }
    emit(Result.Loading(cached, true))
    // Narrower catches must stay before broader ones; Throwable is last, so any failure becomes an
    // Error carrying the cached data.
    val result = try {
        Result.Success(block(), false)
    } catch (e: NoInternetException) {
        Result.Error(cached, true, cause = e, notConnected = true)
    } catch (e: HttpException) {
        Result.Error(cached, true, cause = e, statusCode = e.statusCode, errorCode = e.errorCode)
    } catch (e: ApiException) {
        Result.Error(cached, true, cause = e, errorCode = e.errorCode)
    } catch (e: Throwable) {
        Result.Error(cached, true, cause = e)
    }
    emit(result)
}.debounce(debounceMs)

internal fun <T> createResultFlowForMode(
    remote: Boolean,
    debounceMs: Long = 500L,
    block: suspend (CachePolicy) -> T,
): Flow<Result<T>> = createResultFlow(
    fetch = { block(CachePolicy.Cache) },
    debounceMs = debounceMs,
) {
    block(if (remote) CachePolicy.Remote else CachePolicy.Default)
}

fun <T> Result<T>?.isNullOrFailure(): Boolean = this == null || this is Result.Error

fun <T> Flow<Result<T>>.onSuccess(block: (Result.Success<T>) -> Unit) = onEach {
    if (it is Result.Success<T>) {
        block(it)
    }
}

/**
 * Success requires non-null data; passing null throws NullPointerException.
 */
fun <T, U> Result<T>.withData(data: U?): Result<U> = when (this) {
    is Result.Success -> Result.Success(data!!, isStale)
    is Result.Loading -> Result.Loading(data, isStale)
    is Result.Error -> Result.Error(
        data,
        isStale,
        cause,
        statusCode,
        notConnected,
        errorCode
    )
}
