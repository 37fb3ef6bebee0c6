/*
 * Checks the shared Resource flow helpers in app.core: createResultFlow, which pairs cached data
 * from fetch with a fetching block; createResultFlowForMode; combineResults2; and the headers
 * CachePolicy writes. Each test collects the whole flow with toList or single and compares the
 * Resource states it produced.
 */
package app.core

import app.core.http.NoInternetException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HttpHeaders
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ResourceFlowsTest {

    @Test
    fun fastFailureWithoutConnectionKeepsTheCachedData() = runBlocking {
        // fetch supplies the cached value. The trailing lambda is the fetching block, and here it
        // fails at once for lack of a connection.
        val results = createResultFlow<String>(fetch = { "cached" }) {
            throw NoInternetException("offline", null)
        }.toList()

        // The Loading state is debounced away; only the final Error arrives.
        val error = results.single() as Resource.Error
        assertEquals("cached", error.data)
        // The Error carries the fetch value as data, and notConnected is set from the
        // NoInternetException.
        assertTrue(error.notConnected)
    }

    @Test
    fun slowBlockShowsLoadingBeforeSuccess() = runBlocking {
        val results = createResultFlow(fetch = { 1 }) {
            // Unlike the instant failure above, this one-second delay is long enough for Loading
            // to survive the debounce.
            delay(1_000)
            2
        }.toList()

        // Loading carries the cached 1 with its flag true; Success carries the block's 2 with its
        // flag false.
        assertEquals(listOf(Resource.Loading(1, true), Resource.Success(2, false)), results)
    }

    @Test
    fun remoteModeReadsTheCacheFirstThenBypassesIt() = runBlocking {
        val policies = mutableListOf<CachePolicy>()
        // The block is called once per policy and records each one; with remote = true it runs
        // first with Cache, then with Remote.
        createResultFlowForMode(remote = true) { policies += it; "value" }.toList()

        assertEquals(listOf(CachePolicy.Cache, CachePolicy.Remote), policies)
    }

    @Test
    fun loadingOutranksErrorWhenCombining() = runBlocking {
        val combined = combineResults2(
            flowOf(Resource.Loading<Int>()),
            flowOf(Resource.Error<String>(notConnected = true)),
        ).single()

        // A Loading on either side makes the combined result Loading, even when the other side is
        // an Error.
        assertTrue(combined is Resource.Loading)
    }

    @Test
    fun combinedErrorCarriesBothResultsAndTheConnectionState() = runBlocking {
        val combined = combineResults2(
            flowOf(Resource.Success(1)),
            flowOf(Resource.Error<String>(notConnected = true)),
        ).single() as Resource.Error

        assertTrue(combined.notConnected)
        // data pairs both input Resources; first is the left input, unchanged.
        assertEquals(Resource.Success(1), combined.data!!.first)
    }

    @Test
    fun aLaterResultWithNewDataIsPassedOnWhenCombining() = runBlocking {
        val combined = combineResults2(
            flowOf(Resource.Success(1)),
            flow {
                emit(Resource.Success("cached"))
                delay(100)
                // Each new emission from either flow produces a new combined result, so the 100 ms
                // gap yields two results.
                emit(Resource.Success("fresh"))
            },
        ).toList()

        assertEquals(listOf("cached", "fresh"), combined.map { it.data!!.second.data })
    }

    @Test
    fun cachePolicyHeaders() {
        // applyTo writes the policy into the request builder's headers: no-cache for Remote and no
        // Cache-Control for Default.
        val remote = HttpRequestBuilder().also { CachePolicy.Remote.applyTo(it) }
        val default = HttpRequestBuilder().also { CachePolicy.Default.applyTo(it) }

        assertEquals("no-cache", remote.headers[HttpHeaders.CacheControl])
        assertNull(default.headers[HttpHeaders.CacheControl])
    }
}
