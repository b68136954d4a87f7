/*
 * Protocol-buffer message holding a repeated list of Item messages in field 1, plus the raw bytes
 * of any fields it does not recognize. The stream constructor reads tags until end of input,
 * collects the items, and freezes them as an unmodifiable list; PARSER wraps that constructor.
 * ItemListBuilder gathers items from merges or parsed input, copying to its own ArrayList only
 * when it must append, and buildPartial hands that list to a new message. getSerializedSize
 * memoizes its total, and writeTo writes each item and then the unknown-field bytes.
 */
package proto.schedule;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException;

import protobuf.AbstractMessage;
import protobuf.AbstractParser;
import protobuf.ByteString;
import protobuf.CodedInputStream;
import protobuf.ExtensionRegistry;
import protobuf.GeneratedMessage;
import protobuf.Message;
import protobuf.MessageOrBuilder;

public final class ItemListMessage extends GeneratedMessage implements MessageOrBuilder {
    public static final AbstractParser PARSER = new AbstractParser() {
        @Override
        public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
            return new ItemListMessage(input, extensionRegistry);
        }
    };
    /**
     * Created with a null items list, which the static block then replaces. mergeItemList
     * recognizes this instance by identity and skips it.
     */
    public static final ItemListMessage DEFAULT_INSTANCE = new ItemListMessage();
    /**
     * -1 means not yet computed, 1 means initialized and 0 means not initialized.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * -1 until getSerializedSize first stores its total here.
     */
    public int memoizedSerializedSize = -1;
    public final ByteString unknownFields;
    public List<Item> items;

    static {
        // The no-argument constructor leaves items null, so the default instance is given an empty
        // list here.
        DEFAULT_INSTANCE.items = Collections.emptyList();
    }

    public static final class ItemListBuilder extends GeneratedMessage.Builder implements MessageOrBuilder {
        /**
         * Bit 1 set means items is an ArrayList owned by this builder that it may append to. Clear
         * means the list may be shared or unmodifiable and must be copied before any change.
         */
        public int bitField0;
        public List<Item> items = Collections.emptyList();

        @Override
        public final AbstractMessage.Builder mergeFromStream(CodedInputStream input, ExtensionRegistry extensionRegistry) throws IOException {
            mergeParsed(input, extensionRegistry);
            return this;
        }

        @Override
        public final Message build() {
            // Throws UninitializedMessageException when the built message reports itself as not
            // initialized.
            ItemListMessage buildPartial = buildPartial();
            boolean isInitialized = buildPartial.isInitialized();
            if (isInitialized) {
                return buildPartial;
            }
            throw new UninitializedMessageException();
        }

        public final ItemListMessage buildPartial() {
            ItemListMessage itemListMessage = new ItemListMessage(this);
            // Freezes the list before sharing it: wrapping it as unmodifiable and clearing bit 1
            // makes a later merge copy the list instead of changing the one the message now holds.
            if ((this.bitField0 & 1) == 1) {
                this.items = Collections.unmodifiableList(this.items);
                this.bitField0 &= -2;
            }
            itemListMessage.items = this.items;
            return itemListMessage;
        }

        @Override
        public final GeneratedMessage.Builder copy() {
            ItemListBuilder newBuilder = new ItemListBuilder();
            // Snapshots the current state and merges it into a new builder. Because buildPartial
            // freezes the list, both builders then share it and copy on their next append.
            newBuilder.mergeItemList(buildPartial());
            return newBuilder;
        }

        @Override
        public final Object clone() throws CloneNotSupportedException {
            ItemListBuilder newBuilder = new ItemListBuilder();
            newBuilder.mergeItemList(buildPartial());
            return newBuilder;
        }

        @Override
        public final Message.Builder mergeFrom(CodedInputStream input, ExtensionRegistry extensionRegistry) throws IOException {
            mergeParsed(input, extensionRegistry);
            return this;
        }

        public final void mergeItemList(ItemListMessage itemListMessage) {
            if (itemListMessage == ItemListMessage.DEFAULT_INSTANCE) {
                return;
            }
            // An empty incoming list leaves items unchanged, but unknown fields are still merged
            // below.
            if (!itemListMessage.items.isEmpty()) {
                // When this builder has no items yet, it adopts the other list directly and clears
                // bit 1, since that list is shared.
                if (this.items.isEmpty()) {
                    this.items = itemListMessage.items;
                    this.bitField0 &= -2;
                } else {
                    // Copy on write: for example, a builder holding 2 shared items that merges 3
                    // more copies them into a new ArrayList, sets bit 1 and ends with 5.
                    if ((this.bitField0 & 1) != 1) {
                        this.items = new ArrayList(this.items);
                        this.bitField0 |= 1;
                    }
                    this.items.addAll(itemListMessage.items);
                }
            }
            // Unknown-field bytes are appended in merge order.
            this.unknownFields = this.unknownFields.concat(itemListMessage.unknownFields);
        }

        @Override
        public final GeneratedMessage.Builder mergeFrom(GeneratedMessage other) {
            mergeItemList((ItemListMessage) other);
            return this;
        }

        /**
         * Parses a whole message from the stream and merges it into this builder. On failure, the
         * partly parsed message is merged first and the exception is then rethrown.
         */
        public final void mergeParsed(CodedInputStream input, ExtensionRegistry extensionRegistry) throws IOException {
            ItemListMessage unfinished = null;
            ItemListMessage parsed;
            try {
                try {
                    parsed = new ItemListMessage(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    unfinished = (ItemListMessage) e.unfinishedMessage;
                    throw e;
                }
            } catch (Throwable e) {
                // Keep whatever was parsed before the failure.
                if (unfinished != null) {
                    mergeItemList(unfinished);
                }
                throw e;
            }
            mergeItemList(parsed);
        }
    }

    public ItemListMessage() {
        this.unknownFields = ByteString.EMPTY;
    }

    public ItemListMessage(CodedInputStream input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        // Starts as the shared empty list and is replaced by an ArrayList on the first item.
        items = Collections.emptyList();
        ByteString.Output unknownFieldsOutput = new ByteString.Output();
        CodedOutputStream unknownFieldsStream = CodedOutputStream.newInstance(unknownFieldsOutput, 1);
        int mutableBits = 0;
        try {
            boolean done = false;
            while (!done) {
                // readTag returns 0 at end of input. Tag 10 is field 1 with wire type 2 (1 << 3 |
                // 2), which carries one length-delimited message.
                int tag = input.readTag();
                if (tag == 0) {
                    done = true;
                } else if (tag == 10) {
                    // Field 1, length-delimited: one item.
                    if (mutableBits != 1) {
                        items = new ArrayList<>();
                        mutableBits = 1;
                    }
                    items.add(input.readMessage(Item.PARSER, extensionRegistry));
                } else if (!input.skipField(tag, unknownFieldsStream)) {
                    done = true;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly built message is attached so mergeParsed can keep the items read before
            // the error.
            e.unfinishedMessage = this;
            throw e;
        } catch (IOException e) {
            // Other I/O failures are wrapped the same way, so callers handle only
            // InvalidProtocolBufferException.
            InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
            wrapped.unfinishedMessage = this;
            throw wrapped;
        } finally {
            // Runs on success and on failure, so items is never left as a changeable ArrayList and
            // unknownFields is always set.
            if (mutableBits == 1) {
                items = Collections.unmodifiableList(items);
            }
            try {
                unknownFieldsStream.flush();
            } catch (IOException ignored) {
            } finally {
                unknownFields = unknownFieldsOutput.toByteString();
            }
        }
    }

    @Override
    public final int getSerializedSize() {
        // The cached value is reused, so a message changed after the first call keeps reporting
        // its old size.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int total = 0;
        for (int index = 0; index < this.items.size(); index++) {
            // computeMessageSize counts the field tag and the length prefix together with each
            // item's own size.
            total += CodedOutputStream.computeMessageSize(1, this.items.get(index));
        }
        // For example, two items of 5 bytes each, each with a 1-byte tag and a 1-byte length, plus
        // no unknown fields, give 14.
        int serializedSize = this.unknownFields.size() + total;
        this.memoizedSerializedSize = serializedSize;
        return serializedSize;
    }

    @Override
    public final boolean isInitialized() {
        byte initialized = this.memoizedIsInitialized;
        if (initialized == 1) {
            return true;
        }
        if (initialized == 0) {
            return false;
        }
        // Nothing here can make the message uninitialized, so the first call stores 1.
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public final Message.Builder newBuilderForType() {
        return new ItemListBuilder();
    }

    @Override
    public final Message.Builder toBuilder() {
        ItemListBuilder newBuilder = new ItemListBuilder();
        newBuilder.mergeItemList(this);
        return newBuilder;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Called first so that item sizes are cached before their length prefixes are written.
        getSerializedSize();
        for (int index = 0; index < this.items.size(); index++) {
            codedOutputStream.writeMessage(1, this.items.get(index));
        }
        // Unknown fields are written back after the items, so fields this message does not
        // recognize survive a parse-and-write round trip.
        codedOutputStream.writeRawBytes(this.unknownFields);
    }

    public ItemListMessage(GeneratedMessage.Builder builder) {
        super(0);
        // Takes only the builder's unknown fields; buildPartial assigns items right after
        // construction.
        this.unknownFields = builder.unknownFields;
    }
}
