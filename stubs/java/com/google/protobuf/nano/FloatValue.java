// Stand-in for Google's generated nano message FloatValue: the code here only creates, reads and
// writes it inside other messages, so it declares no fields and keeps every field it reads as
// unknown field data, which writeTo writes back unchanged.
package com.google.protobuf.nano;

public final class FloatValue extends ExtendableMessageNano<FloatValue> {

  private static volatile FloatValue[] _emptyArray;

  public static FloatValue[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new FloatValue[0];
        }
      }
    }
    return _emptyArray;
  }

  public FloatValue() {
    unknownFieldData = null;
    cachedSize = -1;
  }

  @Override
  public FloatValue mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      if (tag == 0 || !storeUnknownField(input, tag)) {
        return this;
      }
    }
  }
}
