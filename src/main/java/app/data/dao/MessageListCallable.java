/*
 * Maps every row of a Message query into a List<Message> and serves as the work that the flow from
 * observeMessagesPage reruns on each change to the Message table. It takes the database and
 * converter from the owning MessageDaoImpl and keeps the bound query across runs. The cursor is
 * closed after each run, while the statement is kept until the object is finalized. Columns are
 * looked up by name on every run, so the column order of SELECT * does not matter.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import data.message.Message;

import com.sylerix.watch.data.utlis.MessageType;
import com.sylerix.watch.data.utlis.Sender;

import java.time.Instant;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class MessageListCallable implements Callable {
    /**
     * Bound once by the DAO and reused on each rerun, so it must stay unreleased while the flow
     * can still call this object.
     */
    public final RoomSQLiteQuery query;

    public MessageListCallable(final MessageDaoImpl messageDaoImpl, final RoomSQLiteQuery query) {
        this.dao = messageDaoImpl;
        this.query = query;
    }

    /**
     * Supplies the database for the query and the converter for the time column.
     */
    public final MessageDaoImpl dao;

    @Override
    @NonNull
    public final List<Message> call() throws Exception {
        // Each call opens a fresh cursor over the same bound query, so a rerun sees the rows as
        // they are at that moment.
        final Cursor _cursor = DBUtil.query(this.dao.database, query, false, null);
        try {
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
            // The list is sized to the row count; an empty result gives an empty list, never null.
            final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row in the SQL
            // order, newest time first.
            while (_cursor.moveToNext()) {
                final Message _item;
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
                final boolean _tmpIsInDownload;
                final int _tmp;
                // Stored integers map to booleans by non-zero, the same rule the DAO's single-row
                // read uses.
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
                // An unknown string reaches the default and throws, and a NULL column makes the
                // switch throw NullPointerException. Either way the whole run fails, and no
                // partial list is returned.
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
                    default: {
                        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp_3);
                    }
                }
                final Sender _tmpSentBy;
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfSentBy);
                // The sent_by strings must match those written by senderToString in
                // MessageDaoImpl.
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
                _tmpTime = this.dao.converter.toInstant(_tmp_5);
                final boolean _tmpReadByMe;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfReadByMe);
                _tmpReadByMe = _tmp_6 != 0;
                final boolean _tmpShowSenderText;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfShowSenderText);
                _tmpShowSenderText = _tmp_7 != 0;
                // The argument order must match Message's constructor; it is the same order as in
                // MessageDaoImpl's single-row read.
                _item = new Message(_tmpLocalId,_tmpDeviceId,_tmpBackendId,_tmpVoiceMessagePath,_tmpVoiceMessageUrl,_tmpIsInDownload,_tmpMessageText,_tmpSenderName,_tmpDelivered,_tmpRead,_tmpType,_tmpSentBy,_tmpTime,_tmpReadByMe,_tmpShowSenderText);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Only the cursor is closed here, unlike the DAO's single-run reads, which also
            // release their statement.
            _cursor.close();
        }
    }

    // The query is shared by every run of the flow, so it is only released on collection.
    @Override
    public final void finalize() {
        query.release();
    }
}
