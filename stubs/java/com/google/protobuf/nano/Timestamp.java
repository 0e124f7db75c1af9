// Stand-in for Google's generated nano message Timestamp: the code here only creates, reads and
// writes it inside other messages, so it declares no fields and keeps every field it reads as
// unknown field data, which writeTo writes back unchanged.
package com.google.protobuf.nano;

public final class Timestamp extends ExtendableMessageNano<Timestamp> {

  private static volatile Timestamp[] _emptyArray;

  public static Timestamp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new Timestamp[0];
        }
      }
    }
    return _emptyArray;
  }

  public Timestamp() {
    unknownFieldData = null;
    cachedSize = -1;
  }

  @Override
  public Timestamp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      if (tag == 0 || !storeUnknownField(input, tag)) {
        return this;
      }
    }
  }
}
