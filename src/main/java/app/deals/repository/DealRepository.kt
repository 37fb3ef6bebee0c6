/*
 * Fetches the deal list and deal details over HTTP, and keeps deal redemptions in a local database
 * queue that is posted to the server. getDeal adds a redemption to the queue and then sends
 * whatever getUndispatched returns; prefetch sends the queue too, then loads details for flagged
 * deals. Redeemed or client-rejected items are deleted and set a one-shot flag, which makes the
 * next getDeals call ignore its caller's policy and use CachePolicy.Remote.
 */
package app.deals.repository

import account.AuthRepository
import app.core.AppLogger
import app.core.CachePolicy
import app.core.http.HttpException
import app.core.http.markAutoAuth
import app.core.randomUuid
import app.database.StoreDatabase
import app.deals.DealRepository as DealRepositoryContract
import app.deals.model.NetworkDealDetail
import app.deals.model.NetworkDealResponse
import app.di.ModuleProvider
import app.plugin.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import java.util.concurrent.CancellationException
import kotlin.time.Clock
import kotlin.time.Instant
import org.koin.core.component.get

internal class DealRepository(
    private val httpClient: HttpClient,
    private val basicAuthToken: String,
    private val baseUrl: String,
    private val database: StoreDatabase,
) : DealRepositoryContract {
    /**
     * Set when any queue item is removed after dispatch; read and cleared by the next getDeals
     * call.
     */
    private var useRemoteSource = false
    /**
     * Deal id to the time getDeal was last called for it. getDealSources returns this same mutable
     * map, so callers see later updates.
     */
    private val dealCache = mutableMapOf<String, Instant>()

    override fun getDealSources(): Map<String, Instant> = dealCache

    override suspend fun prefetch() {
        try {
            dispatchRedemptionQueue()
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Throwable) {
            // Prefetching is best effort, failures are ignored
        }

        // A failure fetching the list is not caught here, so it ends prefetch. If the dispatch
        // above set useRemoteSource, this call consumes the flag.
        getDeals(CachePolicy.Remote).items.orEmpty()
            .filter { it.prefetch }
            .forEach { dealRef ->
                try {
                    // Each detail fetch has its own try, so one failing deal does not stop the
                    // rest.
                    getDealDetail(dealRef.id)
                } catch (exception: CancellationException) {
                    throw exception
                } catch (exception: Throwable) {
                    // Prefetching is best effort, failures are ignored
                }
            }
    }

    override suspend fun getDeal(id: String) {
        // Recorded before anything is sent, so the time is kept even if the redemption later
        // fails.
        dealCache[id] = Clock.System.now()

        // The redemption is stored before sending, with dispatchDate 0, so a failed send stays
        // queued for a later dispatch.
        database.dealQueueDao.insert(
            StoreDatabase.DealQueueDao.DealQueueItem(
                id = randomUuid(),
                dealId = id,
                enqueueDate = Clock.System.now().toEpochMilliseconds(),
                dispatchDate = 0L,
            ),
        )

        // Per-item send errors are handled inside; database errors reach the caller.
        dispatchRedemptionQueue()
    }

    override suspend fun getDealDetail(
        id: String,
        source: CachePolicy,
    ): NetworkDealDetail {
        val httpResponse = httpClient.get("$baseUrl/v1_1/public/deal/$id") {
            source.applyTo(this)
            markAutoAuth()
        }

        val deals = httpResponse.body<NetworkDealDetail>()

        return deals
    }

    override suspend fun getDeals(
        source: CachePolicy,
        promoCode: String?,
    ): NetworkDealResponse {
        val accountRepository: AuthRepository = ModuleProvider.get()

        val httpResponse = httpClient.get("$baseUrl/v1_1/public/deal") {
            // Example: just after a redemption, a call asking for any policy is sent with
            // CachePolicy.Remote and the flag resets, so the call after it uses the requested
            // policy again. The flag is cleared while the request is built, so a failed request
            // still uses it up.
            val finalSource = if (useRemoteSource) {
                useRemoteSource = false
                CachePolicy.Remote
            } else {
                source
            }
            finalSource.applyTo(this)
            markAutoAuth()
            // Logged-in users never send the promo code; a null value leaves the parameter out.
            parameter("promoCode", if (accountRepository.isLoggedIn()) null else promoCode)
        }

        val deals = httpResponse.body<NetworkDealResponse>()

        return deals
    }

    internal suspend fun dispatchRedemptionQueue() {
        val successQueueItems = mutableListOf<StoreDatabase.DealQueueDao.DealQueueItem>()
        // One timestamp serves both as the cutoff for undispatched items and as the base for the
        // one-week cleanup.
        val now = Clock.System.now().toEpochMilliseconds()

        database.dealQueueDao.getUndispatched(now)
            .forEach { queueItem ->
                try {
                    httpClient.post("$baseUrl/v1_1/public/deal/${queueItem.dealId}/redeem") {
                        markAutoAuth()
                    }

                    successQueueItems.add(queueItem)
                } catch (exception: HttpException) {
                    AppLogger.debug(TAG) {
                        "Could not redeem deal ${queueItem.dealId}. Server responded with ${exception.statusCode}."
                    }

                    // Client errors will not succeed on retry, so the item is dropped from the queue
                    if (exception.statusCode in 400..499) {
                        // Example: a 404 removes the item for good, while a 503 falls outside
                        // 400..499 and stays queued for a later retry.
                        successQueueItems.add(queueItem)
                    }
                } catch (exception: Throwable) {
                    // Network and other errors keep the item queued.
                    AppLogger.debug(TAG) {
                        "Could not redeem deal ${queueItem.dealId} due to $exception"
                    }
                }
            }

        if (successQueueItems.isNotEmpty()) {
            // One or more items have been redeemed: the next deal list request uses the remote source.
            useRemoteSource = true

            // Deletes by queue item id, not deal id, so other queued redemptions of the same deal
            // stay.
            successQueueItems.forEach { queueItem ->
                database.dealQueueDao.deleteById(queueItem.id)
            }
        }

        // Additionally, redemption items older than a week are removed
        database.dealQueueDao.deleteOlderThan(now - 604_800_000L)
    }

    companion object {
        private const val TAG = "DealRepository"
    }
}
