/*
 * Builds use cases that pair the current user with a second data source: both extensions hand the
 * receiver and their argument to one private factory, whose observe merges the two flows with
 * combineResults2 and reshapes each merged emission into a UserWithDataResult through
 * UserDataMapFlow.
 */
package app.user.usecase

import app.account.User
import app.core.Resource
import app.core.combineResults2
import app.dashboard.CombinedDashboard
import app.deals4.DealResponse
import app.memorise.UseCase
import kotlinx.coroutines.flow.Flow

fun CurrentUserUseCase.withCombinedDashboard(
    combinedDashboardUseCase: UseCase<CombinedDashboard>,
): UseCase<UserWithDataResult<CombinedDashboard>> = createUserWithDataResult(
    this, combinedDashboardUseCase
)

fun CurrentUserUseCase.withDeals(
    dealsUseCase: UseCase<DealResponse>,
): UseCase<UserWithDataResult<DealResponse>> = createUserWithDataResult(
    this, dealsUseCase
)

private fun <T> createUserWithDataResult(
    userUseCase: UseCase<User>,
    dataUseCase: UseCase<T>,
): UseCase<UserWithDataResult<T>> {
    return object : UseCase<UserWithDataResult<T>>() {
        override fun observe(): Flow<Resource<UserWithDataResult<T>>> {
            // Each observe call asks both use cases for new flows; the anonymous object keeps no
            // state of its own.
            return UserDataMapFlow(
                combineResults2(
                    userUseCase.observe(), dataUseCase.observe()
                )
            )
        }
    }
}
