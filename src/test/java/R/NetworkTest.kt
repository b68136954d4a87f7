/*
 * Checks the HTTP layer end to end. Login tokens stored in TokenStore travel as the Authorization
 * header alongside the app-uuid header. A 401 leads to one token refresh and a retry, and error
 * responses map to ApiError kinds. Each test starts from AppHarness.freshStart.
 */
package R

import app.repository.coroutines.UserRepository
import auth.TokenStore
import backend.BackendStandIn
import com.sylerix.watch.data.network.model.user.LoginRequest
import config.AppConfig
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resource.Resource
import testing.AppHarness

/**
 * The app's Retrofit services (ApiServices) against the backend stand-in in stubs/backend,
 * started in-process on a free port of 127.0.0.1; AppConfig's base URL points at it.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    @Before
    fun seed() = AppHarness.freshStart()

    @Test
    fun loginTokensAreStoredAndCarriedByTheNextCall() = runBlocking {
        // Calls the login endpoint directly, so nothing stores the tokens until the next lines do.
        val login = ApiServices.userApi.fireLogin(LoginRequest("parent@example.com", "secret"))
        assertEquals(200, login.code())
        val tokens = login.body()!!
        // what the app's login does with them (UserRepository.logUserIn)
        TokenStore.setBearerHeader(tokens.accessToken)
        TokenStore.setBearerHeaderBackup(tokens.refreshToken)
        assertEquals("Bearer ${tokens.accessToken}", TokenStore.bearerHeader)

        // raw().request is the request actually sent, so the headers checked below are the ones
        // the server saw.
        val current = ApiServices.userApi.getCurrentUser()
        assertEquals(200, current.code())
        assertEquals("parent@example.com", current.body()!!.email)
        assertEquals("Bearer ${tokens.accessToken}", current.raw().request.header("Authorization"))
        assertEquals(AppConfig.appUuid, current.raw().request.header("app-uuid"))
    }

    @Test
    fun unauthorizedCallRefreshesOnceAndRetries() = runBlocking {
        val login = UserRepository.logUserIn("parent@example.com", "secret").toList()
        assertTrue(login.toString(), login.last() == Resource.Success)
        val before = TokenStore.bearerHeader
        // Makes BackendStandIn reject the access token just issued, so the next call first meets a
        // 401.
        BackendStandIn.expireAccessTokens()

        // The call still returns 200 because the refresh and the retry happen inside this one
        // call; the count below shows exactly one refresh.
        val current = ApiServices.userApi.getCurrentUser()
        assertEquals(200, current.code())
        assertEquals(1, BackendStandIn.refreshCount.get())
        assertNotEquals(before, TokenStore.bearerHeader)
        // The retried request carries the new header, not the expired one.
        assertEquals(TokenStore.bearerHeader, current.raw().request.header("Authorization"))
    }

    @Test
    fun httpErrorsBecomeFailuresWithTheAppsMessage() = runBlocking {
        // A Failure built from a raw Response maps its HTTP status to an ApiError; a wrong
        // password gives Unauthorized.
        val wrongLogin = Resource.Failure(ApiServices.userApi.fireLogin(LoginRequest("parent@example.com", "wrong")))
        assertEquals(ApiError.ApiRequestError.Unauthorized.INSTANCE, wrongLogin.error)

        val tokens = ApiServices.userApi.fireLogin(LoginRequest("parent@example.com", "secret")).body()!!
        // The token is stored so the alarms call is authorized and its failure comes from the
        // unknown device id.
        TokenStore.setBearerHeader(tokens.accessToken)
        val unknownDevice = Resource.Failure(ApiServices.alarmApi.getAlarms("no-such-device"))
        assertEquals(ApiError.ApiRequestError.NotFound.INSTANCE, unknownDevice.apiError)
        // empty message: the app shows its own text, the error's messageResId
        assertEquals("", unknownDevice.message)
        assertEquals(2131952061, unknownDevice.error!!.messageResId)
    }
}
