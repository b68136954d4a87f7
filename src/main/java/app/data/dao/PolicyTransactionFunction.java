/*
 * Adapts the policy DAO's default upsertPolicy into a plain function of the coroutine
 * continuation, so the upsert of the captured policy can be passed as a suspend block.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import app.data.entity.Policy;

public final class PolicyTransactionFunction implements Function1 {
    public final PolicyDaoImpl dao;
    public final Policy policy;

    public PolicyTransactionFunction(PolicyDaoImpl dao, Policy policy) {
      this.dao = dao;
      this.policy = policy;
    }

    @Override
    public final Object invoke(Object obj) {
      Continuation continuation = (Continuation) obj;
      return PolicyDao.DefaultImpls.upsertPolicy(this.dao, this.policy, continuation);
    }
}
