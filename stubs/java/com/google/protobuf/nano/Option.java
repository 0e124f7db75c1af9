// Stand-in for Google's generated nano message Option: the code here only creates, reads and
// writes it inside other messages, so it declares no fields and keeps every field it reads as
// unknown field data, which writeTo writes back unchanged.
package com.google.protobuf.nano;

public final class Option extends ExtendableMessageNano<Option> {

  private static volatile Option[] _emptyArray;

  public static Option[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new Option[0];
        }
      }
    }
    return _emptyArray;
  }

  public Option() {
    unknownFieldData = null;
    cachedSize = -1;
  }

  @Override
  public Option mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      if (tag == 0 || !storeUnknownField(input, tag)) {
        return this;
      }
    }
  }
}
