/*
 * Models the failures an API call can report as a closed family of singleton error values, each
 * pairing a numeric status code with an int taken from an R.string field. Top-level subclasses
 * cover specific cases, while those nested under ApiRequestError cover generic HTTP outcomes, so a
 * caller can branch with instanceof at either level. Every concrete subclass is final, exposes one
 * INSTANCE, and defines equality by class alone, so the two fields never affect comparison or
 * hashing. Codes repeat across classes (409 twice, 404 three times), so the class, not the code,
 * identifies an error.
 */
package R;


import com.sylerix.watch.R;
/**
 * Abstract base whose two public final fields are fixed once the constructor returns; each
 * subclass chooses the pair it passes up.
 */
public abstract class ApiError {
    public final int code;
    public final int messageResId;

    public ApiError(int code, int messageResId) {
        this.code = code;
        this.messageResId = messageResId;
    }

    /**
     * Shares status 409 with ApiRequestError.Conflict; only the class and its R.string field tell
     * the two apart.
     */
    public static final class DeviceAlreadyRegistered extends ApiError {
        /**
         * The one instance this class creates itself; the public constructor still allows others,
         * which equals treats as identical to this one.
         */
        public static final ApiError.DeviceAlreadyRegistered INSTANCE = new ApiError.DeviceAlreadyRegistered(409, R.string.register_error_watch_registered);

        /**
         * Equality is by class alone: any DeviceAlreadyRegistered equals any other whatever its
         * code or message id, and null fails the instanceof test, so it returns false.
         */
        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ApiError.DeviceAlreadyRegistered)) {
                return false;
            }
            return true;
        }

        /**
         * A fixed per-class constant keeps hashCode consistent with the class-only equals, since
         * equal objects must hash alike.
         */
        @Override
        public final int hashCode() {
            return -408583577;
        }

        /**
         * Returns the simple class name, not the code, unlike the ApiRequestError subclasses.
         */
        @Override
        public final String toString() {
            return "DeviceAlreadyRegistered";
        }

        public DeviceAlreadyRegistered(int code, int messageResId) {
            super(code, messageResId);
        }
    }

    /**
     * Shares 404 with UnknownRegCode and ApiRequestError.NotFound; each of the three carries a
     * different R.string field.
     */
    public static final class UnknownEmail extends ApiError {
        public static final ApiError.UnknownEmail INSTANCE = new ApiError.UnknownEmail(404, R.string.login_forgot_password_unknown_email);

        /**
         * Same class-only equality as DeviceAlreadyRegistered: the identity check short-cuts to
         * true, any other UnknownEmail also returns true.
         */
        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ApiError.UnknownEmail)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return 1985091631;
        }

        @Override
        public final String toString() {
            return "UnknownEmail";
        }

        public UnknownEmail(int code, int messageResId) {
            super(code, messageResId);
        }
    }

    /**
     * Same 404 as UnknownEmail; matching on the class, not the code, is what selects between the
     * two messages.
     */
    public static final class UnknownRegCode extends ApiError {
        public static final ApiError.UnknownRegCode INSTANCE = new ApiError.UnknownRegCode(404, R.string.login_forgot_password_unknown_regcode);

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ApiError.UnknownRegCode)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return -864394124;
        }

        @Override
        public final String toString() {
            return "UnknownRegCode";
        }

        public UnknownRegCode(int code, int messageResId) {
            super(code, messageResId);
        }
    }

    /**
     * Groups the generic HTTP errors; being abstract it has no instance itself, and an instanceof
     * ApiRequestError test separates these from the specific top-level errors above.
     */
    public abstract static class ApiRequestError extends ApiError {
        public ApiRequestError(int code, int messageResId) {
            super(code, messageResId);
        }

        /**
         * Unauthorized (401) and Forbidden (403) both point at the same R.string field, so they
         * yield the same text while staying unequal as classes.
         */
        public static final class Unauthorized extends ApiRequestError {
            public static final ApiError.ApiRequestError.Unauthorized INSTANCE = new ApiError.ApiRequestError.Unauthorized(401, R.string.network_error_unauthorized);

            @Override
            public final boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof ApiError.ApiRequestError.Unauthorized)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                return -1623974249;
            }

            /**
             * These nested subclasses print as E_ followed by their code, e.g. E_401 here, rather
             * than their class name.
             */
            @Override
            public final String toString() {
                return "E_401";
            }

            public Unauthorized(int code, int messageResId) {
                super(code, messageResId);
            }
        }

        public static final class Forbidden extends ApiRequestError {
            public static final ApiError.ApiRequestError.Forbidden INSTANCE = new ApiError.ApiRequestError.Forbidden(403, R.string.network_error_unauthorized);

            @Override
            public final boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof ApiError.ApiRequestError.Forbidden)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                return -1623974247;
            }

            @Override
            public final String toString() {
                return "E_403";
            }

            public Forbidden(int code, int messageResId) {
                super(code, messageResId);
            }
        }

        public static final class NotFound extends ApiRequestError {
            public static final ApiError.ApiRequestError.NotFound INSTANCE = new ApiError.ApiRequestError.NotFound(404, R.string.network_error_not_found);

            @Override
            public final boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof ApiError.ApiRequestError.NotFound)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                return -1623974246;
            }

            @Override
            public final String toString() {
                return "E_404";
            }

            public NotFound(int code, int messageResId) {
                super(code, messageResId);
            }
        }

        /**
         * Same code 409 as DeviceAlreadyRegistered but a separate class, so the two never compare
         * equal and hash to different constants.
         */
        public static final class Conflict extends ApiRequestError {
            public static final ApiError.ApiRequestError.Conflict INSTANCE = new ApiError.ApiRequestError.Conflict(409, R.string.register_error_conflict);

            @Override
            public final boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof ApiError.ApiRequestError.Conflict)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                return -1623974241;
            }

            @Override
            public final String toString() {
                return "E_409";
            }

            public Conflict(int code, int messageResId) {
                super(code, messageResId);
            }
        }

        public static final class ServerError extends ApiRequestError {
            public static final ApiError.ApiRequestError.ServerError INSTANCE = new ApiError.ApiRequestError.ServerError(500, R.string.network_error_internal);

            @Override
            public final boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof ApiError.ApiRequestError.ServerError)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                return -1623973289;
            }

            @Override
            public final String toString() {
                return "E_500";
            }

            public ServerError(int code, int messageResId) {
                super(code, messageResId);
            }
        }

        /**
         * Catch-all for outcomes without a dedicated class; code -1 lies outside the HTTP status
         * range, so it cannot collide with the real statuses above.
         */
        public static final class UnknownHttpError extends ApiRequestError {
            public static final ApiError.ApiRequestError.UnknownHttpError INSTANCE = new ApiError.ApiRequestError.UnknownHttpError(-1, R.string.network_error_unknown);

            @Override
            public final boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof ApiError.ApiRequestError.UnknownHttpError)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                return -1699279732;
            }

            /**
             * Prints E_UNKNOWN rather than E_-1, the one sibling that breaks the E_ plus code
             * pattern.
             */
            @Override
            public final String toString() {
                return "E_UNKNOWN";
            }

            public UnknownHttpError(int code, int messageResId) {
                super(code, messageResId);
            }
        }
    }
}
