/*
 * Every alias returns exactly what create returns. The message is the error's, else the cause's,
 * else empty. The cause is the one passed in, else the error itself.
 */
package callbacks

import resource.Resource

/**
 * Turns an exception caught in a repository flow into a Resource.Failure. Callers pass the
 * exception twice (error, cause); the names differ only by call site.
 */
object ErrorStateFactory {
    /**
     * For example, an error with a null message and a cause reading "timeout" gives the message
     * "timeout" and keeps that cause.
     */
    fun create(error: Throwable, cause: Throwable?): Resource.Failure =
        Resource.Failure(error.message ?: cause?.message ?: "", null, cause ?: error)

    fun failure(error: Throwable, cause: Throwable?) = create(error, cause)

    fun resolve(error: Throwable, cause: Throwable?) = create(error, cause)

    fun toFailure(error: Throwable, cause: Throwable?) = create(error, cause)

    fun toErrorState(error: Throwable, cause: Throwable?) = create(error, cause)

    fun fromThrowable(error: Throwable, cause: Throwable?) = create(error, cause)

    fun createErrorState(error: Throwable, cause: Throwable?) = create(error, cause)

    fun createMessageError(error: Throwable, cause: Throwable?) = create(error, cause)
}
