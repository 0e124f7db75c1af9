// Stand-in for Google's generated nano message Struct: the code here only creates, reads and
// writes it inside other messages, so it declares no fields and keeps every field it reads as
// unknown field data, which writeTo writes back unchanged.
package com.google.protobuf.nano;

public final class Struct extends ExtendableMessageNano<Struct> {

  private static volatile Struct[] _emptyArray;

  public static Struct[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new Struct[0];
        }
      }
    }
    return _emptyArray;
  }

  public Struct() {
    unknownFieldData = null;
    cachedSize = -1;
  }

  @Override
  public Struct mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      if (tag == 0 || !storeUnknownField(input, tag)) {
        return this;
      }
    }
  }
}
