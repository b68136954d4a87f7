/*
 * Binds either a Message or a ShopNewsEntity to an UPDATE of its row by id, for Room's
 * update-or-delete adapter. kind is fixed at construction and selects both the query in
 * createQuery and the binding in bind, so the two switches must keep the same cases. Each binding
 * sets the columns in the order of the SET list, then binds the id again as the last parameter for
 * WHERE. Nullable strings become SQL NULL, booleans become 1 or 0, and instants pass through
 * Converters. Message enums become strings through MessageDaoImpl helpers, so for kind 0 owner
 * must be that DAO.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import converter.Converters;
import app.data.entity.ShopNewsEntity;

import com.sylerix.watch.data.database.AbstractDB;

import data.message.Message;

// kind 0 updates a Message row; any other kind updates a ShopNews row.
public final class EntityUpdateAdapter extends EntityDeletionOrUpdateAdapter
{
    /**
     * 0 means Message and any other value means ShopNews; both bind and createQuery read it.
     */
    public final int kind;
    /**
     * Used only in the Message branch, where it is cast to MessageDaoImpl for the enum helpers;
     * the ShopNews branch ignores it.
     */
    public final Object owner;

    public EntityUpdateAdapter(final Object owner, final AbstractDB abstractDB, final int kind) {
        super(abstractDB);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void bind(final SupportSQLiteStatement supportSQLiteStatement, final Object o) {
        switch (kind) {
            case 0: {
                // The sixteen parameters follow the Message UPDATE: fifteen SET columns, then the
                // id for WHERE.
                final Message message = (Message)o;
                supportSQLiteStatement.bindLong(1, message.id);
                supportSQLiteStatement.bindLong(2, message.deviceId);
                final String backendId = message.backendId;
                if (backendId == null) {
                    supportSQLiteStatement.bindNull(3);
                }
                else {
                    supportSQLiteStatement.bindString(3, backendId);
                }
                final String voiceMessagePath = message.voiceMessagePath;
                if (voiceMessagePath == null) {
                    supportSQLiteStatement.bindNull(4);
                }
                else {
                    supportSQLiteStatement.bindString(4, voiceMessagePath);
                }
                final String voiceMessageUrl = message.voiceMessageUrl;
                if (voiceMessageUrl == null) {
                    supportSQLiteStatement.bindNull(5);
                }
                else {
                    supportSQLiteStatement.bindString(5, voiceMessageUrl);
                }
                long longValue;
                // SQLite has no boolean type, so flags are stored as 1 for true and 0 for false.
                // For example, isInDownload true binds 1 to is_in_download.
                if (message.isInDownload) {
                    longValue = 1L;
                }
                else {
                    longValue = 0L;
                }
                supportSQLiteStatement.bindLong(6, longValue);
                final String messageText = message.messageText;
                if (messageText == null) {
                    supportSQLiteStatement.bindNull(7);
                }
                else {
                    supportSQLiteStatement.bindString(7, messageText);
                }
                final String senderName = message.senderName;
                if (senderName == null) {
                    supportSQLiteStatement.bindNull(8);
                }
                else {
                    supportSQLiteStatement.bindString(8, senderName);
                }
                long longValue2;
                if (message.delivered) {
                    longValue2 = 1L;
                }
                else {
                    longValue2 = 0L;
                }
                supportSQLiteStatement.bindLong(9, longValue2);
                long longValue3;
                if (message.read) {
                    longValue3 = 1L;
                }
                else {
                    longValue3 = 0L;
                }
                supportSQLiteStatement.bindLong(10, longValue3);
                final MessageDaoImpl messageDaoImpl = (MessageDaoImpl)this.owner;
                // type and sentBy have no null branch. The DAO helpers supply the text stored in
                // the type and sent_by columns.
                supportSQLiteStatement.bindString(11, MessageDaoImpl.messageTypeToString(messageDaoImpl, message.type));
                supportSQLiteStatement.bindString(12, MessageDaoImpl.senderToString(messageDaoImpl, message.sentBy));
                // time passes through Converters; a null result is stored as NULL.
                final Long e = Converters.fromInstant(message.time);
                if (e == null) {
                    supportSQLiteStatement.bindNull(13);
                }
                else {
                    supportSQLiteStatement.bindLong(13, (long)e);
                }
                long longValue4;
                if (message.readByMe) {
                    longValue4 = 1L;
                }
                else {
                    longValue4 = 0L;
                }
                supportSQLiteStatement.bindLong(14, longValue4);
                long longValue5;
                if (message.shouldShowSenderText) {
                    longValue5 = 1L;
                }
                else {
                    longValue5 = 0L;
                }
                supportSQLiteStatement.bindLong(15, longValue5);
                // Parameter 16 is the WHERE id. It repeats parameter 1, so the row's id stays the
                // same.
                supportSQLiteStatement.bindLong(16, message.id);
                return;
            }
            // Any kind other than 0 falls here, so an object that is not a ShopNewsEntity fails
            // the cast.
            default: {
                final ShopNewsEntity shopNewsEntity = (ShopNewsEntity)o;
                supportSQLiteStatement.bindLong(1, shopNewsEntity.id);
                final String backendId2 = shopNewsEntity.backendId;
                if (backendId2 == null) {
                    supportSQLiteStatement.bindNull(2);
                }
                else {
                    supportSQLiteStatement.bindString(2, backendId2);
                }
                final String title = shopNewsEntity.title;
                if (title == null) {
                    supportSQLiteStatement.bindNull(3);
                }
                else {
                    supportSQLiteStatement.bindString(3, title);
                }
                final String url = shopNewsEntity.url;
                if (url == null) {
                    supportSQLiteStatement.bindNull(4);
                }
                else {
                    supportSQLiteStatement.bindString(4, url);
                }
                final String content = shopNewsEntity.content;
                if (content == null) {
                    supportSQLiteStatement.bindNull(5);
                }
                else {
                    supportSQLiteStatement.bindString(5, content);
                }
                // Unlike the other text columns, generations has no null branch.
                // Converters.fromStringList decides the stored single-string form.
                supportSQLiteStatement.bindString(6, Converters.fromStringList(shopNewsEntity.generations));
                final Long e2 = Converters.fromInstant(shopNewsEntity.updatedAt);
                if (e2 == null) {
                    supportSQLiteStatement.bindNull(7);
                }
                else {
                    supportSQLiteStatement.bindLong(7, (long)e2);
                }
                // Parameter 8 fills the WHERE id of the ShopNews UPDATE.
                supportSQLiteStatement.bindLong(8, shopNewsEntity.id);
                return;
            }
        }
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0: {
                // Its sixteen placeholders are matched one for one by the kind 0 bind, so adding a
                // column means changing both.
                return "UPDATE OR ABORT `Message` SET `id` = ?,`device_id` = ?,`backend_id` = ?,`voice_message_path` = ?,`voice_message_url` = ?,`is_in_download` = ?,`message_text` = ?,`sender_name` = ?,`delivered` = ?,`read` = ?,`type` = ?,`sent_by` = ?,`time` = ?,`read_by_me` = ?,`show_sender_text` = ? WHERE `id` = ?";
            }
            default: {
                // OR ABORT fails only the current statement on a constraint conflict. The eight
                // placeholders match the default bind.
                return "UPDATE OR ABORT `ShopNews` SET `id` = ?,`backend_id` = ?,`title` = ?,`url` = ?,`content` = ?,`generations` = ?,`updated_at` = ? WHERE `id` = ?";
            }
        }
    }
}
