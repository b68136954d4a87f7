/*
 * Holds the state of syncShopNews between resumptions: the DAO, the collections and iterator being
 * walked, the current entity, the last result and the label that marks where execution resumes.
 */
package app.data.dao;

import app.data.entity.ShopNewsEntity;

import java.util.Collection;
import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "com.sylerix.watch.data.database.daos.ShopNewsDao$DefaultImpls",
        f = "ShopNewsDao.kt",
        l = {25, 27, 29, 34},
        m = "syncShopNews"
)
public final class SyncShopNewsContinuation extends ContinuationImpl {
    public ShopNewsDao dao;
    public Collection collection;
    public Iterator iterator;
    public ShopNewsEntity L$0;
    public Collection collection2;
    public Object result;
    // Resume point inside syncShopNews, with the sign bit used as a flag by invokeSuspend.
    public int label;

    public SyncShopNewsContinuation(Continuation $completion) {
        super($completion);
    }

    @Override
    public Object invokeSuspend(Object $result) {
        this.result = $result;
        // the sign bit tells syncShopNews that it is resuming from this continuation
        this.label |= Integer.MIN_VALUE;
        // Re-enters syncShopNews with this object as its continuation; the DAO and the data come
        // back from the fields saved here, not from the null arguments.
        return ShopNewsDao.DefaultImpls.syncShopNews(null, null, this);
    }
}
