/*
 * Registers a throwaway development user. A random test email is looked up through the user
 * repository, and the stored credentials are saved again with the email that lookup returns. The
 * flow then emits a redirect link that carries the returned token.
 */
package app.user.usecase

import account.AuthRepository
import account.UserRepository
import app.core.Resource
import app.core.createResultFlow
import kotlinx.coroutines.flow.Flow
import kotlin.random.Random

class DevelopmentRegistrationUseCase(
    private val authRepository: AuthRepository,
    private val userRepository: UserRepository
) : StringUseCase() {

    private fun generateTestEmail(): String {
        val characters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890"
        val builder = StringBuilder()
        val requiredLength = 10
        while (builder.length < requiredLength) {
            // nextDouble is below 1, so the index stays between 0 and 35; for example, 0.5 times
            // 36 gives 18.
            builder.append(characters[(Random.nextDouble() * characters.length).toInt()])
        }
        return "dev.tester+$builder@mail.example"
    }

    override fun observe(): Flow<Resource<String>> = createResultFlow {
        val credentials = authRepository.getCredentials()
        require(credentials != null)
        val result = userRepository.findUserByEmail(generateTestEmail())
        val newCredentials = credentials.copy(
            email = result.email
        )
        val magicLink = "https://www.shop-staging.example/redirect/?token=${result.token}"
        authRepository.signIn(newCredentials)
        magicLink
    }
}
