/*
 * Implements MessageDao over a Room database for Message rows. Writes go through adapters built in
 * the constructor and run as suspending calls through CoroutinesRoom.execute or withTransaction.
 * Reads bind parameters into pooled RoomSQLiteQuery statements and map cursor rows to Message
 * objects. Several operations hand their work to separate callable classes that reach back into
 * this object's public database, converter and adapters. Enum columns hold constant names that are
 * matched back exactly on read, and time values pass through the one Converters instance.
 * countUnreadMessages is the only blocking read.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import converter.Converters;
import data.message.Message;

import com.sylerix.watch.data.database.AbstractDB;
import com.sylerix.watch.data.utlis.MessageType;
import com.sylerix.watch.data.utlis.Sender;

import java.time.Instant;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class MessageDaoImpl implements MessageDao {
    /**
     * Shared by every callable and adapter; it is public because the helper callables read it
     * directly.
     */
    public final RoomDatabase database;

    public final EntityRowBinder insertionAdapter;

    public final MessageDeletionAdapter deletionAdapter;

    public final EntityUpdateAdapter updateAdapter;

    public final FlagUpdateStatement upsertAdapter;

    /**
     * One converter serves the single-row read, the newest-time read in DaoTaskCallable2, and the
     * paged list in MessageListCallable.
     */
    public final Converters converter;

    public MessageDaoImpl(@NonNull AbstractDB __db) {
        // Set before the adapters below are given this, so the converter already exists if they
        // read it.
        this.converter = new Converters();
        this.database = __db;
        this.insertionAdapter = new EntityRowBinder(this, __db, 1);
        this.deletionAdapter = new MessageDeletionAdapter(__db);
        this.updateAdapter = new EntityUpdateAdapter(this, __db, 0);
        this.upsertAdapter = new FlagUpdateStatement(__db, 1);
    }

    /**
     * Produces the exact strings that the read paths switch on ("TEXT", "VOICE", "EMOJI");
     * changing one here without the matching case on read would make stored rows fail to load. The
     * $this.getClass() call only forces a null check on $this.
     */
    public static String messageTypeToString(MessageDaoImpl $this, MessageType _value) {
        $this.getClass();
        switch (_value) {
            case TEXT: return "TEXT";
            case VOICE: return "VOICE";
            case EMOJI: return "EMOJI";
            // A MessageType constant beyond the three listed ends here; a null _value fails
            // earlier, with NullPointerException from the switch.
            default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    /**
     * Same scheme as messageTypeToString: the strings "APP" and "DEVICE" must match the cases used
     * when reading sent_by.
     */
    public static String senderToString(MessageDaoImpl $this, Sender _value) {
        $this.getClass();
        switch (_value) {
            case APP: return "APP";
            case DEVICE: return "DEVICE";
            default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    @Override
    public final Object insertMessage(final Message message,
            final Continuation $completion) {
        // The true flag makes Room run the callable inside a transaction, and the coroutine
        // suspends until it finishes.
        return CoroutinesRoom.execute(this.database, true, new DaoTaskCallable(1, this, message), $completion);
    }

    @Override
    public final Object upsertMessage(final Message message,
            final Continuation<? super Unit> $completion) {
        // Whatever DispatchFunction does for this message runs inside one transaction opened by
        // withTransaction.
        return RoomDatabaseKt.withTransaction(database, new DispatchFunction(3, this, message), $completion);
    }

    @Override
    public final Object deleteMessage(final Message message,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // If handle throws, endTransaction runs without setTransactionSuccessful, so the
                // delete rolls back and the exception reaches the caller's coroutine.
                database.beginTransaction();
                try {
                    // Matches only on the id (see MessageDeletionAdapter). An id that matches no
                    // row deletes nothing and raises no error.
                    deletionAdapter.handle(message);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public final Object updateMessage(final Message message,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // The row is chosen by what updateAdapter binds; the same rollback-on-throw
                    // rule as deleteMessage applies.
                    updateAdapter.handle(message);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public final Object markMessagesRead(final long deviceId, final Continuation $completion) {
        // Runs DeleteByIdCallable2 for this deviceId inside a transaction.
        return CoroutinesRoom.execute(this.database, true, new DeleteByIdCallable2(this, deviceId), $completion);
    }

    @Override
    public final Flow observeMessagesPage(final int offset, final long deviceId) {
        // The page size is fixed at 30, newest first, and offset counts rows, not pages. For
        // example, offset 30 skips the 30 newest messages of the device and returns the 31st to
        // 60th.
        final String _sql = "SELECT * FROM Message WHERE device_id == ? ORDER BY time DESC LIMIT 30 OFFSET ?";
        // The 2 is the number of ? placeholders. Indices are 1-based in the order they appear in
        // the SQL: 1 is device_id and 2 is the offset.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, deviceId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, offset);
        // The flow observes the "Message" table and reruns MessageListCallable after each change
        // to it. For that reason the statement is not released here, because every rerun reuses
        // it.
        return CoroutinesRoom.createFlow(this.database, false, new String[] {"Message"}, new MessageListCallable(this, _statement));
    }

    @Override
    public final Object getLatestMessageTime(final long deviceId, final Continuation<? super Instant> $completion) {
        // ORDER BY time DESC with LIMIT 1 yields the newest time; a device with no messages gives
        // a null result.
        final String _sql = "SELECT time FROM Message WHERE device_id == ? ORDER BY time DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, deviceId);
        // The signal lets Room cancel the running query when the calling coroutine is cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false flag means no transaction. DaoTaskCallable2 case 0 reads column 0 and releases
        // this statement when done.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new DaoTaskCallable2(0, this, _statement), $completion);
    }

    @Override
    public final Object getMessageByBackendId(final String backendId,
            final Continuation<? super Message> $completion) {
        final String _sql = "SELECT * FROM Message WHERE backend_id == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null backendId binds SQL NULL. In SQLite, backend_id == NULL is never true, so no row
        // matches and the result is null.
        if (backendId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, backendId);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Message>() {
            @Override
            @Nullable
            public Message call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Columns are looked up by name, so the column order of SELECT * does not
                    // matter; if a column is missing, this lookup throws before any row is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
                    final int _cursorIndexOfBackendId = CursorUtil.getColumnIndexOrThrow(_cursor, "backend_id");
                    final int _cursorIndexOfVoiceMessagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "voice_message_path");
                    final int _cursorIndexOfVoiceMessageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "voice_message_url");
                    final int _cursorIndexOfIsInDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_download");
                    final int _cursorIndexOfMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "message_text");
                    final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
                    final int _cursorIndexOfDelivered = CursorUtil.getColumnIndexOrThrow(_cursor, "delivered");
                    final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfSentBy = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_by");
                    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    final int _cursorIndexOfReadByMe = CursorUtil.getColumnIndexOrThrow(_cursor, "read_by_me");
                    final int _cursorIndexOfShowSenderText = CursorUtil.getColumnIndexOrThrow(_cursor, "show_sender_text");
                    final Message _result;
                    // Only the first row is mapped; if several rows share a backend_id, the rest
                    // are ignored. No row gives null.
                    if (_cursor.moveToFirst()) {
                        final long _tmpLocalId;
                        _tmpLocalId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpDeviceId;
                        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
                        final String _tmpBackendId;
                        if (_cursor.isNull(_cursorIndexOfBackendId)) {
                            _tmpBackendId = null;
                        } else {
                            _tmpBackendId = _cursor.getString(_cursorIndexOfBackendId);
                        }
                        final String _tmpVoiceMessagePath;
                        if (_cursor.isNull(_cursorIndexOfVoiceMessagePath)) {
                            _tmpVoiceMessagePath = null;
                        } else {
                            _tmpVoiceMessagePath = _cursor.getString(_cursorIndexOfVoiceMessagePath);
                        }
                        final String _tmpVoiceMessageUrl;
                        if (_cursor.isNull(_cursorIndexOfVoiceMessageUrl)) {
                            _tmpVoiceMessageUrl = null;
                        } else {
                            _tmpVoiceMessageUrl = _cursor.getString(_cursorIndexOfVoiceMessageUrl);
                        }
                        // Booleans are stored as integers and any non-zero value counts as true;
                        // for example, 2 maps to true.
                        final boolean _tmpIsInDownload;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsInDownload);
                        _tmpIsInDownload = _tmp != 0;
                        final String _tmpMessageText;
                        if (_cursor.isNull(_cursorIndexOfMessageText)) {
                            _tmpMessageText = null;
                        } else {
                            _tmpMessageText = _cursor.getString(_cursorIndexOfMessageText);
                        }
                        final String _tmpSenderName;
                        if (_cursor.isNull(_cursorIndexOfSenderName)) {
                            _tmpSenderName = null;
                        } else {
                            _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
                        }
                        final boolean _tmpDelivered;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfDelivered);
                        _tmpDelivered = _tmp_1 != 0;
                        final boolean _tmpRead;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfRead);
                        _tmpRead = _tmp_2 != 0;
                        final MessageType _tmpType;
                        final String _tmp_3;
                        // The type is read without a null check. A NULL column would make the
                        // switch throw NullPointerException, and an unknown string reaches the
                        // default and throws.
                        _tmp_3 = _cursor.getString(_cursorIndexOfType);
                        switch (_tmp_3) {
                            case "TEXT": {
                                _tmpType = MessageType.TEXT;
                            break;
                        }
                            case "VOICE": {
                                _tmpType = MessageType.VOICE;
                            break;
                        }
                            case "EMOJI": {
                                _tmpType = MessageType.EMOJI;
                            break;
                        }
                            // The exception aborts the whole read, so one bad type value makes the
                            // call fail rather than return a partial Message.
                            default: {
                                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp_3);
                            }
                        }
                        final Sender _tmpSentBy;
                        final String _tmp_4;
                        _tmp_4 = _cursor.getString(_cursorIndexOfSentBy);
                        switch (_tmp_4) {
                            case "APP": {
                                _tmpSentBy = Sender.APP;
                            break;
                        }
                            case "DEVICE": {
                                _tmpSentBy = Sender.DEVICE;
                            break;
                        }
                            default: {
                                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp_4);
                            }
                        }
                        final Instant _tmpTime;
                        final Long _tmp_5;
                        // A NULL time reaches the converter as null, not as 0.
                        if (_cursor.isNull(_cursorIndexOfTime)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getLong(_cursorIndexOfTime);
                        }
                        _tmpTime = converter.toInstant(_tmp_5);
                        final boolean _tmpReadByMe;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfReadByMe);
                        _tmpReadByMe = _tmp_6 != 0;
                        final boolean _tmpShowSenderText;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfShowSenderText);
                        _tmpShowSenderText = _tmp_7 != 0;
                        // The argument order must match Message's constructor exactly, because
                        // neighbouring String and boolean parameters would compile even if
                        // swapped.
                        _result = new Message(_tmpLocalId,_tmpDeviceId,_tmpBackendId,_tmpVoiceMessagePath,_tmpVoiceMessageUrl,_tmpIsInDownload,_tmpMessageText,_tmpSenderName,_tmpDelivered,_tmpRead,_tmpType,_tmpSentBy,_tmpTime,_tmpReadByMe,_tmpShowSenderText);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public final Object getMessageIdByBackendId(final String backendId,
            final Continuation<? super Long> $completion) {
        final String _sql = "SELECT id FROM Message WHERE backend_id == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Same null rule as getMessageByBackendId: a null backendId binds NULL and matches no row.
        if (backendId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, backendId);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // DaoQueryCallable receives selector 4 and this statement, and the read runs outside a
        // transaction.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new DaoQueryCallable(4, this, _statement), $completion);
    }

    @Override
    public final int countUnreadMessages(final long deviceId) {
        // Only rows with read_by_me equal to 0 are counted; any non-zero value counts as read.
        final String _sql = "SELECT COUNT(*) FROM Message WHERE device_id == ? AND read_by_me == 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, deviceId);
        // Throws if this thread is inside a suspending transaction, because this blocking query
        // could not take part in it.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final Integer _result;
            // COUNT(*) without GROUP BY always returns exactly one row, so the else branch is only
            // a fallback that gives 0.
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // Runs on every path, so the cursor is closed and the statement goes back to the pool
            // even if the read throws.
            _cursor.close();
            _statement.release();
        }
    }
}
