package app.core

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

// Combines up to six result flows into one; the combined state is Loading if any input is
// loading, otherwise Error if any input failed, otherwise Success.
private fun <T, U, V, W, X, Y> combineOptionalResults(
  flow1: Flow<Result<T>>,
  flow2: Flow<Result<U>>,
  flow3: Flow<Result<V>>? = null,
  flow4: Flow<Result<W>>? = null,
  flow5: Flow<Result<X>>? = null,
  flow6: Flow<Result<Y>>? = null
): Flow<Result<Sextuple<Result<T>, Result<U>, Result<V>?, Result<W>?, Result<X>?, Result<Y>?>>> {
  // Absent flows are dropped, so results[i] matches parameter i only when every null comes after
  // the last flow passed. No output appears until each flow has emitted at least once.
  return combine(listOfNotNull<Flow<Result<*>>>(flow1, flow2, flow3, flow4, flow5, flow6)) { results ->
    val result1 = results[0] as Result<T>
    val result2 = results[1] as Result<U>
    val result3 = results.getOrNull(2) as? Result<V>
    val result4 = results.getOrNull(3) as? Result<W>
    val result5 = results.getOrNull(4) as? Result<X>
    val result6 = results.getOrNull(5) as? Result<Y>
    val data = Sextuple(result1, result2, result3, result4, result5, result6)
    when {
      // Loading outranks Error. The combined result is stale if any input is stale.
      results.any { it is Result.Loading } -> Result.Loading(data, results.any(Result<*>::isStale))
      results.any { it is Result.Error } -> {
        val errors = results.filterIsInstance<Result.Error<*>>()
        Result.Error(data, errors.any(Result.Error<*>::isStale), notConnected = errors.any(Result.Error<*>::notConnected))
      }
      else -> Result.Success(data, results.any(Result<*>::isStale))
    }
  }.distinctUntilChangedBy { it.index } // only emits when the kind of result changes
}

/**
 * Only the kind is compared, so a Success that follows a Success is dropped even when its data
 * differs.
 */
private val Result<*>.index: Int
  get() =
    when (this) {
      is Result.Loading -> 0
      is Result.Success -> 1
      is Result.Error -> 2
    }

fun <T, U> combineResults(
  flow1: Flow<Result<T>>,
  flow2: Flow<Result<U>>
): Flow<Result<Pair<Result<T>, Result<U>>>> {
  // The !! holds because every branch above attaches data. Nothing marks the unused slots, which
  // stay null.
  return combineOptionalResults<T, U, Nothing, Nothing, Nothing, Nothing>(flow1, flow2).map { resource ->
    resource.withData(resource.data!!.first to resource.data!!.second)
  }
}

fun <T, U, V> combineResults(
  flow1: Flow<Result<T>>,
  flow2: Flow<Result<U>>,
  flow3: Flow<Result<V>>
): Flow<Result<Triple<Result<T>, Result<U>, Result<V>>>> {
  // The extra !! holds because flow3 was passed, so index 2 exists.
  return combineOptionalResults<T, U, V, Nothing, Nothing, Nothing>(flow1, flow2, flow3).map { resource ->
    resource.withData(Triple(resource.data!!.first, resource.data!!.second, resource.data!!.third!!))
  }
}

fun <T, U, V, W> combineResults(
  flow1: Flow<Result<T>>,
  flow2: Flow<Result<U>>,
  flow3: Flow<Result<V>>,
  flow4: Flow<Result<W>>
): Flow<Result<Quad<Result<T>, Result<U>, Result<V>, Result<W>>>> {
  return combineOptionalResults<T, U, V, W, Nothing, Nothing>(flow1, flow2, flow3, flow4).map { resource ->
    resource.withData(Quad(resource.data!!.first, resource.data!!.second, resource.data!!.third!!, resource.data!!.fourth!!))
  }
}

fun <T, U, V, W, X, Y> combineResults(
  flow1: Flow<Result<T>>,
  flow2: Flow<Result<U>>,
  flow3: Flow<Result<V>>,
  flow4: Flow<Result<W>>,
  flow5: Flow<Result<X>>,
  flow6: Flow<Result<Y>>
): Flow<Result<Sextuple<Result<T>, Result<U>, Result<V>, Result<W>, Result<X>, Result<Y>>>> {
  return combineOptionalResults<T, U, V, W, X, Y>(flow1, flow2, flow3, flow4, flow5, flow6).map { resource ->
    resource.withData(Sextuple(
      resource.data!!.first,
      resource.data!!.second,
      resource.data!!.third!!,
      resource.data!!.fourth!!,
      resource.data!!.fifth!!,
      resource.data!!.sixth!!
    ))
  }
}

/**
 * Loading results that carry stale data are dropped too.
 */
fun <T> Flow<Result<T>>.ignoreLoadingResult(): Flow<Result<T>> =
  filter { it !is Result.Loading }

/**
 * The first value waits until duration milliseconds have passed, so an emission at 100 with
 * duration 500 arrives at 500. Later values pass at once.
 */
fun <T> Flow<T>.withMinimumDuration(duration: Long): Flow<T> =
  combine(this, flow { delay(duration); emit(Unit) }) { value, _ -> value }
