// Stand-in for Google's generated nano message Operation: the code here only creates, reads and
// writes it inside other messages, so it declares no fields and keeps every field it reads as
// unknown field data, which writeTo writes back unchanged.
package com.google.longrunning.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

public final class Operation extends ExtendableMessageNano<Operation> {

  private static volatile Operation[] _emptyArray;

  public static Operation[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new Operation[0];
        }
      }
    }
    return _emptyArray;
  }

  public Operation() {
    unknownFieldData = null;
    cachedSize = -1;
  }

  @Override
  public Operation mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      if (tag == 0 || !storeUnknownField(input, tag)) {
        return this;
      }
    }
  }
}
