/*
 * Models a repository call's outcome. Failure's constructors turn a throwable or an HTTP error
 * response into a message and an ApiError, using the companion's status-code table.
 */
package resource

import R.ApiError
import retrofit2.Response

/**
 * Result of a repository call, emitted by the repositories' flows: Loading while the call runs,
 * then Success or Failure. Idle means nothing was asked yet.
 */
sealed class Resource<out T> {
    object Loading : Resource<Nothing>()

    object Idle : Resource<Nothing>()

    /**
     * Resource.Success on its own is the companion, a success without data. Unit and null data
     * count as the same, so Success(Unit) == Resource.Success.
     */
    open class Success<out T>(val data: T? = null) : Resource<T>() {
        /**
         * Lets the dataless success be written as Resource.Success, a value with null data.
         */
        companion object : Success<Nothing>()

        override fun equals(other: Any?): Boolean {
            if (other !is Success<*>) return false
            /**
             * Example: Success(null), Success(Unit) and Resource.Success are all equal, while
             * Success(5) equals only a success holding 5.
             */
            return (data ?: Unit) == (other.data ?: Unit)
        }

        /**
         * Hashes the same substitute value, so equal successes hash alike.
         */
        override fun hashCode(): Int = (data ?: Unit).hashCode()
    }

    /**
     * message is the text to show; when it is empty, the app shows error's messageResId.
     * From an HTTP response, error is the ApiError of the status code, and message is the
     * server's text only for codes the app has no message of its own for (UnknownHttpError).
     */
    class Failure(
        val message: String = "",
        val error: ApiError? = null,
        val cause: Throwable? = null
    ) : Resource<Nothing>() {
        /**
         * A null throwable, or one without a message, gives an empty message.
         */
        constructor(throwable: Throwable?) : this(throwable?.message ?: "", null, throwable)

        /**
         * cause stays null here. The status code is mapped first, then the private constructor
         * picks the message.
         */
        constructor(response: Response<*>) : this(Resource.errorFor(response.code()), response)

        private constructor(error: ApiError, response: Response<*>) : this(
            if (error is ApiError.ApiRequestError.UnknownHttpError) {
                // Example: 418 maps to UnknownHttpError and keeps the server's body text, while
                // 404 maps to NotFound with an empty message.
                Resource.errorText(response)
            } else "",
            error
        )

        val apiError: ApiError?
            get() = error

        override fun toString(): String = "Failure(message=$message, error=$error, cause=$cause)"
    }

    companion object {
        val genericFailure = Failure()

        private fun errorText(response: Response<*>): String =
            try {
                // The error body can be read only once; a read failure gives an empty message.
                response.errorBody()?.string().orEmpty()
            } catch (e: java.io.IOException) {
                ""
            }

        fun errorFor(code: Int): ApiError = when (code) {
            401 -> ApiError.ApiRequestError.Unauthorized.INSTANCE
            403 -> ApiError.ApiRequestError.Forbidden.INSTANCE
            404 -> ApiError.ApiRequestError.NotFound.INSTANCE
            409 -> ApiError.ApiRequestError.Conflict.INSTANCE
            500 -> ApiError.ApiRequestError.ServerError.INSTANCE
            else -> ApiError.ApiRequestError.UnknownHttpError.INSTANCE
        }
    }
}
