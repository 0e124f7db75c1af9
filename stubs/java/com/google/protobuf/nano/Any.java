// Stand-in for Google's generated nano message Any: the code here only creates, reads and
// writes it inside other messages, so it declares no fields and keeps every field it reads as
// unknown field data, which writeTo writes back unchanged.
package com.google.protobuf.nano;

public final class Any extends ExtendableMessageNano<Any> {

  private static volatile Any[] _emptyArray;

  public static Any[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new Any[0];
        }
      }
    }
    return _emptyArray;
  }

  public Any() {
    unknownFieldData = null;
    cachedSize = -1;
  }

  @Override
  public Any mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      if (tag == 0 || !storeUnknownField(input, tag)) {
        return this;
      }
    }
  }
}
