// Stand-in for Google's generated nano message LogEntryOperation: the code here only creates, reads and
// writes it inside other messages, so it declares no fields and keeps every field it reads as
// unknown field data, which writeTo writes back unchanged.
package com.google.logging.v2.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

public final class LogEntryOperation extends ExtendableMessageNano<LogEntryOperation> {

  private static volatile LogEntryOperation[] _emptyArray;

  public static LogEntryOperation[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new LogEntryOperation[0];
        }
      }
    }
    return _emptyArray;
  }

  public LogEntryOperation() {
    unknownFieldData = null;
    cachedSize = -1;
  }

  @Override
  public LogEntryOperation mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      if (tag == 0 || !storeUnknownField(input, tag)) {
        return this;
      }
    }
  }
}
