/*
 * Captures a UserDaoImpl, a UserEntity and three flags so that a later one-argument call runs the
 * UserDao interface's default upsertUser with them, treating the argument as the Continuation.
 */
package app.data.dao;

import app.data.entity.UserEntity;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class FilterLambda implements Function1 {

    public final UserDaoImpl userDao;

    public final UserEntity user;

    /**
     * The three flags reach upsertUser in constructor order, so swapping arguments at construction
     * changes which parameter gets each value.
     */
    public final boolean firstFlag;

    public final boolean secondFlag;

    public final boolean thirdFlag;

    public FilterLambda(UserDaoImpl userDao, UserEntity userEntity, boolean z, boolean z2, boolean z3) {
        this.userDao = userDao;
        this.user = userEntity;
        this.firstFlag = z;
        this.secondFlag = z2;
        this.thirdFlag = z3;
    }

    @Override
    public final Object invoke(Object obj) {
        return UserDao.DefaultImpls.upsertUser(this.userDao, this.user, this.firstFlag, this.secondFlag, this.thirdFlag, (Continuation) obj);
    }
}
