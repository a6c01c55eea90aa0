/*
 * Defines six protobuf-lite message types: ApplicationData, ClientHello, ServerHello, Alert,
 * Extension and Random. ClientHello and ServerHello embed a Random and a repeated list of
 * Extension messages. Each class records which fields are present in a bitField. It exposes
 * setters through a copy-on-write Builder. It implements dynamicMethod, which the protobuf runtime
 * calls to create instances, check required fields, freeze, merge, parse and supply a parser.
 * getSerializedSize and writeTo encode the present fields in field-number order, then any unknown
 * fields kept from parsing, so the size computed always matches the bytes written.
 */
package com.baidu.swan.bdtls.impl.model;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.List;

/**
 * Bdtls has no state of its own; it only groups the nested message classes and their OrBuilder
 * interfaces.
 */
public final class Bdtls {
    /**
     * ApplicationData carries one bytes field, data, at field number 1. IS_INITIALIZED treats that
     * field as required, so an instance with no data set fails the library's initialization check.
     */
    public static final class ApplicationData extends
            GeneratedMessageLite<
                    ApplicationData, ApplicationData.Builder> implements
            ApplicationDataOrBuilder {
        /**
         * data_ starts as the empty ByteString rather than null, so writeTo and VISIT never see
         * null before a value is set. Presence is tracked only through bitField.
         */
        public ApplicationData() {
            data_ = com.google.protobuf.ByteString.EMPTY;
        }
        /**
         * Presence bits: 0x1 marks data as set. Setters and the stream parser set this bit, and
         * VISIT in merge mode ORs in the other message's bits.
         */
        public int bitField;
        /**
         * Cache for the required-field check: -1 means not yet computed, 1 means known
         * initialized, 0 means known to be missing a required field.
         */
        public byte memoizedIsInitialized = -1;
        public com.google.protobuf.ByteString data_;
        /**
         * True only after setData, a merge from a message that had data, or a parse that met tag
         * 10. An empty ByteString set explicitly still counts as present.
         */
        public boolean hasData() {
            return ((bitField & 0x00000001) == 0x00000001);
        }
        /**
         * Rejects null so data_ never becomes null, then sets the presence bit and stores the
         * value. Builders reach it only after copyOnWrite, so it runs on the builder's own
         * instance.
         */
        public final void setData(com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField |= 0x00000001;
            data_ = value;
        }

        /**
         * The builder is obtained through NEW_BUILDER on the frozen default instance. Its writes
         * go to its own mutable instance, so DEFAULT_INSTANCE itself is never changed.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Each setter calls copyOnWrite before delegating, so a message already returned by
         * build() is not altered by later setter calls on the same builder.
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        ApplicationData, Builder>
                implements
                ApplicationDataOrBuilder {
            // Construct using ApplicationData.newBuilder()
            private Builder() {
                // The default instance is the prototype from which the builder's mutable instance
                // is created.
                super(DEFAULT_INSTANCE);
            }


            /**
             * Delegates to ApplicationData.setData, which throws NullPointerException on null, and
             * returns this so calls can be chained.
             */
            public Builder setData(com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setData(value);
                return this;
            }

        }
        /**
         * The protobuf-lite runtime sends every generic operation through this switch. These
         * include new instances, the required-field check, freezing, builders, merging or
         * comparing, stream parsing and parser lookup. Unhandled MethodToInvoke values throw
         * UnsupportedOperationException.
         */
        @Override

        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ApplicationData();
                }
                case IS_INITIALIZED: {
                    // A cached answer short-circuits the check. A cached 1 returns a non-null
                    // marker meaning initialized, and a cached 0 returns null meaning not
                    // initialized. Only -1 goes on to the checks.
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    // arg0 is a Boolean that says whether to store the outcome in
                    // memoizedIsInitialized. With false, the check is repeated on every call.
                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    // data is the only required field, so its absence alone decides the result.
                    if (!hasData()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (shouldMemoize) {
                        memoizedIsInitialized = 1;
                    }
                    return DEFAULT_INSTANCE;
                }
                // ApplicationData has no list fields, so there is nothing to freeze here.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    // The visitor either merges other into this or compares the two.
                    // visitByteString gets both presence flags, so a merge keeps this data when
                    // other lacks it and takes other's data when other has it.
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    ApplicationData other = (ApplicationData) arg1;
                    data_ = visitor.visitByteString(
                            hasData(), data_,
                            other.hasData(), other.data_);
                    // Presence bits are combined only for a real merge, not for other visitors.
                    // Example: this bitField 0 and other 1 give 1, so hasData() is true after the
                    // merge.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor
                            .INSTANCE) {
                        bitField |= other.bitField;
                    }

                    return this;
                }
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                    boolean done = false;
                    // Reads one tag at a time. readTag returns 0 at end of input, and that value
                    // ends the loop.
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // This branch sits before case 10, but Java matches by value, so
                                // only tags other than 0 and 10 reach it. parseUnknownField keeps
                                // such fields so writeTo can emit them again. It returns false on
                                // an end-group tag, which also stops the loop.
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 10 is field 1 with wire type 2, length-delimited: (1 << 3) |
                                // 2 = 10. A second occurrence replaces the earlier bytes.
                                case 10: {
                                    bitField |= 0x00000001;
                                    data_ = input.readBytes();
                                    break;
                                }
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // Parse errors are rethrown unchecked because dynamicMethod declares
                            // no checked exceptions. The partly filled message travels with the
                            // exception.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (java.io.IOException e) {
                            // Other I/O failures are first turned into
                            // InvalidProtocolBufferException with the same message, so both paths
                            // carry one exception type.
                            throw new RuntimeException(
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // Falls through: a finished merge returns the default instance.
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked creation. PARSER is volatile, so a thread that sees it
                    // non-null also sees a fully built parser, and the lock lets only one thread
                    // create it.
                    if (PARSER == null) {
                        synchronized (ApplicationData.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<ApplicationData>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            // Reached only for MethodToInvoke values that no case above handles.
            throw new UnsupportedOperationException();
        }

        @Override
        public int getSerializedSize() {
            // memoizedSerializedSize is -1 until the first call; later calls return the stored
            // value without recounting.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField & 0x00000001) == 0x00000001)) {
                // computeBytesSize counts the tag, the length prefix and the bytes. Example: 32
                // bytes of data cost 1 tag byte + 1 length byte + 32 = 34.
                size += CodedOutputStream
                        .computeBytesSize(1, data_);
            }
            // Unknown fields kept by the parser add to the size because writeTo emits them too. A
            // parent's writeMessage uses this size as the length prefix, so the two methods must
            // agree.
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Written only when the presence bit is set, so an unset field adds no bytes.
            if (((bitField & 0x00000001) == 0x00000001)) {
                output.writeBytes(1, data_);
            }
            unknownFields.writeTo(output);
        }

        /**
         * Filled lazily by GET_PARSER and shared by all callers afterwards.
         */
        public static volatile Parser<ApplicationData> PARSER;
        /**
         * Frozen prototype shared by GET_DEFAULT_INSTANCE, newBuilder and the parser.
         */
        public static final ApplicationData DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new ApplicationData();
            // makeImmutable runs the MAKE_IMMUTABLE case, freezing the prototype before any other
            // code can reach it.
            DEFAULT_INSTANCE.makeImmutable();
        }

    }
    /**
     * Marker interface with no members of its own, implemented by both the message and its
     * builder.
     */
    public interface ApplicationDataOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {
    }

    /**
     * ClientHello has four fields. Random (field 1) is required, ciphers (field 2) is a repeated
     * list of byte strings, extensions (field 3) is a repeated list of Extension messages, and
     * cookie (field 4) is optional bytes.
     */
    public static final class ClientHello extends
            GeneratedMessageLite<
                    ClientHello, ClientHello.Builder> implements
            ClientHelloOrBuilder {
        /**
         * Only cookie_ needs a non-null start value. random_ stays null until set and is read
         * through getRandom, and both lists start as the library's empty list.
         */
        public ClientHello() {
            cookie_ = com.google.protobuf.ByteString.EMPTY;
        }
        /**
         * Bit 0x1 marks random as present and bit 0x2 marks cookie. The repeated fields have no
         * bit; only their list size matters.
         */
        public int bitField;
        public byte memoizedIsInitialized = -1;
        public Random random_;
        public boolean hasRandom() {
            return ((bitField & 0x00000001) == 0x00000001);
        }
        public Random getRandom() {
            // Falls back to Random's default instance when none is set, so callers and
            // serialization never get null. That default has neither value nor data, so it would
            // fail Random's own check.
            return random_ == null ? Random.getDefaultInstance() : random_;
        }
        /**
         * Null is rejected, so a present random is never null. The value is stored and then bit
         * 0x1 is set.
         */
        public final void setRandom(Random value) {
            if (value == null) {
                throw new NullPointerException();
            }
            random_ = value;
            bitField |= 0x00000001;
        }

        /**
         * Starts as the library's shared empty list, which cannot be modified. The first add
         * replaces it with a private mutable copy.
         */
        public com.google.protobuf.Internal.ProtobufList<com.google.protobuf.ByteString> ciphers_ =
                emptyProtobufList();
        /**
         * Returns the live list rather than a copy. After MAKE_IMMUTABLE the list refuses changes.
         */
        public List<com.google.protobuf.ByteString> getCiphersList() {
            return ciphers_;
        }
        /**
         * A list frozen by MAKE_IMMUTABLE or shared from another instance is copied before any
         * add, so earlier holders keep their contents.
         */
        public final void ensureCiphersIsMutable() {
            if (!ciphers_.isModifiable()) {
                ciphers_ =
                        GeneratedMessageLite.mutableCopy(ciphers_);
            }
        }
        /**
         * Null entries are rejected before the list is touched. Duplicates are kept in insertion
         * order because the field is repeated.
         */
        public final void addCiphers(com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureCiphersIsMutable();
            ciphers_.add(value);
        }

        /**
         * Uses the same lazy-copy scheme as ciphers_ and holds Extension messages in insertion
         * order.
         */
        public com.google.protobuf.Internal.ProtobufList<Extension> extensions_ =
                emptyProtobufList();
        public int getExtensionsCount() {
            return extensions_.size();
        }
        /**
         * The index must be within 0 to count - 1; otherwise the list throws
         * IndexOutOfBoundsException.
         */
        public Extension getExtensions(int index) {
            return extensions_.get(index);
        }
        /**
         * Copies the list before the first add whenever it is frozen or shared, mirroring
         * ensureCiphersIsMutable.
         */
        public final void ensureExtensionsIsMutable() {
            if (!extensions_.isModifiable()) {
                extensions_ =
                        GeneratedMessageLite.mutableCopy(extensions_);
            }
        }
        public final void addExtensions(Extension value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureExtensionsIsMutable();
            extensions_.add(value);
        }

        /**
         * Stays the empty ByteString until tag 34 is parsed or a merge brings one in. No setter
         * here writes it, so only those paths set bit 0x2.
         */
        public com.google.protobuf.ByteString cookie_;
        public boolean hasCookie() {
            return ((bitField & 0x00000002) == 0x00000002);
        }

        /**
         * Every call returns a new builder, so separate callers never share pending changes.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Builder setters exist only for random, ciphers and extensions; cookie can come only from
         * parsing or merging.
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        ClientHello, Builder>
                implements
                ClientHelloOrBuilder {
            // Construct using ClientHello.newBuilder()
            private Builder() {
                // The frozen default instance is the prototype from which this builder's mutable
                // ClientHello is created.
                super(DEFAULT_INSTANCE);
            }


            /**
             * Runs copyOnWrite first, then sets random and its presence bit on the builder's own
             * instance.
             */
            public Builder setRandom(Random value) {
                copyOnWrite();
                instance.setRandom(value);
                return this;
            }

            /**
             * Each call appends one more entry. getSerializedSize counts one tag byte for every
             * entry.
             */
            public Builder addCiphers(com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.addCiphers(value);
                return this;
            }

            /**
             * The entry is not checked here. An Extension missing type or data makes the whole
             * ClientHello fail IS_INITIALIZED later.
             */
            public Builder addExtensions(Extension value) {
                copyOnWrite();
                instance.addExtensions(value);
                return this;
            }

        }
        @Override

        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ClientHello();
                }
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    // arg0 again decides whether a failing or passing result is stored in
                    // memoizedIsInitialized.
                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    // Checks run in this order: random must be present, then the Random itself
                    // must pass, then each extension. The first failure returns null. Ciphers and
                    // cookie are not required.
                    if (!hasRandom()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    // hasRandom has already passed, so getRandom returns the stored message, and
                    // this checks that message's own required value and data.
                    if (!getRandom().isInitialized()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    // An empty extensions list passes. Otherwise the entries are checked one by
                    // one in list order.
                    for (int i = 0; i < getExtensionsCount(); i++) {
                        if (!getExtensions(i).isInitialized()) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                    }
                    if (shouldMemoize) {
                        memoizedIsInitialized = 1;
                    }
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Freezing both lists means a later add must go through ensureCiphersIsMutable
                    // or ensureExtensionsIsMutable and copy first. The frozen message therefore
                    // keeps its contents.
                    ciphers_.makeImmutable();
                    extensions_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    ClientHello other = (ClientHello) arg1;
                    // In a merge, visitMessage combines two present Random messages field by field
                    // instead of replacing one with the other.
                    random_ = (Random) visitor.visitMessage(random_, other.random_);
                    // For repeated fields a merge concatenates: this [a] and other [b, c] give [a,
                    // b, c].
                    ciphers_= visitor.visitList(ciphers_, other.ciphers_);
                    extensions_= visitor.visitList(extensions_, other.extensions_);
                    cookie_ = visitor.visitByteString(
                            hasCookie(), cookie_,
                            other.hasCookie(), other.cookie_);
                    // ORing the bits means random or cookie set on either side ends up marked
                    // present.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor
                            .INSTANCE) {
                        bitField |= other.bitField;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 10 is field 1, length-delimited. If random was already read,
                                // the new occurrence is merged into it rather than replacing it.
                                case 10: {
                                    Random.Builder subBuilder = null;
                                    if (((bitField & 0x00000001) == 0x00000001)) {
                                        subBuilder = (Random.Builder) random_.toBuilder();
                                    }
                                        // The nested bytes are parsed with Random's shared parser,
                                        // and extensionRegistry is passed through.
                                        random_ = input.readMessage(
                                                Random.parser(), extensionRegistry);
                                    // buildPartial skips the required-field check, so an
                                    // incomplete nested Random does not abort parsing.
                                    // IS_INITIALIZED catches it later.
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(random_);
                                        random_ = subBuilder.buildPartial();
                                    }

                                    bitField |= 0x00000001;
                                    break;
                                }
                                // Tag 18 is field 2, length-delimited: (2 << 3) | 2 = 18. Each
                                // occurrence appends one cipher entry.
                                case 18: {
                                    if (!ciphers_.isModifiable()) {
                                        ciphers_ =
                                                com.google.protobuf.GeneratedMessageLite.mutableCopy(ciphers_);
                                    }
                                    ciphers_.add(input.readBytes());
                                    break;
                                }
                                // Tag 26 is field 3. Each occurrence parses one Extension and
                                // appends it.
                                case 26: {
                                    if (!extensions_.isModifiable()) {
                                        extensions_ =
                                                com.google.protobuf.GeneratedMessageLite.mutableCopy(extensions_);
                                    }
                                    extensions_.add(
                                            input.readMessage(Extension.parser(), extensionRegistry));
                                    break;
                                }
                                // Tag 34 is field 4. A later occurrence replaces the earlier
                                // cookie.
                                case 34: {
                                    bitField |= 0x00000002;
                                    cookie_ = input.readBytes();
                                    break;
                                }
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // The partially parsed ClientHello is attached to the exception as the
                            // unfinished message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (java.io.IOException e) {
                            throw new RuntimeException(
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // Falls through: a finished merge returns the default instance.
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (ClientHello.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<ClientHello>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        @Override
        public int getSerializedSize() {
            // Cached like the other messages: computed once, then returned from
            // memoizedSerializedSize.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField & 0x00000001) == 0x00000001)) {
                // computeMessageSize counts the tag, the length prefix and the nested Random's own
                // serialized size.
                size += CodedOutputStream
                        .computeMessageSize(1, getRandom());
            }
            {
                // Ciphers are counted in two parts: each entry's length prefix plus its bytes,
                // then the tag bytes. Example: two 3-byte entries give (1 + 3) * 2 = 8, plus 2 tag
                // bytes = 10.
                int dataSize = 0;
                for (int i = 0; i < ciphers_.size(); i++) {
                    dataSize += CodedOutputStream
                            .computeBytesSizeNoTag(ciphers_.get(i));
                }
                size += dataSize;
                // One tag byte per cipher entry.
                size += 1 * getCiphersList().size();
            }
            // Field 3 is written once per entry, so each extension adds its own tag, length prefix
            // and body.
            for (int i = 0; i < extensions_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(3, extensions_.get(i));
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeBytesSize(4, cookie_);
            }
            // Unknown fields kept from parsing are included because writeTo emits them last.
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Fields are written in field-number order, matching the sums above, so the length a
            // parent writes equals the bytes that follow.
            if (((bitField & 0x00000001) == 0x00000001)) {
                output.writeMessage(1, getRandom());
            }
            // Writes one field-2 record per cipher in list order; an empty list writes nothing.
            for (int i = 0; i < ciphers_.size(); i++) {
                output.writeBytes(2, ciphers_.get(i));
            }
            for (int i = 0; i < extensions_.size(); i++) {
                output.writeMessage(3, extensions_.get(i));
            }
            // Cookie is written only when bit 0x2 is set.
            if (((bitField & 0x00000002) == 0x00000002)) {
                output.writeBytes(4, cookie_);
            }
            unknownFields.writeTo(output);
        }

        /**
         * Filled lazily by GET_PARSER.
         */
        public static volatile Parser<ClientHello> PARSER;
        public static final ClientHello DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new ClientHello();
            // Freezes the prototype, including its two empty lists, before anything can use it.
            DEFAULT_INSTANCE.makeImmutable();
        }

    }
    public interface ClientHelloOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {
    }

    /**
     * ServerHello has four required fields: random (1), session id (2), version (3, uint32) and
     * cookie (4). It also has a repeated Extension list (5). It offers getters and parseFrom; its
     * builder has no setters, so values come only from parsing or merging.
     */
    public static final class ServerHello extends
            GeneratedMessageLite<
                    ServerHello, ServerHello.Builder> implements
            ServerHelloOrBuilder {
        /**
         * Both byte fields start empty so their getters return a non-null value before parsing.
         */
        public ServerHello() {
            sessionId_ = com.google.protobuf.ByteString.EMPTY;
            cookie_ = com.google.protobuf.ByteString.EMPTY;
        }
        /**
         * Bits: 0x1 random, 0x2 session id, 0x4 version, 0x8 cookie.
         */
        public int bitField;
        public byte memoizedIsInitialized = -1;
        public Random random_;
        public boolean hasRandom() {
            return ((bitField & 0x00000001) == 0x00000001);
        }
        /**
         * Returns Random's default instance when unset, so serialization and the nested check
         * never dereference null.
         */
        public Random getRandom() {
            return random_ == null ? Random.getDefaultInstance() : random_;
        }

        public com.google.protobuf.ByteString sessionId_;
        public boolean hasSessionId() {
            return ((bitField & 0x00000002) == 0x00000002);
        }
        /**
         * Returns the empty ByteString when unset; use hasSessionId to tell an absent value from
         * an empty one.
         */
        public com.google.protobuf.ByteString getSessionId() {
            return sessionId_;
        }

        /**
         * Held in a Java int but read as uint32, so a wire value above 2147483647 shows up as
         * negative here.
         */
        public int version_;
        public boolean hasVersion() {
            return ((bitField & 0x00000004) == 0x00000004);
        }
        /**
         * Returns 0 when unset; hasVersion separates a real 0 from absence.
         */
        public int getVersion() {
            return version_;
        }

        public com.google.protobuf.ByteString cookie_;
        public boolean hasCookie() {
            return ((bitField & 0x00000008) == 0x00000008);
        }
        /**
         * Returns the empty ByteString when unset; hasCookie tells the two cases apart.
         */
        public com.google.protobuf.ByteString getCookie() {
            return cookie_;
        }

        public com.google.protobuf.Internal.ProtobufList<Extension> extensions_ =
                emptyProtobufList();
        /**
         * Returns the live list. After MAKE_IMMUTABLE it cannot be modified.
         */
        public List<Extension> getExtensionsList() {
            return extensions_;
        }
        public int getExtensionsCount() {
            return extensions_.size();
        }
        public Extension getExtensions(int index) {
            return extensions_.get(index);
        }

        /**
         * Parses a complete message from a byte array. Malformed bytes raise
         * InvalidProtocolBufferException. The library also checks IS_INITIALIZED after parsing and
         * raises the same exception if any required field is missing.
         */
        public static ServerHello parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        ServerHello, Builder>
                implements
                ServerHelloOrBuilder {
            private Builder() {
                // The frozen default instance is the prototype from which the builder's mutable
                // instance is created.
                super(DEFAULT_INSTANCE);
            }

        }
        @Override

        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ServerHello();
                }
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    // Checks run in this order: random, version, session id and cookie presence,
                    // then the nested Random, then every extension. The first failure returns null
                    // and, if asked, caches 0.
                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    if (!hasRandom()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasVersion()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasSessionId()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasCookie()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    // A present Random can still be incomplete, because parsing builds it with
                    // buildPartial, so it is checked separately.
                    if (!getRandom().isInitialized()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    for (int i = 0; i < getExtensionsCount(); i++) {
                        if (!getExtensions(i).isInitialized()) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                    }
                    if (shouldMemoize) {
                        memoizedIsInitialized = 1;
                    }
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Only the extensions list needs freezing; the other fields are immutable
                    // values.
                    extensions_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    ServerHello other = (ServerHello) arg1;
                    // In a merge, two present Random messages are combined; if only one side has
                    // one, that one is kept.
                    random_ = (Random) visitor.visitMessage(random_, other.random_);
                    sessionId_ = visitor.visitByteString(
                            hasSessionId(), sessionId_,
                            other.hasSessionId(), other.sessionId_);
                    // In a merge, other's version wins only when other has it. Example: this 1
                    // present, other absent keeps 1.
                    version_ = visitor.visitInt(
                            hasVersion(), version_,
                            other.hasVersion(), other.version_);
                    cookie_ = visitor.visitByteString(
                            hasCookie(), cookie_,
                            other.hasCookie(), other.cookie_);
                    extensions_= visitor.visitList(extensions_, other.extensions_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor
                            .INSTANCE) {
                        bitField |= other.bitField;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 10 merges a repeated random into the earlier one, as in
                                // ClientHello.
                                case 10: {
                                    Random.Builder subBuilder = null;
                                    if (((bitField & 0x00000001) == 0x00000001)) {
                                        subBuilder = (Random.Builder) random_.toBuilder();
                                    }
                                        random_ = input.readMessage(
                                                Random.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(random_);
                                        random_ = subBuilder.buildPartial();
                                    }

                                    bitField |= 0x00000001;
                                    break;
                                }
                                // Tag 18 is field 2, length-delimited: the session id bytes.
                                case 18: {
                                    bitField |= 0x00000002;
                                    sessionId_ = input.readBytes();
                                    break;
                                }
                                // Tag 24 is field 3 with wire type 0, varint: (3 << 3) | 0 = 24.
                                // readUInt32 keeps the low 32 bits of the varint.
                                case 24: {
                                    bitField |= 0x00000004;
                                    version_ = input.readUInt32();
                                    break;
                                }
                                // Tag 34 is field 4: the cookie bytes. A later occurrence replaces
                                // the earlier one.
                                case 34: {
                                    bitField |= 0x00000008;
                                    cookie_ = input.readBytes();
                                    break;
                                }
                                // Tag 42 is field 5, length-delimited: (5 << 3) | 2 = 42. Each
                                // occurrence appends one Extension.
                                case 42: {
                                    if (!extensions_.isModifiable()) {
                                        extensions_ =
                                                com.google.protobuf.GeneratedMessageLite.mutableCopy(extensions_);
                                    }
                                    extensions_.add(
                                            input.readMessage(Extension.parser(), extensionRegistry));
                                    break;
                                }
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // The partially parsed ServerHello is attached to the exception as the
                            // unfinished message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (java.io.IOException e) {
                            throw new RuntimeException(
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // Falls through: a finished merge returns the default instance.
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (ServerHello.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<ServerHello>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeMessageSize(1, getRandom());
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeBytesSize(2, sessionId_);
            }
            if (((bitField & 0x00000004) == 0x00000004)) {
                // computeUInt32Size treats version_ as unsigned. A value of 1 needs 1 byte, 300
                // needs 2, and a value negative as an int needs 5, each plus 1 tag byte.
                size += CodedOutputStream
                        .computeUInt32Size(3, version_);
            }
            if (((bitField & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeBytesSize(4, cookie_);
            }
            // Each extension is sized separately because writeTo writes one field-5 record per
            // entry.
            for (int i = 0; i < extensions_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(5, extensions_.get(i));
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Same field order as getSerializedSize, so the precomputed length matches the bytes
            // written.
            if (((bitField & 0x00000001) == 0x00000001)) {
                output.writeMessage(1, getRandom());
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                output.writeBytes(2, sessionId_);
            }
            if (((bitField & 0x00000004) == 0x00000004)) {
                output.writeUInt32(3, version_);
            }
            if (((bitField & 0x00000008) == 0x00000008)) {
                output.writeBytes(4, cookie_);
            }
            for (int i = 0; i < extensions_.size(); i++) {
                output.writeMessage(5, extensions_.get(i));
            }
            // Unknown fields parsed earlier are re-emitted after the known ones.
            unknownFields.writeTo(output);
        }

        public static volatile Parser<ServerHello> PARSER;
        public static final ServerHello DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new ServerHello();
            DEFAULT_INSTANCE.makeImmutable();
        }

    }
    public interface ServerHelloOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {
    }

    /**
     * Alert has two required fields: level, a uint32 at field 1, and data, bytes at field 2.
     * Values arrive only through parseFrom or merging, since the builder has no setters.
     */
    public static final class Alert extends
            GeneratedMessageLite<
                    Alert, Alert.Builder> implements
            AlertOrBuilder {
        public Alert() {
            data_ = com.google.protobuf.ByteString.EMPTY;
        }
        /**
         * Bits: 0x1 level, 0x2 data.
         */
        public int bitField;
        public byte memoizedIsInitialized = -1;
        public int level_;
        public boolean hasLevel() {
            return ((bitField & 0x00000001) == 0x00000001);
        }
        /**
         * Returns 0 when unset; hasLevel separates a real 0 from absence.
         */
        public int getLevel() {
            return level_;
        }

        public com.google.protobuf.ByteString data_;
        public boolean hasData() {
            return ((bitField & 0x00000002) == 0x00000002);
        }
        /**
         * Returns the empty ByteString when unset.
         */
        public com.google.protobuf.ByteString getData() {
            return data_;
        }

        /**
         * Fails with InvalidProtocolBufferException on malformed bytes or when level or data is
         * missing after parsing.
         */
        public static Alert parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        Alert, Builder>
                implements
                AlertOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

        }
        @Override

        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Alert();
                }
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    // Both fields are required, checked level first and then data; either missing
                    // returns null.
                    if (!hasLevel()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasData()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (shouldMemoize) {
                        memoizedIsInitialized = 1;
                    }
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    Alert other = (Alert) arg1;
                    // In a merge, each field takes other's value only where other has it set; bits
                    // are ORed below.
                    level_ = visitor.visitInt(
                            hasLevel(), level_,
                            other.hasLevel(), other.level_);
                    data_ = visitor.visitByteString(
                            hasData(), data_,
                            other.hasData(), other.data_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor
                            .INSTANCE) {
                        bitField |= other.bitField;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 8 is field 1 as a varint: (1 << 3) | 0 = 8.
                                case 8: {
                                    bitField |= 0x00000001;
                                    level_ = input.readUInt32();
                                    break;
                                }
                                // Tag 18 is field 2, length-delimited: the alert data bytes.
                                case 18: {
                                    bitField |= 0x00000002;
                                    data_ = input.readBytes();
                                    break;
                                }
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (java.io.IOException e) {
                            throw new RuntimeException(
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // Falls through: a finished merge returns the default instance.
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (Alert.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<Alert>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField & 0x00000001) == 0x00000001)) {
                // Example: level 2 costs 1 tag byte + 1 varint byte = 2 bytes.
                size += CodedOutputStream
                        .computeUInt32Size(1, level_);
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeBytesSize(2, data_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Written in field order, level then data, matching the size sum.
            if (((bitField & 0x00000001) == 0x00000001)) {
                output.writeUInt32(1, level_);
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                output.writeBytes(2, data_);
            }
            unknownFields.writeTo(output);
        }

        public static volatile Parser<Alert> PARSER;
        public static final Alert DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new Alert();
            DEFAULT_INSTANCE.makeImmutable();
        }

    }
    public interface AlertOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {
    }

    /**
     * Extension pairs a uint32 type (field 1) with a bytes payload (field 2), and both are
     * required. ClientHello and ServerHello hold it as a repeated entry and parse it with
     * parser().
     */
    public static final class Extension extends
            GeneratedMessageLite<
                    Extension, Extension.Builder> implements
            ExtensionOrBuilder {
        public Extension() {
            data_ = com.google.protobuf.ByteString.EMPTY;
        }
        public int bitField;
        public byte memoizedIsInitialized = -1;
        public int type_;
        public boolean hasType() {
            return ((bitField & 0x00000001) == 0x00000001);
        }
        public int getType() {
            return type_;
        }
        /**
         * No null check is needed for an int. Setting bit 0x1 means even type 0 counts as present
         * and is written.
         */
        public final void setType(int value) {
            bitField |= 0x00000001;
            type_ = value;
        }

        public com.google.protobuf.ByteString data_;
        public boolean hasData() {
            return ((bitField & 0x00000002) == 0x00000002);
        }
        public com.google.protobuf.ByteString getData() {
            return data_;
        }
        /**
         * Null is rejected, then bit 0x2 is set and the bytes are stored.
         */
        public final void setData(com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField |= 0x00000002;
            data_ = value;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Returns the shared parser through getParserForType, which reaches GET_PARSER, so one
         * parser instance serves every caller.
         */
        public static Parser<Extension> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        Extension, Builder>
                implements
                ExtensionOrBuilder {
            // Construct using Extension.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * Runs copyOnWrite first, then sets type and its presence bit.
             */
            public Builder setType(int value) {
                copyOnWrite();
                instance.setType(value);
                return this;
            }

            /**
             * Runs copyOnWrite first; a null value throws NullPointerException from
             * Extension.setData.
             */
            public Builder setData(com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setData(value);
                return this;
            }

        }
        @Override

        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Extension();
                }
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    // Both type and data are required; an Extension built with only setType fails
                    // here.
                    if (!hasType()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasData()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (shouldMemoize) {
                        memoizedIsInitialized = 1;
                    }
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    Extension other = (Extension) arg1;
                    // In a merge, each field takes other's value only where other has it set.
                    type_ = visitor.visitInt(
                            hasType(), type_,
                            other.hasType(), other.type_);
                    data_ = visitor.visitByteString(
                            hasData(), data_,
                            other.hasData(), other.data_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor
                            .INSTANCE) {
                        bitField |= other.bitField;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 8 is field 1, varint: the type, read as uint32.
                                case 8: {
                                    bitField |= 0x00000001;
                                    type_ = input.readUInt32();
                                    break;
                                }
                                // Tag 18 is field 2, length-delimited: the payload bytes.
                                case 18: {
                                    bitField |= 0x00000002;
                                    data_ = input.readBytes();
                                    break;
                                }
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (java.io.IOException e) {
                            throw new RuntimeException(
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // Falls through: a finished merge returns the default instance.
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (Extension.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<Extension>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField & 0x00000001) == 0x00000001)) {
                // Presence, not value, decides whether type is written. Type 0 still costs 2
                // bytes: 1 tag byte + 1 varint byte.
                size += CodedOutputStream
                        .computeUInt32Size(1, type_);
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeBytesSize(2, data_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (((bitField & 0x00000001) == 0x00000001)) {
                output.writeUInt32(1, type_);
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                output.writeBytes(2, data_);
            }
            unknownFields.writeTo(output);
        }

        public static volatile Parser<Extension> PARSER;
        public static final Extension DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new Extension();
            DEFAULT_INSTANCE.makeImmutable();
        }

    }
    public interface ExtensionOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {
    }

    /**
     * Random holds a required signed int32 value (field 1) and required bytes data (field 2).
     * ClientHello and ServerHello embed it as field 1 and require it to pass this check.
     */
    public static final class Random extends
            GeneratedMessageLite<
                    Random, Random.Builder> implements
            RandomOrBuilder {
        public Random() {
            data_ = com.google.protobuf.ByteString.EMPTY;
        }
        public int bitField;
        public byte memoizedIsInitialized = -1;
        /**
         * Signed int32, unlike the uint32 fields in the other messages.
         */
        public int value_;
        public boolean hasValue() {
            return ((bitField & 0x00000001) == 0x00000001);
        }
        /**
         * Sets bit 0x1, so a value of 0 still counts as present.
         */
        public final void setValue(int value) {
            bitField |= 0x00000001;
            value_ = value;
        }

        public com.google.protobuf.ByteString data_;
        public boolean hasData() {
            return ((bitField & 0x00000002) == 0x00000002);
        }
        /**
         * Null is rejected, then bit 0x2 is set and the bytes are stored.
         */
        public final void setData(com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField |= 0x00000002;
            data_ = value;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Used by both hello messages when parsing their nested field 1.
         */
        public static Parser<Random> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        Random, Builder>
                implements
                RandomOrBuilder {
            // Construct using Random.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * Runs copyOnWrite first, then sets value and its presence bit.
             */
            public Builder setValue(int value) {
                copyOnWrite();
                instance.setValue(value);
                return this;
            }

            public Builder setData(com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setData(value);
                return this;
            }

        }
        @Override

        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Random();
                }
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    // Both value and data are required; the default instance has neither, so it
                    // fails here.
                    if (!hasValue()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasData()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (shouldMemoize) {
                        memoizedIsInitialized = 1;
                    }
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    Random other = (Random) arg1;
                    // In a merge, each field takes other's value only where other has it set; this
                    // is how two random occurrences are combined.
                    value_ = visitor.visitInt(
                            hasValue(), value_,
                            other.hasValue(), other.value_);
                    data_ = visitor.visitByteString(
                            hasData(), data_,
                            other.hasData(), other.data_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor
                            .INSTANCE) {
                        bitField |= other.bitField;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 8 is field 1, read with readInt32 because the field is
                                // signed.
                                case 8: {
                                    bitField |= 0x00000001;
                                    value_ = input.readInt32();
                                    break;
                                }
                                case 18: {
                                    bitField |= 0x00000002;
                                    data_ = input.readBytes();
                                    break;
                                }
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (java.io.IOException e) {
                            throw new RuntimeException(
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // Falls through: a finished merge returns the default instance.
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (Random.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<Random>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField & 0x00000001) == 0x00000001)) {
                // computeInt32Size sign-extends negatives. Example: -1 takes 10 varint bytes plus
                // 1 tag byte = 11, while 1 takes 2.
                size += CodedOutputStream
                        .computeInt32Size(1, value_);
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeBytesSize(2, data_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Written with writeInt32 to match the signed size counted above.
            if (((bitField & 0x00000001) == 0x00000001)) {
                output.writeInt32(1, value_);
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                output.writeBytes(2, data_);
            }
            unknownFields.writeTo(output);
        }

        public static volatile Parser<Random> PARSER;
        public static final Random DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new Random();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * getRandom in both hello messages returns this instance when no random has been set.
         */
        public static Random getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

    }
    public interface RandomOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {
    }


}
