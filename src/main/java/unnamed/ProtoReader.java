/*
 * Interface for reading protobuf-encoded fields. It exposes the current field through
 * getFieldNumber and getTag, scalar readers that each return one decoded value, and list readers
 * that fill a caller-supplied list. Of all the methods, only readBool declares IOException.
 * shouldDiscardUnknownFields tells the caller whether unknown fields may be dropped.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import java.io.IOException;
import java.util.List;

public interface ProtoReader {

    void readDoubleList(List target);

    void readFloatList(List target);

    void readInt64List(List target);

    void readUInt64List(List target);

    void readInt32List(List target);

    void readFixed64List(List target);

    void readFixed32List(List target);

    void readBoolList(List target);

    void readStringList(List target);

    void readBytesList(List target);

    void readUInt32List(List target);

    void readEnumList(List target);

    void readSFixed64List(List target);

    void readSFixed32List(List target);

    void readSInt64List(List target);

    /**
     * Message and group readers take a target object or list, a ReaderSchema describing its
     * layout, and an ExtensionRegistryLite for resolving extensions.
     */
    void readMessage(
            Object target, ReaderSchema schema, ExtensionRegistryLite extensionRegistry);

    void readMessageList(
            List target, ReaderSchema schema, ExtensionRegistryLite extensionRegistry);

    void readGroup(
            Object target, ReaderSchema schema, ExtensionRegistryLite extensionRegistry);

    @Deprecated
    void readGroupList(List target, ReaderSchema schema, ExtensionRegistryLite extensionRegistry);

    /**
     * Returns {@code true} if the caller should discard unknown fields for this stream.
     */
    boolean shouldDiscardUnknownFields();

    boolean readBool() throws IOException;

    double readDouble();

    float readFloat();

    int getFieldNumber();

    int getTag();

    int readInt32();

    int readFixed32();

    int readUInt32();

    int readEnum();

    int readSFixed32();

    int readSInt32();

    long readInt64();

    long readFixed64();

    long readSFixed64();

    long readUInt64();

    long readSInt64();

    ByteString readBytes();

    String readString();

    String readStringRequireUtf8();
}
