/*
 * A protobuf-micro message with five fields. readFrom maps wire tags to the setters, and the
 * a(CodedOutputStreamMicro) override passes on only the fields marked as set, plus every list
 * item. b() sums the sizes of the same fields into cachedSize, which a() returns once it has been
 * computed. Each scalar keeps a companion flag set by its setter, so a field explicitly set to 0
 * or false is still written, while one never set is skipped.
 */
package unnamed;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProtoMessages {

    public static final class ProtoPayload extends MessageMicro {
        public static ProtoPayload parseFrom(byte[] data) {
            // The a(byte[]) call is inherited from MessageMicro, and its result is cast back to
            // ProtoPayload.
            return (ProtoPayload) new ProtoPayload().a(data);
        }

        public static ProtoPayload parseFrom(CodedInputStreamMicro input) {
            return new ProtoPayload().readFrom(input);
        }

        private int type = 0;
        private boolean enabled = false;
        private int count = 0;
        private boolean flag = false;
        /**
         * Starts as the shared immutable empty list; addItem swaps in an ArrayList on the first
         * add.
         */
        private List<String> items = Collections.emptyList();

        public boolean hasType() {
            return typeSet;
        }

        public int getType() {
            return type;
        }

        /**
         * Flags like this one record that a setter ran, whatever the value: setType(0) leaves type
         * at 0 but makes hasType true.
         */
        private boolean typeSet;

        public ProtoPayload setType(int value) {
            typeSet = true;
            this.type = value;
            return this;
        }

        public boolean hasEnabled() {
            return enabledSet;
        }

        public boolean isEnabled() {
            return enabled;
        }

        private boolean enabledSet;

        public ProtoPayload setEnabled(boolean value) {
            enabledSet = true;
            this.enabled = value;
            return this;
        }

        public boolean hasCount() {
            return countSet;
        }

        public int getCount() {
            return count;
        }

        private boolean countSet;

        public ProtoPayload setCount(int value) {
            countSet = true;
            this.count = value;
            return this;
        }

        public boolean hasFlag() {
            return flagSet;
        }

        public boolean getFlag() {
            return flag;
        }

        private boolean flagSet;

        public ProtoPayload setFlag(boolean value) {
            flagSet = true;
            this.flag = value;
            return this;
        }

        public List<String> getItemList() {
            return items;
        }

        public int getItemCount() {
            return items.size();
        }

        public ProtoPayload addItem(String value) {
            // Null items are refused before the list is touched.
            if (value == null) throw new NullPointerException();
            // True only before the first add, since items never shrink here; without the swap, add
            // on Collections.emptyList() would throw UnsupportedOperationException.
            if (items.isEmpty()) {
                items = new ArrayList<>();
            }
            items.add(value);
            return this;
        }

        @Override
        public MessageMicro a(CodedInputStreamMicro input) {
            return readFrom(input);
        }

        public ProtoPayload readFrom(CodedInputStreamMicro input) {
            while (true) {
                int tag = input.a();
                // Tag 0 marks the end of input, so the loop exits and the message filled so far is
                // returned.
                if (tag == 0) {
                    break;
                }
                switch (tag) {
                    default: {
                        // 未知字段交给基类处理，处理失败则停止解析
                        if (!a(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // A tag is the field number times 8 plus the wire type: 8 is field 1 as a
                    // varint, 16, 24 and 32 are fields 2 to 4, and 42 = 5*8+2 is field 5,
                    // length-delimited.
                    case 8: {
                        setType(input.i());
                        break;
                    }
                    case 16: {
                        setEnabled(input.f());
                        break;
                    }
                    case 24: {
                        setCount(input.e());
                        break;
                    }
                    case 32: {
                        setFlag(input.f());
                        break;
                    }
                    case 42: {
                        // Each tag-42 occurrence appends one more item, so the repeated field
                        // keeps its order on the wire.
                        addItem(input.g());
                        break;
                    }
                }
            }
            return this;
        }

        @Override
        public void a(CodedOutputStreamMicro output) throws IOException {
            // Field numbers 1 to 5 here match the tags readFrom accepts; an empty item list passes
            // nothing.
            if (hasType()) {
                output.b(1, getType());
            }
            if (hasEnabled()) {
                output.a(2, isEnabled());
            }
            if (hasCount()) {
                output.a(3, getCount());
            }
            if (hasFlag()) {
                output.a(4, getFlag());
            }
            for (String element : getItemList()) {
                output.a(5, element);
            }
        }

        @Override
        public int a() {
            // A negative cachedSize means no size has been computed yet; the first call fills it
            // through b().
            if (cachedSize < 0) {
                b();
            }
            return cachedSize;
        }

        private int cachedSize = -1;

        @Override
        public int b() {
            int size = 0;
            if (hasType()) {
                size += CodedOutputStreamMicro.d(1, getType());
            }
            if (hasEnabled()) {
                size += CodedOutputStreamMicro.b(2, isEnabled());
            }
            if (hasCount()) {
                size += CodedOutputStreamMicro.c(3, getCount());
            }
            if (hasFlag()) {
                size += CodedOutputStreamMicro.b(4, getFlag());
            }
            int dataSize = 0;
            for (String element : getItemList()) {
                dataSize += CodedOutputStreamMicro.b(element);
            }
            size += dataSize;
            // 每个重复字段元素的标签占 1 字节
            size += 1 * getItemList().size();
            // One byte per item holds because tag 42 is below 128 and so fits in a single varint
            // byte; e.g. if the two items' summed sizes are 4 and 6, dataSize is 10 and size grows
            // by 12.
            cachedSize = size;
            return size;
        }


    }
}
